/*
 * Lazily builds one shared analytics connector around an AppMeasurement, and forwards events and
 * user properties to it only after they pass the checks in the internal b_2 helper. The static
 * factory uses double-checked locking on the class and the volatile field. Concurrent first
 * callers therefore create at most one connector, and later calls only null-check their arguments
 * before returning it. When firebaseApp.d() is true, the factory also puts the app's
 * data-collection default into the bundle used to build the measurement. It then subscribes a
 * handler that pushes later changes of that flag to the measurement.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.a.av;
import com.google.android.gms.measurement.a.l;
import com.google.firebase.FirebaseApp;
import com.google.firebase.a.d_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b_2 implements a_2 {

    /**
     * Volatile so that the unsynchronized first null check sees a fully constructed instance once
     * another thread has assigned it.
     */
    private static volatile a_2 instance;

    private final AppMeasurement appMeasurement;

    final Map<String, Object> a;

    private b_2(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.a = new ConcurrentHashMap();
    }

    public static a_2 a(FirebaseApp firebaseApp, Context context, d_2 subscriber) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        // Also rejects a context whose getApplicationContext() returns null.
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (b_2.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering this block.
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.d()) {
                        // Keeps the measurement's collection flag in step with later changes of the app's default.
                        subscriber.a(com.google.firebase.a_2.class, Runnable::run, event -> {
                            boolean enabled = ((com.google.firebase.a_2) event.b()).a;
                            // Taking the class lock means an event published while another thread
                            // is still creating the instance waits until it has been assigned.
                            synchronized (b_2.class) {
                                ((b_2) instance).appMeasurement.a(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    instance = new b_2(av.a(context, l.a(bundle)).i());
                }
            }
        }
        return instance;
    }

    @Override
    public void a(String origin, String name, Bundle bundle) {
        // A null bundle is replaced by an empty one, so the validators and the logging call always
        // receive a Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Events whose origin or name/bundle pair fails validation are dropped silently; the
        // three-argument check below then decides whether the event is logged.
        if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)
                || !com.google.firebase.analytics.connector.internal.b_2.a(name, bundle)) {
            return;
        }
        if (com.google.firebase.analytics.connector.internal.b_2.a(origin, name, bundle)) {
            this.appMeasurement.logEventInternal(origin, name, bundle);
        }
    }

    @Override
    public void a(String origin, String name, Object value) {
        // Only origin and name are validated; the value is passed to the measurement unchecked.
        if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)
                || !com.google.firebase.analytics.connector.internal.b_2.a(origin, name)) {
            return;
        }
        this.appMeasurement.a(origin, name, value);
    }
}
