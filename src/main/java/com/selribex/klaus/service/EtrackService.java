package com.selribex.klaus.service;

import com.selribex.klaus.model.Event;
import com.selribex.klaus.model.EventRequestDto;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Interface provides a contract for the implementation to inspect received sent messages.
 */
@Service
public interface EtrackService {

    /**
     * Method retrieves list of events which match the specified criteria.
     *
     * @param eventRequestDto  The messages are filtered by the request parameters.
     * @return A list of messages matching the specified criteria.
     */
    List<Event> getEventsByDateTimeAndBusinessKeys(EventRequestDto eventRequestDto);

}
