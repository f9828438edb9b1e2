/*
 * Reads logged events that Redis holds as JSON strings, one list per day, and returns them as
 * Event objects. findEvents runs the steps in order: it fetches the raw strings for each day the
 * range touches, drops strings missing a required key value, parses the rest with the shared
 * ObjectMapper, and trims the result to the exact start and end times. Because filtering works on
 * raw strings before parsing, only matching entries are parsed.
 */
package com.selribex.klaus.repository;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selribex.klaus.model.Event;
import com.selribex.klaus.utilis.BusinessKey;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

@Repository
public class EventRepositoryImpl implements EventRepository {

    private final JedisPool jedisPool;
    private final ObjectMapper objectMapper;


    @Override
    public List<Event> findEvents(LocalDateTime localDateTimeFrom, LocalDateTime localDateTimeTo, Map<BusinessKey, String> businessKeys) {
        // Only whole days are fetched here. For example, 10:00 on the 1st to 09:00 on the 3rd
        // reads three day lists, and the hours are trimmed after parsing.
        List<String> eventStrings = findEventsBetweenDates(localDateTimeFrom.toLocalDate(), localDateTimeTo.toLocalDate());

        if (businessKeys.size() > 0) {
            eventStrings = businessKeysFilter(eventStrings, businessKeys);
        }

        List<Event> events = parseEvents(eventStrings);

        // Drops events earlier than the start time. The step is skipped when toLocalTime() returns
        // the LocalTime.MIN constant.
        if (localDateTimeFrom.toLocalTime() != LocalTime.MIN) {
            events = events.stream()
                    .filter(event -> event.getDateTimeStamp().compareTo(localDateTimeFrom) >= 0)
                    .collect(Collectors.toList());
        }

        // The end bound is inclusive: an event stamped exactly at localDateTimeTo is kept.
        return events.stream()
                .filter(event -> event.getDateTimeStamp().compareTo(localDateTimeTo) <= 0)
                .collect(Collectors.toList());
    }

    private List<String> findEventsBetweenDates(LocalDate localDateFrom, LocalDate localDateTo) {
        // try-with-resources hands the connection back to the pool even if a read fails.
        try (Jedis jedis = jedisPool.getResource()) {
            // datesUntil excludes its argument, so plusDays(1) brings the end day in. Keys are
            // "logstash_" plus the ISO date, and lrange 0 to -1 reads a whole list.
            return localDateFrom.datesUntil(localDateTo.plusDays(1))
                    .map(day -> "logstash_" + day.toString())
                    .map(key -> jedis.lrange(key, 0, -1))
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList());
        }
    }

    private List<String> businessKeysFilter(List<String> events, Map<BusinessKey, String> businessKeys) {
        for (Map.Entry<BusinessKey, String> entry : businessKeys.entrySet()) {
            // Builds the fragment key":"value, so the value must match the whole field text. Each
            // pass narrows the previous result, so all keys must match.
            String stringPattern = entry.getKey().getFieldName() + "\":\"" + entry.getValue() + "\"";
            events = events.stream()
                    .filter(s -> s.contains(stringPattern))
                    .collect(Collectors.toList());
        }
        return events;
    }

    private List<Event> parseEvents(List<String> eventStrings) {
        List<Event> events = new ArrayList<>();
        for (final String eventString : eventStrings) {
            // Removes line breaks from the raw string before it is parsed.
            final String event = eventString.replaceAll("\\R", "");
            try {
                events.add(objectMapper.readValue(event, Event.class));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        return events;
    }

    public EventRepositoryImpl(final JedisPool jedisPool, final ObjectMapper objectMapper) {
        this.jedisPool = jedisPool;
        this.objectMapper = objectMapper;
    }
}
