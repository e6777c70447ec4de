/*
 * Robolectric tests that reach SuggestionActivity from the drawer of the launched app against the
 * backend. Suggestions are created straight on the backend with the master key, the screen is
 * opened behind the owner's password, and the tests check the listed rows, the delete mark that a
 * row's delete stores, the empty view, and that answers reaching a destroyed screen cause no
 * failure. Each test signs up its own owner, so no suggestions leak between tests.
 */
package com.pelrinor.admin.ui.suggestions;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.admin.Backend;
import com.pelrinor.admin.Device;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.service.OwnerVoidActionImpl;
import com.pelrinor.admin.ui.navigation.MainActivity;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static com.pelrinor.admin.Backend.createWithMasterKey;
import static com.pelrinor.admin.Backend.newEmail;
import static com.pelrinor.admin.Backend.signUpOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The suggestions from the drawer, against the backend stand-in, each test with its own owner.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    private final Device device = new Device();

    /**
     * Builds the Suggestion JSON by hand; its pointer uses the establishment's getName() as the
     * Restaurant objectId, and extra is spliced in before the closing brace, so it must start with
     * a comma.
     */
    private static String suggestion(Establishment establishment, String email, String extra) throws Exception {
        return createWithMasterKey("Suggestion", "{\"toEstablishment\":{\"__type\":\"Pointer\",\"className\":\"Restaurant\",\"objectId\":\""
                + establishment.getName() + "\"},\"email\":\"" + email + "\",\"text\":\"Muy rico\",\"valoration\":4" + extra + "}");
    }

    /**
     * Launches the app, waits for the backend, dismisses the dialog shown at start with its
     * negative button, opens the drawer and picks the suggestions entry, which asks for the
     * password.
     */
    private void openSuggestions() throws Exception {
        device.launch();
        device.waitForBackend();
        device.tap("md_buttonDefaultNegative");
        device.up();
        device.menu("nav_suggestion");
    }

    @Test
    public void afterThePasswordListsTheRestaurantsSuggestionsAndDeletesOne() throws Exception {
        Establishment establishment = signUpOwner(newEmail(), "secret1");
        establishment.setParking(true);
        Backend.<Void>succeed((callback, error) -> new OwnerVoidActionImpl().execute(establishment, callback, error));
        String ana = suggestion(establishment, "ana@example.com", "");
        String luis = suggestion(establishment, "luis@example.com", "");
        // Already marked with deletedAt, so it must not be listed: three are stored, two are
        // expected.
        suggestion(establishment, "old@example.com", ",\"deletedAt\":{\"__type\":\"Date\",\"iso\":\"2026-01-01T00:00:00.000Z\"}");

        openSuggestions();
        // A wrong password keeps the main screen on top, so the drawer is opened again for the
        // right one.
        device.type("input", "secret2");
        device.tap("md_buttonDefaultPositive");
        device.waitForBackend();
        assertTrue(device.top() instanceof MainActivity);
        device.up();
        device.menu("nav_suggestion");
        device.type("input", "secret1");
        device.tap("md_buttonDefaultPositive");
        device.waitForBackend();
        device.waitForBackend();

        assertTrue(device.top() instanceof SuggestionActivity);
        RecyclerView rows = (RecyclerView) device.find("recycler_suggestions");
        assertEquals(2, rows.getAdapter().getItemCount());
        // The first row's suggestion is kept to check its delete mark after the row is gone.
        com.pelrinor.admin.data.model.Suggestion first =
                ((SuggestionsAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(0)).suggestion;
        assertEquals("Muy rico", ((TextView) device.find("text_comment_rating")).getText().toString());
        device.tap("image_delete");
        device.tap("md_buttonDefaultPositive");

        assertEquals(1, rows.getAdapter().getItemCount());
        // The list order is not fixed, so either stored suggestion may be the one deleted.
        assertTrue(first.getObjectId().equals(ana) || first.getObjectId().equals(luis));
        // The app saves the mark eventually: it reaches the backend soon after.
        Backend.await(() -> {
            try {
                // The delete is a mark, not a removal: the object stays stored and gains
                // deletedAt, so get must still find it.
                return ParseQuery.getQuery(com.pelrinor.admin.data.model.Suggestion.class).get(first.getObjectId()).has("deletedAt");
            } catch (ParseException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aRestaurantWithNoSuggestionsShowsTheEmptyView() throws Exception {
        signUpOwner(newEmail(), "secret1");
        openSuggestions();
        device.waitForBackend();

        assertTrue(device.top() instanceof SuggestionActivity);
        // With no suggestions, the empty layout is shown instead of rows.
        assertEquals(View.VISIBLE, device.find("layout_empty").getVisibility());
    }

    @Test
    public void suggestionsOrAFailureThatArriveAfterTheScreenClosedAreDropped() throws Exception {
        signUpOwner(newEmail(), "secret1");
        try {
            // First pass: the query answers normally; second pass: the session is removed on the
            // backend first, so the answer is a failure.
            for (boolean failing : new boolean[]{false, true}) {
                if (failing) {
                    // The session is ended on the backend, so the query fails.
                    String where = URLEncoder.encode("{\"sessionToken\":\"" + ParseUser.getCurrentUser().getSessionToken() + "\"}", "UTF-8");
                    // Finds the session by its token with the master key, then deletes it by its
                    // objectId.
                    String session = Backend.master("GET", "sessions?where=" + where, null).getJSONArray("results").getJSONObject(0).getString("objectId");
                    Backend.master("DELETE", "sessions/" + session, null);
                }
                // Left before the main thread runs again: the answer comes to a screen that is gone.
                Robolectric.buildActivity(SuggestionActivity.class, SuggestionActivity.createIntent(RuntimeEnvironment.getApplication()))
                        .create().start().stop().destroy();
                // Waits three seconds of wall time, so a late answer or failure arrives while the
                // test is still running; the test passes if nothing throws meanwhile.
                long answered = System.currentTimeMillis() + 3000;
                Backend.await(() -> System.currentTimeMillis() > answered);
            }
        } finally {
            // The next sign-up must not carry the ended session.
            ParseUser.logOut();
        }
    }
}
