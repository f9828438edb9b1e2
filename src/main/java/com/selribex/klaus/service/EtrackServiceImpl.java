/*
 * Turns an event request into a repository lookup. It builds the business key map from the request
 * and passes it, with the request's time range, to EventRepository.findEvents.
 */
package com.selribex.klaus.service;

import com.selribex.klaus.model.Event;
import com.selribex.klaus.model.EventRequestDto;
import com.selribex.klaus.repository.EventRepository;
import com.selribex.klaus.utilis.BusinessKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class EtrackServiceImpl implements EtrackService {

    private static final Logger log = LoggerFactory.getLogger(EtrackServiceImpl.class);
    private final EventRepository eventRepository;

    @Override
    public List<Event> getEventsByDateTimeAndBusinessKeys(EventRequestDto eventsDto) {
        // The client UUID is always a key, so results only come from that client. getClientUUID
        // must not be null, or toString throws.
        Map<BusinessKey, String> businessKeys = new HashMap<>();
        businessKeys.put(BusinessKey.CLIENT_UUID, eventsDto.getClientUUID().toString());

        // The message id is added only when present. For example, id 3 adds messageId "3" and
        // keeps only entries that contain "messageId":"3".
        if (eventsDto.getMockedResponseId() != null) {
            businessKeys.put(BusinessKey.MESSAGE_ID, String.valueOf(eventsDto.getMockedResponseId()));
        }

        return eventRepository.findEvents(eventsDto.getLocalDateTimeFrom(), eventsDto.getLocalDateTimeTo(), businessKeys);
    }

    public EtrackServiceImpl(final EventRepository eventRepository) {
        this.eventRepository = eventRepository;
    }
}
