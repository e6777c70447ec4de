/*
 * Checks the object returned by b_2.a only through one assertSame and through messages logged
 * under the AppMeasurement tag. Each test reaches that object through connector(), passing a
 * FirebaseApp, the Robolectric application and the static BUS that all the tests share.
 * publishCollection puts a boolean on that same BUS. The tests assert four things: two different
 * FirebaseApp values give one object, origin app with event item_saved is logged, first_open and
 * origin unknown log no event, and false on the bus logs collection off.
 */
package com.google.firebase.components;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.a_2;
import com.google.firebase.analytics.connector.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric runs these tests on the JVM inside an Android environment and captures Log output,
 * which ShadowLog reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorTest {

    // The connector is one per process and subscribes on the bus of its first caller: this one.
    private static final n BUS = new n(Runnable::run);

    private static a_2 connector(FirebaseApp app) {
        BUS.a();
        return b_2.a(app, RuntimeEnvironment.getApplication(), BUS);
    }

    private static boolean logged(String text) {
        // Matches by substring over every message logged under that tag, so logged("event") is
        // true for any message containing that word.
        return ShadowLog.getLogsForTag("AppMeasurement").stream().anyMatch(item -> item.msg.contains(text));
    }

    private static void publishCollection(boolean enabled) {
        BUS.a(new com.google.firebase.a.a_2<>(com.google.firebase.a_2.class, new com.google.firebase.a_2(enabled)));
    }

    @Test
    public void isOneInstance() {
        assertSame(connector(new FirebaseApp(true, true)), connector(new FirebaseApp(false, false)));
    }

    @Test
    public void passesValidEventToMeasurement() {
        Bundle params = new Bundle();
        params.putLong("count", 2);
        connector(new FirebaseApp(true, true)).a("app", "item_saved", params);
        assertTrue(logged("event item_saved from app"));
    }

    @Test
    public void dropsRejectedEvent() {
        a_2 connector = connector(new FirebaseApp(true, true));
        connector.a("app", "first_open", new Bundle());
        connector.a("unknown", "item_saved", new Bundle());
        // Covers both calls at once: any logged message containing event fails it.
        assertFalse(logged("event"));
    }

    @Test
    public void dataCollectionChangeOnTheBusReachesMeasurement() {
        connector(new FirebaseApp(true, true));
        publishCollection(false);
        assertTrue(logged("collection off"));
        // Has no assertion; it leaves true on the static BUS that every test in the class shares.
        publishCollection(true);
    }
}
