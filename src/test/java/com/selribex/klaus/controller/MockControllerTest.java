/*
 * Exercises the mocked-response API through MockMvc against the real repository: tests store
 * responses with PUT, then read them back through the list, the repository, the serving endpoint
 * or the next-id helper. JUnit makes a new instance per test, so each test gets its own random
 * client UUID and its responses do not mix with another test's.
 */
package com.selribex.klaus.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.selribex.klaus.model.MockedMessage;
import com.selribex.klaus.model.MockedMessageDto;
import com.selribex.klaus.repository.MockedResponseRepository;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class MockControllerTest {

  @Autowired private MockMvc mockMvc;
  @Autowired private MockedResponseRepository repository;

  private final UUID uuid = UUID.randomUUID();

  private void putMessage(int id, String body) throws Exception {
    // Every stored response carries status 201 and an X-Mock header so the serving test can tell
    // stored values from defaults; the PUT itself answers 202.
    mockMvc.perform(put("/api/mock").contentType(MediaType.APPLICATION_JSON).content(
            "{\"clientUUID\":\"" + uuid + "\",\"mockedResponseId\":" + id
                + ",\"mediaType\":\"application/json\",\"messageBody\":\"" + body
                + "\",\"httpHeaders\":{\"X-Mock\":\"yes\"},\"httpStatus\":201}"))
        .andExpect(status().isAccepted());
  }

  @Test
  void putStoresAndReplacesResponse() throws Exception {
    putMessage(2, "first");
    putMessage(2, "second");
    // Responses are stored under the key client UUID, underscore, id, for example "<uuid>_2".
    MockedMessage stored = repository.findById(uuid + "_2").orElseThrow();
    assertThat(stored.getMessageBody()).isEqualTo("second");
    // The second PUT for id 2 replaced the first instead of adding a second entry.
    assertThat(repository.findAllByClientUUID(uuid)).hasSize(1);
  }

  @Test
  void listOfNewClientHoldsDefaultNote() throws Exception {
    mockMvc.perform(get("/api/mock/" + uuid))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.length()").value(1))
        .andExpect(jsonPath("$[0].mockedResponseId").value(1))
        .andExpect(jsonPath("$[0].mediaType").value("application/xml"));
    // Listing a client with no responses also saves the default note under id 1, not just returns
    // it.
    assertThat(repository.findById(uuid + "_1")).isPresent();
  }

  @Test
  void compareToSortsListById() throws Exception {
    putMessage(5, "five");
    putMessage(3, "three");
    putMessage(4, "four");
    // Stored in order 5, 3, 4 but expected as 3, 4, 5, so the list is sorted by id; the first
    // entry being 3 also shows no default note is added once the client has responses.
    mockMvc.perform(get("/api/mock/" + uuid))
        .andExpect(jsonPath("$[0].mockedResponseId").value(3))
        .andExpect(jsonPath("$[1].mockedResponseId").value(4))
        .andExpect(jsonPath("$[2].mockedResponseId").value(5));
  }

  @Test
  void postAddsDefaultNoteUnderNextId() throws Exception {
    putMessage(4, "four");
    mockMvc.perform(post("/api/mock/" + uuid)).andExpect(status().isAccepted());
    // With only id 4 stored, the new default note goes to 4 + 1 = 5.
    assertThat(repository.findById(uuid + "_5").orElseThrow().getMediaType())
        .isEqualTo("application/xml");
  }

  @Test
  void deleteRemovesResponse() throws Exception {
    putMessage(2, "two");
    mockMvc.perform(delete("/api/mock/" + uuid + "/2")).andExpect(status().isAccepted());
    assertThat(repository.findAllByClientUUID(uuid)).isEmpty();
  }

  @Test
  void servesStoredResponse() throws Exception {
    putMessage(7, "served");
    // The stored 201, body, header and media type are all replayed as the real response.
    mockMvc.perform(get("/api/mock/r/" + uuid + "/7"))
        .andExpect(status().isCreated())
        .andExpect(content().string("served"))
        .andExpect(header().string("X-Mock", "yes"))
        .andExpect(content().contentType(MediaType.APPLICATION_JSON));
  }

  private static MockedMessageDto message(int id) {
    return MockedMessageDto.builder().mockedResponseId(id).build();
  }

  @Test
  void findNextIdFollowsHighestId() {
    assertThat(MockController.findNextId(List.of())).isEqualTo(1);
    // For ids 1 and 5 the answer is 6, the highest id plus one, not the count plus one (3); an
    // empty list starts at 1.
    assertThat(MockController.findNextId(List.of(message(1), message(5)))).isEqualTo(6);
  }
}
