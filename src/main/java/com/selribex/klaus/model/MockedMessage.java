/*
 * Describes one mocked HTTP response as a Redis hash stored under the "mockedMessage" keyspace,
 * holding its body, media type, headers and status; Lombok generates the accessors and both
 * constructors.
 */
package com.selribex.klaus.model;

import com.selribex.klaus.model.constraints.HttpCode;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

import javax.validation.constraints.Positive;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.redis.core.RedisHash;
import org.springframework.data.redis.core.index.Indexed;

@Data
@AllArgsConstructor
@NoArgsConstructor
@RedisHash("mockedMessage")
public class MockedMessage implements Serializable {
    /**
     * The whole hash is stored and looked up by this string key.
     */
    @Id
    private String compositePrimaryKey;
    /**
     * Indexed so stored messages can be queried by client UUID.
     */
    @Indexed
    private UUID clientUUID;
    @Positive
    private Integer mockedResponseId;
    private String mediaType;
    private String messageBody;
    private Map<String, String> httpHeaders;
    @HttpCode
    private Integer httpStatus;
}
