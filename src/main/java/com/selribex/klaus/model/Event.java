/*
 * Holds one tracked log event: its timestamp, an optional interface name, client UUID and message
 * id, plus the thread, level and message text. Lombok supplies the accessors, equality, a builder
 * and both constructors.
 */
package com.selribex.klaus.model;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.lang.Nullable;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Event {

  @DateTimeFormat(pattern = "yyyy-MM-ddTHH:mm:ss")
  private LocalDateTime dateTimeStamp;

  @Nullable private String interfaceName;

  @Nullable private String clientUUID;

  @Nullable private Integer messageId;

  private String thread;

  private String level;

  @Nullable private String message;
}
