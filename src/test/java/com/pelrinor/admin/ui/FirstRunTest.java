/*
 * Drives the app's first-run screens through a Device, which launches the app, taps and types into
 * views by id or by text, and reports the top activity. Each test starts logged out and reaches
 * the log-in screen through the wizard's start button. From there it checks log-in, password
 * reset, the terms and privacy links, the sign-up wizard and the location picker. Steps that call
 * the backend are followed by waitForBackend, so the snackbar, field error or next activity is in
 * place before it is checked.
 */
package com.pelrinor.admin.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pelrinor.admin.Device;
import com.pelrinor.admin.R;
import com.pelrinor.admin.data.model.User;
import com.pelrinor.admin.model.Location;
import com.pelrinor.admin.ui.base.BasePresenterFragment;
import com.pelrinor.admin.ui.business.BusinessInformationFragment;
import com.pelrinor.admin.ui.establishment.EstablishmentFragment;
import com.pelrinor.admin.ui.location.LocationActivity;
import com.pelrinor.admin.ui.location.LocationPickerFragment;
import com.pelrinor.admin.ui.login.LogInActivity;
import com.pelrinor.admin.ui.navigation.MainActivity;
import com.pelrinor.admin.ui.profile.ProfileActivity;
import com.pelrinor.admin.ui.signin.SignInFragment;
import com.pelrinor.admin.ui.webview.WebviewActivity;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static com.pelrinor.admin.Backend.newEmail;
import static com.pelrinor.admin.Backend.signUpOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first-run jobs, played from the launcher as a person would, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * One device per test instance. A test that needs a fresh launch makes another Device.
     */
    private final Device device = new Device();

    @Before
    public void logOut() {
        // Starts every test logged out, so the launch goes through the wizard and not straight to
        // the main screen.
        ParseUser.logOut();
    }

    /**
     * Launches the app and taps the wizard's start button, which leads to the log-in screen.
     */
    private void toLogIn() throws Exception {
        device.launch();
        device.tap("btn_wizard_start");
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /**
     * Reads a string resource, so the expected texts follow the app's resources.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void splashOpensTheWizardThenLogInOrMainForALoggedInUser() throws Exception {
        toLogIn();
        assertTrue(device.top() instanceof LogInActivity);

        // signUpOwner leaves the new owner logged in, so a fresh launch skips the wizard and opens
        // MainActivity.
        signUpOwner(newEmail(), "secret1");
        Device again = new Device();
        again.launch();
        assertTrue(again.top() instanceof MainActivity);
    }

    @Test
    public void logInRefusesAWrongPasswordThenOpensMainWithTheImageExtra() throws Exception {
        String email = newEmail();
        signUpOwner(email, "secret1");
        ParseUser.logOut();
        toLogIn();

        device.type("et_log_in_email", email);
        device.type("et_log_in_password", "secret2");
        device.tap("btn_log_in");
        device.waitForBackend();
        // A wrong password shows the app's error in a snackbar. The email field is still on
        // screen, so the user stays on the log-in screen.
        assertEquals(string(R.string.message_error_incorrect_username_or_password), text("snackbar_text"));
        assertTrue(device.find("et_log_in_email").isShown());

        device.type("et_log_in_password", "secret1");
        device.tap("btn_log_in");
        device.waitForBackend();
        assertTrue(device.top() instanceof MainActivity);
        // The second try succeeds, and MainActivity is started with the ARG_URL_IMAGE extra.
        assertTrue(device.top().getIntent().hasExtra("ARG_URL_IMAGE"));
    }

    @Test
    public void forgottenPasswordShowsTheErrorInTheDialogThenHasTheResetMailSent() throws Exception {
        String email = newEmail();
        signUpOwner(email, "secret1");
        ParseUser.logOut();
        toLogIn();

        device.tap("tv_forget_password");
        // An address without a domain is refused inside the dialog, with the error set on the
        // dialog's input field.
        device.type("input", "owner@");
        device.tap("md_buttonDefaultPositive");
        assertEquals(string(R.string.error_invalid_email), ((TextView) device.find("input")).getError().toString());

        device.type("input", email);
        device.tap("md_buttonDefaultPositive");
        device.waitForBackend();
        assertEquals(string(R.string.check_your_email), text("snackbar_text"));
        // The reset mail file name ends with the address plus ".txt", and exactly one such file
        // must exist for this new email.
        File[] mails = new File("target/parse-server/mails").listFiles((folder, name) -> name.endsWith(email + ".txt"));
        assertEquals(1, mails.length);
    }

    @Test
    public void termsAndPrivacyPhrasesOpenTheirPages() throws Exception {
        toLogIn();

        // Tapping each phrase opens WebviewActivity with the page address in ARG_URL. The up step
        // returns to log-in before the second phrase is tapped.
        device.tapText("términos y condiciones");
        assertEquals(string(R.string.url_terms_and_conditions), device.top().getIntent().getStringExtra("ARG_URL"));
        assertTrue(device.top() instanceof WebviewActivity);
        device.up();
        device.tapText("política de privacidad");
        assertEquals(string(R.string.url_privacy), device.top().getIntent().getStringExtra("ARG_URL"));
    }

    /** The page of the sign-up wizard that is of that type. */
    private BasePresenterFragment page(Class<? extends BasePresenterFragment> type) {
        // Searches the top activity's fragments for the SignInFragment and then its child pages,
        // since the wizard pages live in its child fragment manager. Fails the test when no page
        // matches the type.
        for (Fragment form : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            if (form instanceof SignInFragment) {
                for (Fragment page : form.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return (BasePresenterFragment) page;
                    }
                }
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Index of the visible sign-up page: 0 is the account page, 1 the business data and 2 the
     * establishment.
     */
    private int currentPage() {
        return ((ViewPager) device.find("vp_sign_in")).getCurrentItem();
    }

    @Test
    public void signUpRefusesEachIncompletePageThenSignsUpAndOpensMainUnderProfile() throws Exception {
        String taken = newEmail();
        signUpOwner(taken, "secret1");
        ParseUser.logOut();
        toLogIn();
        device.tap("btn_sign_in");
        // Up on the first page raises a dialog, which the back step then closes, keeping the user
        // in the sign-up.
        device.up();
        assertNotNull(device.dialog());
        device.back();

        // Next on an empty account page stays on page 0.
        device.tap("btn_next");
        assertEquals(0, currentPage());
        device.type("et_account_email", taken);
        // The taken email is checked as it is typed, and the field shows the account-exists error.
        // Pressing next anyway is refused with a snackbar.
        device.waitForBackend();
        assertEquals(string(R.string.message_error_account_already_exists), ((TextView) device.find("et_account_email")).getError().toString());
        device.type("et_account_password", "secret1");
        device.type("et_account_repeat_password", "secret1");
        device.tap("btn_next");
        device.waitForBackend();
        assertEquals("Ya existe un restaurante con este email", text("snackbar_text"));
        String email = newEmail();
        device.type("et_account_email", email);
        device.waitForBackend();
        device.type("et_account_password", "secret1");
        device.type("et_account_repeat_password", "secret1");
        device.tap("btn_next");
        device.waitForBackend();
        // A free email with matching passwords moves the wizard to page 1.
        assertEquals(1, currentPage());

        // Each remaining page first refuses next while it is invalid, then turns valid once its
        // required fields are typed.
        device.tap("btn_next");
        assertEquals(1, currentPage());
        assertFalse(page(BusinessInformationFragment.class).isValid());
        device.type("et_business_id", "B12345678");
        device.type("et_business_name", "Casa Pepe SL");
        device.type("et_business_phone", "912345678");
        assertTrue(page(BusinessInformationFragment.class).isValid());
        device.tap("btn_next");

        // The tap above moved the wizard to page 2. This tap, on the still empty establishment
        // page, leaves it there.
        device.tap("btn_next");
        assertEquals(2, currentPage());
        assertFalse(page(EstablishmentFragment.class).isValid());
        device.type("et_establishment_name", "Casa Pepe");
        assertTrue(page(EstablishmentFragment.class).isValid());
        device.tap("btn_next");

        assertFalse(page(LocationPickerFragment.class).isValid());
        device.tap("button_choose_location");
        device.type("\"Dirección\"", "Calle Mayor 1, Madrid");
        device.tapText("Aceptar");
        assertEquals("Calle Mayor 1, Madrid", text("text_address"));
        assertTrue(page(LocationPickerFragment.class).isValid());
        // Done on the location page signs the owner up. The activity list then holds MainActivity
        // first and ProfileActivity second.
        device.tap("btn_done");
        device.waitForBackend();

        assertEquals(Arrays.asList(MainActivity.class, ProfileActivity.class),
                Arrays.asList(device.activities().get(0).getClass(), device.activities().get(1).getClass()));
        User user = (User) ParseUser.getCurrentUser();
        assertEquals(email, user.getEmail());
        // The typed address is stored in the restaurant's "address" field on the backend.
        assertEquals("Calle Mayor 1, Madrid", user.getRestaurant().fetch().getString("address"));
    }

    @Test
    public void locationActivityReturnsTheLocationItsPickerSaved() throws Exception {
        Location start = new Location();
        start.setLatitude(40.4);
        start.setLongitude(-3.7);
        // LocationActivity is opened directly, with a starting location in ARG_LOCATION.
        device.open(new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class).putExtra("ARG_LOCATION", start));
        Activity activity = device.top();

        device.tap("button_choose_location");
        device.type("\"Dirección\"", "Plaza Mayor 2");
        device.tapText("Aceptar");
        device.tap("fab_done");

        // The result intent carries the picked location. Its label is the typed address, and its
        // latitude is still the starting one.
        Location result = shadowOf(activity).getResultIntent().getParcelableExtra("ARG_LOCATION");
        assertEquals("Plaza Mayor 2", result.getLabel());
        assertEquals(40.4, result.getLatitude(), 1e-9);
    }
}
