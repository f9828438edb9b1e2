/*
 * Manages mocked responses stored through MockedResponseRepository, and converts between
 * MockedMessage entities and MockedMessageDto objects with MockedMessageMapper. A single entry is
 * addressed by a string id made of the client UUID, an underscore and the response id;
 * deleteMockedResponse and getMockedResponse build it the same way. Saving and deleting return a
 * fixed message with status 202 Accepted, while the read methods return DTOs.
 */
package com.selribex.klaus.service;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selribex.klaus.mappers.MockedMessageMapper;
import com.selribex.klaus.model.MockedMessage;
import com.selribex.klaus.model.MockedMessageDto;
import com.selribex.klaus.repository.MockedResponseRepository;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * @see KlausService
 */
@Service
public class KlausServiceImpl implements KlausService {

    private static final Logger log = LoggerFactory.getLogger(KlausServiceImpl.class);
    private final MockedMessageMapper mockedMessageMapper;
    private final MockedResponseRepository mockedResponseRepository;
    private final ObjectMapper objectMapper;

    @Override
    public ResponseEntity<String> deleteMockedResponse(UUID clientUUID, int mockedResponseId) {
        // For response id 5, the key is the UUID text followed by "_5".
        final String key = clientUUID.toString() + "_" + mockedResponseId;
        mockedResponseRepository.deleteById(key);
        log.info("Message " + mockedResponseId + " has been removed.");
        return new ResponseEntity<>("MockedResponse has been removed successfully", new HttpHeaders(), HttpStatus.ACCEPTED);
    }

    @Override
    public List<MockedMessageDto> getAllMockedResponses(UUID clientUUID) {
        // Returns an empty list when the client has no stored responses.
        return mockedResponseRepository.findAllByClientUUID(clientUUID).stream()
                .map(mockedMessageMapper::mockedMessageToMockedMessageDto)
                .collect(Collectors.toList());
    }

    @Override
    public MockedMessageDto getMockedResponse(UUID clientUUID, int mockedResponseId) {
        final String key = clientUUID.toString() + "_" + mockedResponseId;
        Optional<MockedMessage> optionalMockedMessage = mockedResponseRepository.findById(key);
        // This default DTO carries only the client UUID and id. It is returned when nothing is
        // stored under the key, so the caller gets an object rather than null.
        MockedMessageDto mockedMessageDto = MockedMessageDto.builder()
                .clientUUID(clientUUID)
                .mockedResponseId(mockedResponseId)
                .build();

        if (optionalMockedMessage.isPresent()) {
            mockedMessageDto = mockedMessageMapper.mockedMessageToMockedMessageDto(optionalMockedMessage.get());
            // Each double quote in the DTO text is written to the log with a backslash in front of
            // it.
            log.info(mockedMessageDto.toString().replaceAll("\"", "\\\\\""));
            return mockedMessageDto;
        } else {
            log.info(mockedMessageDto.toString().replaceAll("\"", "\\\\\""));
            return mockedMessageDto;
        }
    }

    @Override
    public ResponseEntity<String> setMockedResponse(MockedMessageDto mockedMessageDto) {
        // Maps the DTO to an entity and saves it through the repository before the success
        // response is built.
        mockedResponseRepository.save(mockedMessageMapper.mockedMessageDtoToMockedMessage(mockedMessageDto));
        log.info(mockedMessageDto.toString().replaceAll("\"", "\\\\\""));
        return new ResponseEntity<>("MockedResponse has been setup successfully!", new HttpHeaders(), HttpStatus.ACCEPTED);
    }

    public KlausServiceImpl(final MockedMessageMapper mockedMessageMapper, final MockedResponseRepository mockedResponseRepository, final ObjectMapper objectMapper) {
        this.mockedMessageMapper = mockedMessageMapper;
        this.mockedResponseRepository = mockedResponseRepository;
        this.objectMapper = objectMapper;
    }
}
