package com.pelrinor.admin;

import android.os.Looper;
import android.os.SystemClock;

import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.service.OwnerFetchImpl;
import com.pelrinor.admin.service.OwnerFlagActionImpl;
import com.pelrinor.admin.utils.ErrorCallback;
import com.pelrinor.admin.utils.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for the backend stand-in that the README's test command starts: runs a service
 * action as the presenters do and idles the main looper, where Parse and the tasks call back,
 * until the action answers.
 */
public final class Backend {

    private static final long TIMEOUT_MS = 30_000;

    public interface Call<T> {
        void run(ResultCallback<T> callback, ErrorCallback error);
    }

    public static final class Outcome<T> {
        public boolean done;
        public T value;
        public Throwable error;
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the backend did not answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    /**
     * The first answer counts: a task that emits a value and then completes calls back twice.
     */
    public static <T> Outcome<T> run(Call<T> call) {
        Outcome<T> outcome = new Outcome<>();
        call.run(value -> {
            if (!outcome.done) {
                outcome.value = value;
                outcome.done = true;
            }
        }, error -> {
            if (!outcome.done) {
                outcome.error = error;
                outcome.done = true;
            }
        });
        await(() -> outcome.done);
        return outcome;
    }

    public static <T> T succeed(Call<T> call) {
        Outcome<T> outcome = run(call);
        if (outcome.error != null) {
            throw new AssertionError("the action failed", outcome.error);
        }
        return outcome.value;
    }

    public static <T> Throwable fail(Call<T> call) {
        Outcome<T> outcome = run(call);
        if (outcome.error == null) {
            throw new AssertionError("the action succeeded");
        }
        return outcome.error;
    }

    public static String newEmail() {
        return "owner-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /**
     * Signs up a new owner with a restaurant, as the sign-up wizard does, and loads it back.
     */
    public static Establishment signUpOwner(String email, String password) {
        Establishment establishment = new Establishment();
        establishment.getContact().setEmail(email);
        establishment.getContact().setPassword(password);
        establishment.getAccountData().setBusinessIdentifier("B12345678");
        establishment.getAccountData().setBusinessName("Casa Pepe SL");
        establishment.getAccountData().setPhone("912345678");
        establishment.getRestaurant().setName("bar");
        establishment.getRestaurant().setAddress("Casa Pepe");
        establishment.getRestaurant().setPhone("Comida casera");
        establishment.getLocation().setLabel("Calle Mayor 1, Madrid");
        establishment.getLocation().setLatitude(40.4168);
        establishment.getLocation().setLongitude(-3.7038);
        Backend.<Boolean>succeed((callback, error) -> new OwnerFlagActionImpl().execute(establishment, callback, error));
        return succeed(new OwnerFetchImpl()::execute);
    }

    public static File image(String content) throws IOException {
        File file = File.createTempFile("image", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    /** A call to the stand-in's REST API with the master key, as a guest or an administrator. */
    public static JSONObject master(String method, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://localhost:1337/parse/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("X-Parse-Application-Id", "pelrinor-admin");
        connection.setRequestProperty("X-Parse-Master-Key", "test-master-key");
        connection.setRequestProperty("Content-Type", "application/json");
        if (json != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(json.getBytes("UTF-8"));
        }
        try (Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(answer.next());
        }
    }

    /** Creates an object of the class with the master key; returns its object id. */
    public static String createWithMasterKey(String className, String json) throws Exception {
        return master("POST", "classes/" + className, json).getString("objectId");
    }
}
