/*
 * Carries the same response data as the stored entity, without its Redis key, and lets a list of
 * messages be sorted by response id.
 */
package com.selribex.klaus.model;

import com.selribex.klaus.model.constraints.HttpCode;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Positive;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MockedMessageDto implements Serializable, Comparable<MockedMessageDto> {
    private UUID clientUUID;
    /**
     * Unlike the entity, the id is required here as well as positive.
     */
    @NotNull
    @Positive
    private Integer mockedResponseId;
    private String mediaType;
    private String messageBody;
    private Map<String, String> httpHeaders;
    @HttpCode
    private Integer httpStatus;

    // Orders messages by their mocked response id
    @Override
    public int compareTo(MockedMessageDto message)
    {
        // Larger ids sort after smaller ones, so ids 3 and 5 give -1 and 3 comes first; unboxing
        // needs both ids non-null.
        return this.mockedResponseId > message.getMockedResponseId() ? 1 : -1;
    }
}
