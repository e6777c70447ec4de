package com.pelrinor.admin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's Application as installed on a phone that is online: Robolectric uses it in place of
 * MenuAndMenuApplication (its "Test" name) and it only grants the manifest's permissions and
 * reports Wi-Fi before the app's own start, as a device has done by then.
 */
public class TestMenuAndMenuApplication extends MenuAndMenuApplication {

    @Override
    public void onCreate() {
        try {
            Device.install();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        super.onCreate();
    }
}
