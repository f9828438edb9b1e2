/*
 * Drives the event search end to end against a real Redis: each test writes log records into
 * per-day lists, posts a search for its own random client and time window, and checks the JSON
 * list returned. Every record written is remembered, so the after-each hook can take it out again.
 */
package com.selribex.klaus.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/** Pushes records as the log shipper does, into lists of days far from today. */
@SpringBootTest
@AutoConfigureMockMvc
class EventControllerTest {

  @Autowired private MockMvc mockMvc;
  @Autowired private JedisPool jedisPool;

  private final UUID uuid = UUID.randomUUID();
  /**
   * Pairs of list key and exact record text, kept because LREM matches by value.
   */
  private final List<String[]> pushed = new ArrayList<>();

  private void push(String dateTime, UUID client, int id, String message) {
    String record = "{\"dateTimeStamp\":\"" + dateTime + "\",\"interfaceName\":\"getMockedResponse - request\""
        + ",\"clientUUID\":\"" + client + "\",\"messageId\":\"" + id + "\",\"thread\":\"exec-1\""
        + ",\"level\":\"INFO\",\"message\":\"" + message + "\"}";
    // The list key is the date part of the timestamp, so "2001-02-03T10:00:00.000" lands in
    // "logstash_2001-02-03".
    pushRaw(dateTime.substring(0, 10), record);
  }

  private void pushRaw(String date, String record) {
    try (Jedis jedis = jedisPool.getResource()) {
      jedis.rpush("logstash_" + date, record);
    }
    pushed.add(new String[] {"logstash_" + date, record});
  }

  @AfterEach
  void removePushed() {
    try (Jedis jedis = jedisPool.getResource()) {
      // A count of 0 makes LREM drop every copy of the record, so pushing the same text twice
      // still cleans up.
      pushed.forEach(p -> jedis.lrem(p[0], 0, p[1]));
    }
  }

  private ResultActions events(String from, String to, Integer id) throws Exception {
    // A null id is concatenated as the JSON literal null, which sends the search without an id
    // filter.
    return mockMvc.perform(post("/api/event").contentType(MediaType.APPLICATION_JSON).content(
            "{\"clientUUID\":\"" + uuid + "\",\"localDateTimeFrom\":\"" + from
                + "\",\"localDateTimeTo\":\"" + to + "\",\"mockedResponseId\":" + id + "}"))
        .andExpect(status().isOk());
  }

  @Test
  void answersOnlyTheClientsRecordsParsed() throws Exception {
    push("2001-02-03T10:00:00.000", uuid, 1, "first");
    push("2001-02-03T11:00:00.000", UUID.randomUUID(), 1, "other client");
    push("2001-02-03T12:00:00.000", uuid, 2, "second");
    // The record pushed with "10:00:00.000" comes back as "2001-02-03T10:00:00" and the string
    // messageId "1" as the number 1, so records are parsed into typed fields rather than echoed.
    events("2001-02-03T00:00:00", "2001-02-03T23:59:59", null)
        .andExpect(jsonPath("$.length()").value(2))
        .andExpect(jsonPath("$[0].dateTimeStamp").value("2001-02-03T10:00:00"))
        .andExpect(jsonPath("$[0].interfaceName").value("getMockedResponse - request"))
        .andExpect(jsonPath("$[0].clientUUID").value(uuid.toString()))
        .andExpect(jsonPath("$[0].messageId").value(1))
        .andExpect(jsonPath("$[0].level").value("INFO"))
        .andExpect(jsonPath("$[1].message").value("second"));
  }

  @Test
  void mockedResponseIdNarrowsToThatId() throws Exception {
    push("2001-02-03T10:00:00.000", uuid, 1, "one");
    push("2001-02-03T10:00:01.000", uuid, 12, "twelve");
    // Ids 1 and 12 both start with "1"; a single hit shows the id is matched whole.
    events("2001-02-03T00:00:00", "2001-02-03T23:59:59", 1)
        .andExpect(jsonPath("$.length()").value(1))
        .andExpect(jsonPath("$[0].message").value("one"));
  }

  @Test
  void rangeOverTwoDaysReadsBothLists() throws Exception {
    push("2001-02-03T23:00:00.000", uuid, 1, "day one");
    push("2001-02-04T01:00:00.000", uuid, 1, "day two");
    // The records sit in the lists for the 3rd and the 4th, so both days' lists must be read and
    // kept in order.
    events("2001-02-03T00:00:00", "2001-02-04T23:59:59", null)
        .andExpect(jsonPath("$.length()").value(2))
        .andExpect(jsonPath("$[1].message").value("day two"));
  }

  @Test
  void startAfterMidnightDropsEarlierRecordsAndEndIsInclusive() throws Exception {
    push("2001-02-03T09:59:59.999", uuid, 1, "too early");
    push("2001-02-03T10:00:00.000", uuid, 1, "at start");
    push("2001-02-03T12:00:00.000", uuid, 1, "at end");
    push("2001-02-03T12:00:00.001", uuid, 1, "too late");
    // Records one millisecond outside each bound are dropped and those exactly on the bounds kept,
    // so both ends are inclusive.
    events("2001-02-03T10:00:00", "2001-02-03T12:00:00", null)
        .andExpect(jsonPath("$.length()").value(2))
        .andExpect(jsonPath("$[0].message").value("at start"))
        .andExpect(jsonPath("$[1].message").value("at end"));
  }

  @Test
  void recordWithLineBreakIsParsedAndUnparsableRecordSkipped() throws Exception {
    // The unescaped quote inside message makes this record invalid JSON; the search still answers
    // with the other record instead of failing.
    pushRaw("2001-02-03", "{\"dateTimeStamp\":\"2001-02-03T10:00:00.000\",\"clientUUID\":\"" + uuid
        + "\",\"message\":\"broken \"quote\"}");
    // The Java escape puts a real newline inside the JSON string; the expected "line oneline two"
    // shows it is removed rather than turned into a space.
    push("2001-02-03T11:00:00.000", uuid, 1, "line one\nline two");
    events("2001-02-03T00:00:00", "2001-02-03T23:59:59", null)
        .andExpect(jsonPath("$.length()").value(1))
        .andExpect(jsonPath("$[0].message").value("line oneline two"));
  }
}
