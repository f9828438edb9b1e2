/*
 * Manages mocked HTTP responses under /api/mock, where each response belongs to a client UUID and
 * carries an integer id. Listing, adding, updating and deleting go through KlausService. GET
 * /r/{clientUUID}/{id} turns a stored status, body, media type and headers back into a real HTTP
 * response. Listing a client that has nothing stored first saves a default XML message with id 1,
 * and adding a message uses an id one above the highest id already stored. Replays tag their log
 * lines with business keys through TrackingClient.
 */
package com.selribex.klaus.controller;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selribex.klaus.model.MockedMessageDto;
import com.selribex.klaus.service.KlausService;
import com.selribex.klaus.utilis.BusinessKey;
import com.selribex.klaus.utilis.TrackingClient;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.RequestEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/api/mock")
@RequiredArgsConstructor
public class MockController {

  private static final Logger log = LoggerFactory.getLogger(MockController.class);
  private final KlausService klausService;

  @SneakyThrows
  @PutMapping
  public ResponseEntity<String> updateMessage(@RequestBody final String body) {
    ObjectMapper mapper = new ObjectMapper();
    MockedMessageDto message = mapper.readValue(body, MockedMessageDto.class);
    return klausService.setMockedResponse(message);
  }

  /**
   * Both "/" and "/{uuidValue}" map here, so the path variable may be absent.
   */
  @GetMapping(value = {"/", "/{uuidValue}"})
  public List<MockedMessageDto> getListOfMessages(@PathVariable(required = false) String uuidValue) {
    UUID clientUUID;
    // A missing or empty UUID gets a fresh random one, giving the caller a new client identity. A
    // malformed string makes UUID.fromString throw IllegalArgumentException.
    if (uuidValue == null || uuidValue.equals("")) {
      clientUUID = UUID.randomUUID();
    } else {
      clientUUID = UUID.fromString(uuidValue);
    }
    List<MockedMessageDto> messages = klausService.getAllMockedResponses(clientUUID);
    // When nothing is stored for the client, a default message is saved and the list is read again
    // so it includes that entry.
    if (messages.size() == 0) {
      klausService.setMockedResponse(buildDefaultMessage(clientUUID));
      messages = klausService.getAllMockedResponses(clientUUID);
    }
    // Sorts in place by MockedMessageDto's natural ordering, so the list returned by the service
    // must be modifiable.
    Collections.sort(messages);
    return messages;
  }

  /**
   * Stores a default message whose id follows the client's highest id; for example, ids 1, 2 and 5
   * give 6.
   */
  @PostMapping(value = {"/{uuidValue}"})
  public ResponseEntity<String> addNewMessage(@PathVariable String uuidValue) {
    UUID clientUUID = UUID.fromString(uuidValue);
    List<MockedMessageDto> messages = klausService.getAllMockedResponses(clientUUID);
    return klausService.setMockedResponse(
            buildDefaultMessage(clientUUID, findNextId(messages)));
  }

  @DeleteMapping(value = {"/{uuidValue}/{idValue}"})
  public ResponseEntity<String> removeMessage(
          @PathVariable String uuidValue, @PathVariable String idValue) {
    UUID clientUUID = UUID.fromString(uuidValue);
    // A non-numeric id throws NumberFormatException before the service is called.
    int id = Integer.parseInt(idValue);
    return klausService.deleteMockedResponse(clientUUID, id);
  }

  /**
   * Reuses the default template but replaces its fixed id 1 with the given id.
   */
  private static MockedMessageDto buildDefaultMessage(UUID uuid, int id) {
    MockedMessageDto m = buildDefaultMessage(uuid);
    m.setMockedResponseId(id);
    return m;
  }

  /**
   * The template has an XML media type, status 200, a sample note body and keep-alive headers,
   * with Date set to the local time of the build.
   */
  private static MockedMessageDto buildDefaultMessage(UUID uuid) {
    Map<String, String> headers = new HashMap<>();
    headers.put("Keep-Alive", "timeout=60");
    headers.put("Connection", "keep-alive");
    headers.put("Date", LocalDateTime.now().toString());

    return MockedMessageDto.builder()
        .clientUUID(uuid)
        .mockedResponseId(1)
        .mediaType("application/xml")
        .messageBody(
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<note>\n"
                + "  <to>Tove</to>\n"
                + "  <from>Jani</from>\n"
                + "  <heading>Reminder</heading>\n"
                + "  <body>Don't forget me this weekend!</body>\n"
                + "</note>")
        .httpHeaders(headers)
        .httpStatus(200)
        .build();
  }

  /**
   * Scans the list once for the largest id and returns it plus one. Because the scan starts from
   * 0, an empty list or one whose ids are all 0 or lower yields 1.
   */
  public static int findNextId(List<MockedMessageDto> messages) {
    // O(n)
    int highestId = 0;
    for (
        MockedMessageDto m : messages) {
      highestId = (highestId > m.getMockedResponseId()) ? highestId : m.getMockedResponseId();
    }
    highestId++;
    return highestId;
  }

  /**
   * Gets mocked response defined for the clientUUID.
   *
   * @param clientUUID         Unique UUI which defines client or tenant.
   * @param mockedResponseId Internal identifier of a mocked response.
   * @return ResponseEntity
   */
  @GetMapping(value = {"/r/{clientUUID}/{mockedResponseId}"})
  public ResponseEntity getMockedResponse(
      final RequestEntity<String> requestEntity,
      @PathVariable final UUID clientUUID,
      @PathVariable final int mockedResponseId) {

    // The request keys are active while the incoming request is logged. They are then replaced by
    // the response keys before the stored message is read.
    TrackingClient.setBusinessKeys(
        Map.of(
            BusinessKey.INTERFACE_NAME,
            "getMockedResponse - request",
            BusinessKey.CLIENT_UUID,
            String.valueOf(clientUUID),
            BusinessKey.MESSAGE_ID,
            String.valueOf(mockedResponseId)));

    // Escapes each double quote as \" and drops the first character of the request's string form
    // before logging it.
    log.info(requestEntity.toString().replaceAll("\"", "\\\\\"").substring(1));

    TrackingClient.setBusinessKeys(
        Map.of(
            BusinessKey.INTERFACE_NAME,
            "getMockedResponse - response",
            BusinessKey.CLIENT_UUID,
            String.valueOf(clientUUID),
            BusinessKey.MESSAGE_ID,
            String.valueOf(mockedResponseId)));

    MockedMessageDto mockedMessageDto = this.klausService.getMockedResponse(clientUUID, mockedResponseId);

    // Content-Type comes from the media type first. The stored headers are applied afterwards with
    // set, so a Content-Type entry among them overrides it.
    HttpHeaders httpHeaders = new HttpHeaders();
    if (mockedMessageDto.getMediaType() != null) {
      httpHeaders.set(HttpHeaders.CONTENT_TYPE, mockedMessageDto.getMediaType());
    }
    if (mockedMessageDto.getHttpHeaders() != null) {
      mockedMessageDto.getHttpHeaders().forEach(httpHeaders::set);
    }

    // HttpStatus.valueOf throws IllegalArgumentException for a stored code that matches no known
    // status.
    return new ResponseEntity<>(
        mockedMessageDto.getMessageBody(),
        httpHeaders,
        HttpStatus.valueOf(mockedMessageDto.getHttpStatus()));
  }
}
