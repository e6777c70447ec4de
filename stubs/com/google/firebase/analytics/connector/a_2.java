/*
 * Stand-in for the analytics connector interface (firebase-analytics-connector), which no
 * registry serves here.
 */
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface a_2 {

    /** Logs an event from the given origin when it passes the checks. */
    void a(String origin, String name, Bundle params);

    /** Sets a user property from the given origin when it passes the checks. */
    void a(String origin, String name, Object value);
}
