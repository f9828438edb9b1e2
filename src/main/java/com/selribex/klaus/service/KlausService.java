/*
 * Declares the operations on a client's mocked responses: storing one, fetching one or all, and
 * deleting one. Each response is addressed by the client UUID together with a numeric id.
 */
package com.selribex.klaus.service;

import com.selribex.klaus.model.MockedMessageDto;

import java.util.List;
import java.util.UUID;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Interface provides a contract for the implementation to collect sent messages.
 */
@Service
public interface KlausService {

    ResponseEntity<String> deleteMockedResponse(UUID clientUUID, int mockedResponseId);

    List<MockedMessageDto> getAllMockedResponses(UUID clientUUID);

    MockedMessageDto getMockedResponse(UUID clientUUID, int mockedResponseId);

    ResponseEntity<String> setMockedResponse(MockedMessageDto mockedMessageDto);

}
