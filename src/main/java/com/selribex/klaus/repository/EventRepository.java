/*
 * Declares the lookup of logged events between two date-times. The map pairs each BusinessKey with
 * the exact value that a returned event must carry in that field.
 */
package com.selribex.klaus.repository;

import com.selribex.klaus.model.Event;
import com.selribex.klaus.utilis.BusinessKey;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Interface provides API to retrieving events based on specified business keys.
 */
@Repository
@Transactional
public interface EventRepository {
    List<Event> findEvents(LocalDateTime localDateTimeFrom, LocalDateTime localDateTimeTo, Map<BusinessKey, String> keyword);
}
