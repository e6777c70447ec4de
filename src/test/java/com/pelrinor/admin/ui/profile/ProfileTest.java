/*
 * Each test signs up its own owner, then opens ProfileActivity through a Device, either directly
 * or from the drawer. It edits fields or dialogs and saves. What was stored is read back through
 * fetch(), which runs OwnerFetchImpl through Backend.succeed, or through the current Parse user's
 * Restaurant. Image groups are driven by clicking their child views by position, so addImage and
 * deleteFirstImage depend on the AddImagesGroupView layout.
 */
package com.pelrinor.admin.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelrinor.admin.Backend;
import com.pelrinor.admin.Device;
import com.pelrinor.admin.R;
import com.pelrinor.admin.data.model.Restaurant;
import com.pelrinor.admin.data.model.User;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.model.Image;
import com.pelrinor.admin.model.Photo;
import com.pelrinor.admin.service.OwnerFetchImpl;
import com.pelrinor.admin.service.OwnerVoidActionImpl;
import com.pelrinor.admin.ui.navigation.MainActivity;
import com.pelrinor.imagepicker.AddImagesGroupView;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import static com.pelrinor.admin.Backend.image;
import static com.pelrinor.admin.Backend.newEmail;
import static com.pelrinor.admin.Backend.signUpOwner;
import static com.pelrinor.admin.Backend.succeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The profile jobs against the backend stand-in, each test with its own owner: the profile from
 * the drawer, the password change and the invitation code.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final Device device = new Device();
    /**
     * Set fresh in signUp before each test. The owner's stored images and photos are written
     * through it before the profile opens.
     */
    private Establishment establishment;
    /**
     * Kept so the profile's email field can be compared with it, and so the test can log in again
     * after a password change.
     */
    private String email;

    @Before
    public void signUp() {
        email = newEmail();
        establishment = signUpOwner(email, "secret1");
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static Establishment fetch() {
        // The method reference adapts OwnerFetchImpl.execute to the success and error pair
        // Backend.succeed expects, returning the establishment as stored.
        return succeed(new OwnerFetchImpl()::execute);
    }

    private void openProfile() throws Exception {
        device.open(ProfileActivity.createIntent(RuntimeEnvironment.getApplication()));
        device.waitForBackend();
        device.waitForBackend();
    }

    private AddImagesGroupView group(String id) {
        // Looks up the view id by its resource name in the top activity, so groups are named by
        // strings like the Device lookups.
        return (AddImagesGroupView) device.top().findViewById(
                device.top().getResources().getIdentifier(id, "id", device.top().getPackageName()));
    }

    /** The add button, first of the group's controls, then the picked file. */
    private void addImage(String group, File file) throws Exception {
        ((ViewGroup) group(group).getChildAt(0)).getChildAt(0).performClick();
        device.settle();
        device.pick(file);
    }

    /** The delete mark over the group's first image. */
    private void deleteFirstImage(String group) throws Exception {
        // Child 0 of the group holds the add controls and child 1 holds the images. Going down
        // child 0 twice reaches the first image's cell, whose child 1 is its delete mark.
        ViewGroup cell = (ViewGroup) ((ViewGroup) ((ViewGroup) group(group).getChildAt(1)).getChildAt(0)).getChildAt(0);
        cell.getChildAt(1).performClick();
        device.waitForBackend();
    }

    @Test
    public void profileFromTheDrawerSavesEachSectionAndAsksThePasswordItThenRequires() throws Exception {
        device.launch();
        device.waitForBackend();
        // This owner has no Subscription, so the main screen first shows the subscription dialog.
        // The negative button dismisses it.
        device.tap("md_buttonDefaultNegative");
        device.up();
        device.menu("nav_administration");
        device.waitForBackend();
        device.waitForBackend();
        assertEquals(email, text("et_profile_email"));

        device.type("et_establishment_name", "Casa Pepa");
        device.type("et_profile_price", "12.5");
        device.tap("cb_wifi");
        device.tap("btn_profile_change_address");
        // The address dialog's field is found by its label text, quotes included, rather than by
        // an id.
        device.type("\"Dirección\"", "Calle Mayor 2");
        device.tapText("Aceptar");
        assertEquals("Calle Mayor 2", text("et_profile_address"));
        device.tap("btn_profile_schedule");
        device.tap("sc_day_open");
        device.tap("fab_schedule_done");
        assertTrue(text("et_profile_schedule").startsWith("Lunes"));
        device.tap("btn_profile_cheque_type");
        device.tapText("Sodexo");
        device.tap("md_buttonDefaultPositive");
        // The chosen cheque type is shown with a trailing space, while the stored value below is
        // the lower-case "sodexo".
        assertEquals("Sodexo ", text("et_profile_cheque_type"));
        addImage("img_add_menu", image("carta"));
        addImage("img_add_gallery", image("comedor"));
        // Turning this on makes every later opening from the drawer ask for the password first.
        device.tap("cb_activate_password_to_access_profile");
        device.tap("btn_done");
        device.waitForBackend();
        device.waitForBackend();

        assertTrue(device.top() instanceof MainActivity);
        assertEquals(string(R.string.message_data_been_saved_correctly), text("snackbar_text"));
        Establishment saved = fetch();
        // The assertions record the getter each form field is saved under. For example, the name
        // is read back from getRestaurant().getAddress(), the price from getRating(), and cb_wifi
        // from isDelivery().
        assertEquals("Casa Pepa", saved.getRestaurant().getAddress());
        assertEquals(12.5, saved.getRating(), 1e-9);
        assertTrue(saved.isDelivery());
        assertEquals("Calle Mayor 2", saved.getLocation().getLabel());
        assertTrue(saved.getSchedule().getWeeks().getDay(0).isOpen());
        assertEquals(Arrays.asList("sodexo"), saved.getPaymentMethods());
        assertEquals(1, saved.getImages().size());
        assertEquals(1, saved.getPhotos().size());

        device.up();
        device.menu("nav_administration");
        // A wrong password keeps the user on MainActivity instead of opening the profile.
        device.type("input", "secret2");
        device.tap("md_buttonDefaultPositive");
        device.waitForBackend();
        assertTrue(device.top() instanceof MainActivity);
        // A phone in Spanish writes decimals with a comma; the price keeps the dot that it is read with.
        Locale phone = Locale.getDefault();
        Locale.setDefault(new Locale("es", "ES"));
        try {
            device.up();
            device.menu("nav_administration");
            device.type("input", "secret1");
            device.tap("md_buttonDefaultPositive");
            device.waitForBackend();
            device.waitForBackend();
            assertEquals("12.50", text("et_profile_price"));
        } finally {
            // Restores the default locale even when an assertion fails, so later tests in the same
            // JVM keep their locale.
            Locale.setDefault(phone);
        }
        // The right password opens the profile with the saved name and the password checkbox still
        // on.
        assertTrue(device.top() instanceof ProfileActivity);
        assertEquals("Casa Pepa", text("et_establishment_name"));
        assertTrue(((CheckBox) device.find("cb_activate_password_to_access_profile")).isChecked());
    }

    @Test
    public void eachCheckboxSetsItsFlagThatTheProfileReadsBack() throws Exception {
        openProfile();
        // The suggestions password box starts hidden. It is tapped here only after
        // cb_admit_suggestions.
        assertEquals(View.GONE, device.find("cb_activate_password_to_access_suggestions").getVisibility());
        device.tap("cb_activate_password_to_access_profile");
        device.tap("cb_admit_suggestions");
        device.tap("cb_activate_password_to_access_suggestions");
        device.tap("btn_done");
        device.waitForBackend();

        Establishment saved = fetch();
        // After the three taps, the assertions record which stored flag each one ends up in: the
        // Establishment's wifi, terrace and parking, and the Restaurant's password and suggestion
        // flags.
        assertTrue(saved.isWifi() && saved.isTerrace() && saved.isParking());
        // The Restaurant is reached through the current Parse user, and fetch() reloads it from
        // the server before its flags are read.
        Restaurant restaurant = ((User) ParseUser.getCurrentUser()).getRestaurant();
        restaurant.fetch();
        assertTrue(restaurant.getPasswordRequiredToEditProfile());
        assertTrue(restaurant.getPasswordRequiredToReviews());
        assertFalse(restaurant.getAdmitSuggestions());

        // A second opening must show all three boxes checked from the stored flags.
        openProfile();
        assertTrue(((CheckBox) device.find("cb_activate_password_to_access_profile")).isChecked());
        assertTrue(((CheckBox) device.find("cb_admit_suggestions")).isChecked());
        assertTrue(((CheckBox) device.find("cb_activate_password_to_access_suggestions")).isChecked());
    }

    @Test
    public void aDeletedStoredImageLeavesItsListAndTheBackend() throws Exception {
        // Stores two menu images and one photo before opening. Deleting the first of each leaves 2
        // - 1 = 1 menu image and 1 - 1 = 0 photos, both in the groups and on the server.
        establishment.setImages(Arrays.asList(new Image("", image("carta 1")), new Image("", image("carta 2"))));
        establishment.setPhotos(Arrays.asList(new Photo("", image("comedor"))));
        Backend.<Void>succeed((callback, error) -> new OwnerVoidActionImpl().execute(establishment, callback, error));
        openProfile();
        assertEquals(2, group("img_add_menu").getImages().size());

        deleteFirstImage("img_add_menu");
        deleteFirstImage("img_add_gallery");

        assertEquals(1, group("img_add_menu").getImages().size());
        assertEquals(0, group("img_add_gallery").getImages().size());
        Establishment saved = fetch();
        assertEquals(1, saved.getImages().size());
        assertEquals(0, saved.getPhotos().size());
    }

    @Test
    public void aProfileThatCannotBeLoadedClosesWithTheError() throws Exception {
        // The user no longer points at a restaurant, so the profile's fetch fails.
        Backend.master("PUT", "users/" + ParseUser.getCurrentUser().getObjectId(), "{\"restaurant\":{\"__op\":\"Delete\"}}");
        device.open(ProfileActivity.createIntent(RuntimeEnvironment.getApplication()));
        // Waits until the profile is gone or finishing, then settles. Only then are the toast and
        // the empty activity list checked.
        Backend.await(() -> device.top() == null || device.top().isFinishing());
        device.settle();

        assertEquals(string(R.string.message_error_there_was_error), ShadowToast.getTextOfLatestToast());
        assertTrue(device.activities().isEmpty());
    }

    @Test
    public void changePasswordShowsTheFieldErrorsThenSavesAValidOne() throws Exception {
        openProfile();
        device.tap("btn_profile_change_password");
        // "abc" fails the password rule, so the error sits on the first field. Two valid but
        // different passwords then put the mismatch error on the repeat field.
        device.type("et_account_password", "abc");
        device.type("et_account_repeat_password", "abc");
        device.tap("btn_change_password");
        assertEquals(string(R.string.error_invalid_password), ((TextView) device.find("et_account_password")).getError().toString());
        device.type("et_account_password", "secret9");
        device.type("et_account_repeat_password", "secret8");
        device.tap("btn_change_password");
        assertEquals(string(R.string.error_password_mismatch), ((TextView) device.find("et_account_repeat_password")).getError().toString());

        device.type("et_account_repeat_password", "secret9");
        device.tap("btn_change_password");
        device.waitForBackend();
        assertEquals(string(R.string.message_password_saved_correctly), text("snackbar_text"));
        // Logging out and back in with the new password proves it was stored. ParseUser.logIn
        // throws if the credentials are refused.
        ParseUser.logOut();
        assertNotNull(ParseUser.logIn(email, "secret9"));
    }

    @Test
    public void aWrongInvitationCodeShowsTheErrorAndAStoredOneMakesASalesperson() throws Exception {
        // A random UUID keeps the code unique across runs, so "NOT-" plus the code can never match
        // a stored one.
        String code = "CODE-" + UUID.randomUUID();
        Backend.createWithMasterKey("InvitationCode", "{\"code\":\"" + code + "\"}");
        openProfile();

        device.tap("text_invitation_code");
        device.type("input", "NOT-" + code);
        device.tap("md_buttonDefaultPositive");
        device.waitForBackend();
        // A code with no stored match shows the error snackbar and leaves the field visible for
        // another try.
        assertEquals(string(R.string.error_invitation_code), text("snackbar_text"));

        device.tap("text_invitation_code");
        device.type("input", code);
        device.tap("md_buttonDefaultPositive");
        device.waitForBackend();
        // A stored code shows the congratulation dialog, hides the invitation field, and points
        // the user at a salesperson. That pointer is confirmed by fetching the user again.
        assertEquals("Enhorabuena", ((MaterialDialog) device.dialog()).getTitleView().getText().toString());
        assertEquals(View.INVISIBLE, device.top().findViewById(R.id.text_invitation_code).getVisibility());
        assertTrue(ParseUser.getCurrentUser().fetch().has("salesperson"));
    }
}
