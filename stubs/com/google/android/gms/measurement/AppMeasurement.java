/*
 * Stand-in for AppMeasurement (play-services-measurement), which no registry serves here. It has
 * only the members the code calls: it writes each event and user property to the log while
 * collection is on, and keeps the collection flag.
 */
package com.google.android.gms.measurement;

import android.os.Bundle;
import android.util.Log;

public class AppMeasurement {

    private static final String TAG = "AppMeasurement";

    private volatile boolean collectionEnabled;

    public AppMeasurement(boolean collectionEnabled) {
        this.collectionEnabled = collectionEnabled;
    }

    /** Logs an event from the given origin; dropped while collection is off. */
    public void logEventInternal(String origin, String name, Bundle params) {
        if (collectionEnabled) {
            Log.i(TAG, "event " + name + " from " + origin + " " + params);
        }
    }

    /** Sets a user property from the given origin; dropped while collection is off. */
    public void a(String origin, String name, Object value) {
        if (collectionEnabled) {
            Log.i(TAG, "user property " + name + "=" + value + " from " + origin);
        }
    }

    /** Turns collection on or off. */
    public void a(boolean enabled) {
        collectionEnabled = enabled;
        Log.i(TAG, "collection " + (enabled ? "on" : "off"));
    }
}
