/*
 * Stand-in for FirebaseApp (firebase-common), which no registry serves here. It has only the
 * members the code calls: whether it is the default app and its data-collection default.
 */
package com.google.firebase;

public class FirebaseApp {

    private final boolean defaultApp;

    private final boolean dataCollectionDefaultEnabled;

    public FirebaseApp(boolean defaultApp, boolean dataCollectionDefaultEnabled) {
        this.defaultApp = defaultApp;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /** Whether this is the process's default app, whose settings the process-wide services follow. */
    public boolean d() {
        return defaultApp;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled;
    }
}
