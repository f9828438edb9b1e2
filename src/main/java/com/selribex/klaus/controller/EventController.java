/*
 * Exposes POST /api/event, which reads an EventRequestDto from the JSON request body and passes it
 * to EtrackService to look up events by date-time and business keys. Whatever that service returns
 * is wrapped with status 200. The service arrives through the Lombok-generated constructor.
 */
package com.selribex.klaus.controller;

import com.selribex.klaus.model.EventRequestDto;
import com.selribex.klaus.service.EtrackService;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(path = "/api/event")
@RequiredArgsConstructor
public class EventController {

  private static final Logger log = LoggerFactory.getLogger(EventController.class);
  private final EtrackService service;

  @PostMapping
  public ResponseEntity getHistory(@RequestBody final EventRequestDto event) {
    return new ResponseEntity(service.getEventsByDateTimeAndBusinessKeys(event), HttpStatus.OK);
  }
}
