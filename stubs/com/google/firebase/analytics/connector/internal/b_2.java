/*
 * Stand-in for the analytics connector's checks (firebase-analytics-connector), which no registry
 * serves here: which origins, event names, parameters and user property names it lets through.
 */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public final class b_2 {

    private static final List<String> ORIGINS = Arrays.asList("app", "fcm", "fiam");

    /** Events that only the measurement service itself logs. */
    private static final List<String> RESERVED_EVENTS = Arrays.asList(
            "app_remove", "app_update", "first_open", "session_start", "user_engagement");

    private static final List<String> RESERVED_USER_PROPERTIES = Arrays.asList("first_open_time", "user_id");

    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    private static final int MAX_PARAMETERS = 25;

    private static final int MAX_STRING_VALUE = 100;

    private b_2() {
    }

    /** Whether the origin may log events and set user properties. */
    public static boolean a(String origin) {
        return ORIGINS.contains(origin);
    }

    /** Whether the event name, and the parameter keys, are valid and not reserved. */
    public static boolean a(String name, Bundle params) {
        if (!isFreeName(name, 40) || RESERVED_EVENTS.contains(name)) {
            return false;
        }
        for (String key : params.keySet()) {
            if (!isFreeName(key, 40)) {
                return false;
            }
        }
        return true;
    }

    /** Parameter rule: at most 25, each a number, a boolean or a string of at most 100 characters. */
    public static boolean a(String origin, String name, Bundle params) {
        if (params.size() > MAX_PARAMETERS) {
            return false;
        }
        for (String key : params.keySet()) {
            Object value = params.get(key);
            boolean valid = value instanceof Number || value instanceof Boolean
                    || value instanceof String && ((String) value).length() <= MAX_STRING_VALUE;
            if (!valid) {
                return false;
            }
        }
        return true;
    }

    /** Whether the user property name is valid and not reserved. */
    public static boolean a(String origin, String name) {
        return isFreeName(name, 24) && !RESERVED_USER_PROPERTIES.contains(name);
    }

    /** A letter, then letters, digits or underscores, up to maxLength, without a reserved prefix. */
    private static boolean isFreeName(String name, int maxLength) {
        if (name == null || name.length() > maxLength || !name.matches("[A-Za-z]\\w*")) {
            return false;
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }
}
