/*
 * Declares MapStruct conversions between the stored MockedMessage and MockedMessageDto. Toward the
 * entity, the composite key joins the client UUID and the response id with an underscore.
 */
package com.selribex.klaus.mappers;

import com.selribex.klaus.model.MockedMessage;
import com.selribex.klaus.model.MockedMessageDto;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper
public interface MockedMessageMapper {

  @Mapping(
      target = "compositePrimaryKey",
      expression =
          "java(mockedMessageDto.getClientUUID() + \"_\" +"
              + " mockedMessageDto.getMockedResponseId())")
  MockedMessage mockedMessageDtoToMockedMessage(MockedMessageDto mockedMessageDto);

  MockedMessageDto mockedMessageToMockedMessageDto(MockedMessage mockedMessage);
}
