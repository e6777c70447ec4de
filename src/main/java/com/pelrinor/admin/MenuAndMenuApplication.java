/*
 * Application class that sets up process-wide libraries when the app starts. attachBaseContext
 * installs MultiDex first, so the secondary dex files are loaded before onCreate runs any other
 * setup. onCreate then enables AppCompat vector resources and connects the Parse SDK through a
 * customized OkHttp client to the server named in resources. It also registers the app's Parse
 * model subclasses and sets the Calligraphy font attribute.
 */
package com.pelrinor.admin;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.pelrinor.admin.data.model.Gallery;
import com.pelrinor.admin.data.model.Holiday;
import com.pelrinor.admin.data.model.Image;
import com.pelrinor.admin.data.model.Menu;
import com.pelrinor.admin.data.model.MenuBook;
import com.pelrinor.admin.data.model.Restaurant;
import com.pelrinor.admin.data.model.Schedule;
import com.pelrinor.admin.data.model.Suggestion;
import com.pelrinor.admin.data.model.Turn;
import com.pelrinor.admin.data.model.User;
import com.pelrinor.admin.model.Subscription;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MenuAndMenuApplication extends MultiDexApplication {

    private void initParse() {
        // Starts from MODERN_TLS but allows every TLS version and cipher suite the platform has
        // enabled, so older devices can still negotiate a connection.
        ConnectionSpec requestSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .allEnabledTlsVersions()
                .allEnabledCipherSuites()
                .build();
        // Connect and write time out after 10 seconds, reads after 15; with only this one TLS spec
        // listed, cleartext connections are not allowed.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .connectionSpecs(Collections.singletonList(requestSpec));
        Parse.initialize(new Parse.Configuration.Builder(this)
                .clientBuilder(clientBuilder)
                .applicationId(getString(R.string.application_id))
                .server(getString(R.string.url_server)).build());
        // Saves this device's installation record asynchronously; the result is not observed here.
        ParseInstallation.getCurrentInstallation().saveInBackground();
        // Maps each model class to its @ParseClassName so that queries and fetches return these
        // typed objects.
        ParseUser.registerSubclass(User.class);
        ParseObject.registerSubclass(Restaurant.class);
        ParseObject.registerSubclass(Menu.class);
        ParseObject.registerSubclass(Image.class);
        ParseObject.registerSubclass(Schedule.class);
        ParseObject.registerSubclass(Turn.class);
        ParseObject.registerSubclass(MenuBook.class);
        ParseObject.registerSubclass(Gallery.class);
        ParseObject.registerSubclass(Holiday.class);
        ParseObject.registerSubclass(Subscription.class);
        ParseObject.registerSubclass(Suggestion.class);
    }

    private void initCalligraphy() {
        // Lets layouts choose a font through the fontPath attribute; all other Calligraphy
        // settings stay at their defaults.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setFontAttrId(R.attr.fontPath).build());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Lets AppCompat inflate vector drawables referenced from resources on older platforms.
        android.support.v7.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate();
        initParse();
        initCalligraphy();
    }

}
