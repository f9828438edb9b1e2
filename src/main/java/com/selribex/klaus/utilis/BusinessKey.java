/*
 * Gives each business key the field name that is matched in logged JSON and used as an MDC key,
 * for example CLIENT_UUID to clientUUID.
 */
package com.selribex.klaus.utilis;

/**
 * The enum collects all the request field names that make up the business keys.
 */
public enum BusinessKey {
    INTERFACE_NAME("interfaceName"),
    CLIENT_UUID("clientUUID"),
    MESSAGE_ID("messageId");

    private final String fieldName;

    public String getFieldName() {
        return this.fieldName;
    }

    BusinessKey(final String fieldName) {
        this.fieldName = fieldName;
    }
}
