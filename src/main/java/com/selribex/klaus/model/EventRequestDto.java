/*
 * Carries the criteria for an event lookup: a client UUID, a from-to date-time window and a mocked
 * response id. The ISO date-time annotations govern parsing when these values are bound from text.
 */
package com.selribex.klaus.model;

import java.time.LocalDateTime;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.format.annotation.DateTimeFormat;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EventRequestDto {

  private UUID clientUUID;

  @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
  private LocalDateTime localDateTimeFrom;
  @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME)
  private LocalDateTime localDateTimeTo;

  private Integer mockedResponseId;
}
