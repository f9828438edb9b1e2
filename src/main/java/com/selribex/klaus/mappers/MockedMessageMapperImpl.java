/*
 * Converts between MockedMessageDto and MockedMessage field by field and returns null for null
 * input. Header maps are copied into new HashMaps, so the entity and the DTO never share a map,
 * and a null map is left unset. Only the DTO-to-entity direction derives the composite key; the
 * reverse direction leaves it out.
 */
package com.selribex.klaus.mappers;

import com.selribex.klaus.model.MockedMessage;
import com.selribex.klaus.model.MockedMessageDto;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class MockedMessageMapperImpl implements MockedMessageMapper {

  @Override
  public MockedMessage mockedMessageDtoToMockedMessage(MockedMessageDto mockedMessageDto) {
    if (mockedMessageDto == null) {
      return null;
    }

    MockedMessage mockedMessage = new MockedMessage();

    mockedMessage.setClientUUID(mockedMessageDto.getClientUUID());
    mockedMessage.setMockedResponseId(mockedMessageDto.getMockedResponseId());
    mockedMessage.setMediaType(mockedMessageDto.getMediaType());
    mockedMessage.setMessageBody(mockedMessageDto.getMessageBody());
    Map<String, String> httpHeaders = mockedMessageDto.getHttpHeaders();
    if (httpHeaders != null) {
      mockedMessage.setHttpHeaders(new HashMap<>(httpHeaders));
    }
    mockedMessage.setHttpStatus(mockedMessageDto.getHttpStatus());

    // Matches the expression declared on the interface. Id 3 gives the UUID's text followed by
    // "_3", and string concatenation turns a null UUID into "null_3".
    mockedMessage.setCompositePrimaryKey(
        mockedMessageDto.getClientUUID() + "_" + mockedMessageDto.getMockedResponseId());

    return mockedMessage;
  }

  @Override
  public MockedMessageDto mockedMessageToMockedMessageDto(MockedMessage mockedMessage) {
    if (mockedMessage == null) {
      return null;
    }

    MockedMessageDto.MockedMessageDtoBuilder mockedMessageDto = MockedMessageDto.builder();

    mockedMessageDto.clientUUID(mockedMessage.getClientUUID());
    mockedMessageDto.mockedResponseId(mockedMessage.getMockedResponseId());
    mockedMessageDto.mediaType(mockedMessage.getMediaType());
    mockedMessageDto.messageBody(mockedMessage.getMessageBody());
    Map<String, String> httpHeaders = mockedMessage.getHttpHeaders();
    if (httpHeaders != null) {
      mockedMessageDto.httpHeaders(new HashMap<>(httpHeaders));
    }
    mockedMessageDto.httpStatus(mockedMessage.getHttpStatus());

    return mockedMessageDto.build();
  }
}
