/*
 * Stand-in for the measurement service's start settings (play-services-measurement), which no
 * registry serves here: the bundle the service starts from.
 */
package com.google.android.gms.measurement.a;

import android.os.Bundle;

public final class l {

    final Bundle bundle;

    private l(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The start settings held in the bundle ("dataCollectionDefaultEnabled", on when absent). */
    public static l a(Bundle bundle) {
        return new l(bundle);
    }
}
