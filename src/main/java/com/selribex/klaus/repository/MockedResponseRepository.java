/*
 * Stores and loads MockedMessage entities by a String id, using Spring Data CRUD operations.
 */
package com.selribex.klaus.repository;

import com.selribex.klaus.model.MockedMessage;

import java.util.List;
import java.util.UUID;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * Interface responsible for providing API to handle CRUD operation for MockedMessage entity.
 */
@Repository
@Transactional
public interface MockedResponseRepository extends CrudRepository<MockedMessage, String> {

    /**
     * Derived query that returns every stored message with this clientUUID, or an empty list when
     * there is none.
     */
    List<MockedMessage> findAllByClientUUID(UUID clientUUID);

}
