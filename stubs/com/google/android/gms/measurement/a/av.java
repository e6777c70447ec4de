/*
 * Stand-in for the measurement service (play-services-measurement), which no registry serves
 * here: one per process, made by the first caller from its start settings.
 */
package com.google.android.gms.measurement.a;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public final class av {

    private static av instance;

    private final AppMeasurement measurement;

    private av(AppMeasurement measurement) {
        this.measurement = measurement;
    }

    /** The process's service; the first call makes it, collecting unless the settings turn it off. */
    public static synchronized av a(Context context, l settings) {
        if (instance == null) {
            instance = new av(new AppMeasurement(settings.bundle.getBoolean("dataCollectionDefaultEnabled", true)));
        }
        return instance;
    }

    /** The service's event and user property logger. */
    public AppMeasurement i() {
        return measurement;
    }
}
