/*
 * Copies business key values into the SLF4J MDC under each key's field name, so later log entries
 * on the current thread carry them.
 */
package com.selribex.klaus.utilis;

import java.util.Map;

import org.slf4j.MDC;

/**
 * Utility class which simplify business keys setup procedure.
 */
public final class TrackingClient {

    public static void setBusinessKeys(Map<BusinessKey, String> businessKeysMap) {
        for (Map.Entry<BusinessKey, String> entry : businessKeysMap.entrySet()) {
            MDC.put(entry.getKey().getFieldName(), entry.getValue());
        }
    }

}
