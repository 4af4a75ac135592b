/*
 * Stand-in for the customer-service chat SDK's parameter helper.
 */
package com.qk.plugin.customservice.utils;

import java.util.UUID;

public class ParamUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /** One ID for the running app. */
    public static String getSessionID() {
        return SESSION_ID;
    }
}
