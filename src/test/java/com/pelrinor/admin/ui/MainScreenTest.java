/*
 * Drives the logged-in main screen through a Device and checks the screen and the records on the
 * server, which are read back with Backend.master. Each test signs up a fresh owner with
 * signUpOwner, which makes that owner the current Parse user. Most tests then call mainScreen(),
 * which also links an active Subscription before launching, so no subscription dialog gets in the
 * way. From there the tests open drawer items, pick images and select calendar days. They compare
 * snackbar texts, toasts, FirebaseAnalytics log lines and the dates stored on each Menu of the
 * restaurant.
 */
package com.pelrinor.admin.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.design.widget.NavigationView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrinor.admin.Backend;
import com.pelrinor.admin.Device;
import com.pelrinor.admin.R;
import com.pelrinor.admin.data.model.User;
import com.pelrinor.admin.model.Document;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.service.OwnerActionImpl;
import com.pelrinor.admin.ui.contact.ContactActivity;
import com.pelrinor.admin.ui.contact.ContactFragment;
import com.pelrinor.admin.ui.login.LogInActivity;
import com.pelrinor.admin.ui.menu.FullScreenImageActivity;
import com.pelrinor.admin.ui.menu.multiple.AddMenuFragment;
import com.pelrinor.admin.ui.menu.multiple.MenuScheduledEvent;
import com.pelrinor.admin.ui.menu.multiple.SelectedDates;
import com.pelrinor.admin.ui.menu.multiple.SelectDaysCalendarFragment;
import com.pelrinor.admin.ui.menu.today.AddMenuTodayTodayFragment;
import com.pelrinor.admin.ui.navigation.MainActivity;
import com.pelrinor.admin.ui.profile.ProfileActivity;
import com.pelrinor.admin.ui.suggestions.SuggestionActivity;
import com.pelrinor.admin.ui.wizard.WizardActivity;
import com.pelrinor.admin.utils.DateUtils;
import com.pelrinor.imagepicker.AddImagesGroupView;
import com.parse.ParseUser;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.pelrinor.admin.Backend.newEmail;
import static com.pelrinor.admin.Backend.signUpOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's jobs, once logged in, against the backend stand-in: drawer, today's menu,
 * menu calendar, web pages and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The image that every test picks. The path is relative to the working directory, so the tests
     * must run from the module folder for the file to be found.
     */
    private static final File IMAGE = new File("src/main/res/drawable/ic_restaurant_menu.png");

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Device.
     * Tests that need a second screen started from its own intent create an extra Device.
     */
    private final Device device = new Device();

    @Before
    public void start() throws Exception {
        // Logging out before each test means no current user is left over from an earlier test.
        // signUpOwner or the User sign-up later sets a fresh one.
        ParseUser.logOut();
        Device.createProviders();
    }

    /**
     * Writes fields onto the current user's record with the master call. It needs a current user,
     * because ParseUser.getCurrentUser() returns null after a log out and getObjectId() would then
     * fail.
     */
    private static void setOnUser(String json) throws Exception {
        Backend.master("PUT", "users/" + ParseUser.getCurrentUser().getObjectId(), json);
    }

    /** Points the current user at a new Subscription. */
    private static void subscribe(boolean active) throws Exception {
        // Creates the Subscription record, takes its objectId from the response, and stores a
        // Parse Pointer to it on the user. For example, subscribe(false) posts {"active":false},
        // which the subscription test expects to still raise the dialog.
        String id = Backend.master("POST", "classes/Subscription", "{\"active\":" + active + "}").getString("objectId");
        setOnUser("{\"subscription\":{\"__type\":\"Pointer\",\"className\":\"Subscription\",\"objectId\":\"" + id + "\"}}");
    }

    /** A new owner with an active subscription, on the main screen. */
    private Establishment mainScreen() throws Exception {
        // The order matters. Signing up sets the current user that subscribe writes to. Launching
        // only afterwards lets the screen see an active subscription, so no dialog appears.
        Establishment owner = signUpOwner(newEmail(), "secret1");
        subscribe(true);
        device.launch();
        device.waitForBackend();
        return owner;
    }

    /** The dates of each menu of the restaurant, as stored. */
    private static List<String> storedMenus(Establishment owner) throws Exception {
        // Builds a $relatedTo query for the Menu records in the "menu" relation of the Restaurant
        // whose objectId is owner.getName(). The query goes in the URL, so it is URL-encoded.
        String where = "{\"$relatedTo\":{\"object\":{\"__type\":\"Pointer\",\"className\":\"Restaurant\",\"objectId\":\""
                + owner.getName() + "\"},\"key\":\"menu\"}}";
        JSONArray menus = Backend.master("GET", "classes/Menu?where=" + URLEncoder.encode(where, "UTF-8"), null).getJSONArray("results");
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < menus.length(); i++) {
            // Each Menu's dates array is kept as its JSONArray.toString(). Tests build the
            // expected value the same way, from DateUtils.formatDate, so both sides use one
            // serialization. One menu with two days gives a single string holding both dates in
            // stored order.
            dates.add(menus.getJSONObject(i).getJSONArray("dates").toString());
        }
        return dates;
    }

    /**
     * A drawer item can only be tapped once the drawer is open, so up() comes first.
     */
    private void open(String item) throws Exception {
        device.up();
        device.menu(item);
    }

    /**
     * Returns whatever fragment fills R.id.content_main of the top activity. The cast fails if the
     * top activity is not a FragmentActivity.
     */
    private Fragment content() {
        return ((FragmentActivity) device.top()).getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static boolean logged(String event) {
        // Looks through the entries Robolectric's ShadowLog captured under the FirebaseAnalytics
        // tag. It needs an exact message match: logged("X") only matches "event X".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals("event " + event)) {
                return true;
            }
        }
        return false;
    }

    private DrawerLayout drawer() {
        return (DrawerLayout) device.find("drawer_layout");
    }

    private static Date daysFromToday(int days) {
        // Starts from DateUtils.getStartCalendar() so the result lines up with the Dates the
        // calendar selects. Calendar.add rolls over month ends: adding 1 on the last day of a
        // month gives the first day of the next month.
        Calendar day = DateUtils.getStartCalendar();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day.getTime();
    }

    @Test
    public void drawerShowsTheRestaurantNameAndEachItemOpensItsScreen() throws Exception {
        // Checks that the home content is today's menu with no dialog. It then checks that each
        // drawer item either swaps the content fragment or starts its own activity.
        mainScreen();
        assertTrue(device.top() instanceof MainActivity);
        assertNull(device.dialog());
        assertTrue(content() instanceof AddMenuTodayTodayFragment);
        assertEquals("Casa Pepe", text("tv_header_restaurant_name"));

        device.up();
        assertTrue(drawer().isDrawerOpen(Gravity.START));
        device.menu("nav_add_menu");
        // Choosing an item closes the drawer, so every later step has to reopen it through open().
        assertFalse(drawer().isDrawerOpen(Gravity.START));
        assertTrue(content() instanceof SelectDaysCalendarFragment);
        open("nav_add_today_menu");
        assertTrue(content() instanceof AddMenuTodayTodayFragment);
        open("nav_suggestion");
        assertTrue(device.top() instanceof SuggestionActivity);
        assertTrue(logged("MYM_OPEN_REVIEWS_OK"));
        // Leaves SuggestionActivity so the drawer of MainActivity is reachable again for the next
        // item.
        device.back();
        open("nav_administration");
        assertTrue(device.top() instanceof ProfileActivity);
    }

    @Test
    public void backClosesTheDrawerReturnsFromAddMenuToTheCalendarAndExitsOnASecondPress() throws Exception {
        mainScreen();
        device.up();
        device.back();
        assertFalse(drawer().isDrawerOpen(Gravity.START));
        assertTrue(device.top() instanceof MainActivity);

        // Selecting tomorrow and confirming with fab_done moves to the AddMenuFragment step. Back
        // then returns to the calendar rather than leaving the screen.
        open("nav_add_menu");
        device.waitForBackend();
        ((CalendarPickerView) device.find("cv_menu")).selectDate(daysFromToday(1));
        device.tap("fab_done");
        assertTrue(content() instanceof AddMenuFragment);
        device.back();
        assertTrue(content() instanceof SelectDaysCalendarFragment);

        // At the top level, the first back press only shows the press-again toast.
        device.back();
        assertEquals(string(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        // The app reads the wall clock.
        Thread.sleep(2100);
        // Because the pause outlasted the press-again window, this press counts as a first press
        // again and MainActivity stays. The immediate next press then closes it, leaving no
        // activities.
        device.back();
        assertTrue(device.top() instanceof MainActivity);
        device.back();
        assertTrue(device.activities().isEmpty());
    }

    @Test
    public void todaysMenuSavesAPickedImageDeletesItAndShowsThePassedImage() throws Exception {
        // Saves one image as today's menu and expects a single Menu whose dates hold only today.
        Establishment owner = mainScreen();
        assertEquals(DateUtils.formatDate(new Date()), text("tv_date"));
        device.tapText("+");
        device.pick(IMAGE);
        device.tapText("Listo");
        device.waitForBackend();
        assertEquals(string(R.string.message_today_menu_saved), text("snackbar_text"));
        assertTrue(logged("MYM_ADD_MENU_TODAY"));
        // Built with the same JSONArray serialization storedMenus uses, so only the date values
        // are compared.
        String today = new JSONArray(Collections.singletonList(DateUtils.formatDate(new Date()))).toString();
        assertEquals(Collections.singletonList(today), storedMenus(owner));

        open("nav_add_today_menu");
        device.waitForBackend();
        AddImagesGroupView picker = (AddImagesGroupView) device.find("ci_menu_group");
        assertEquals(1, picker.getImages().size());
        // Removing the only image does not delete the Menu record. The record stays, with an empty
        // dates array, which is what "[]" checks.
        device.tapText("x");
        device.waitForBackend();
        assertEquals(Collections.singletonList("[]"), storedMenus(owner));

        // A separate Device starts a fresh MainActivity from an intent carrying ARG_URL_IMAGE. The
        // test expects that file as the first image of the picker.
        Device passed = new Device();
        passed.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ARG_URL_IMAGE", IMAGE.getPath()));
        passed.waitForBackend();
        assertEquals(IMAGE, ((AddImagesGroupView) passed.find("ci_menu_group")).getImages().get(0).getFile());
    }

    /**
     * Depth-first search for the first CalendarCellView flagged as today. It returns null when
     * none is shown, so tapToday needs today's cell to be on screen.
     */
    private CalendarCellView todayCell(View view) {
        if (view instanceof CalendarCellView && ((CalendarCellView) view).isToday()) {
            return (CalendarCellView) view;
        }
        // The instanceof test in the loop condition stops plain views from being searched for
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CalendarCellView cell = todayCell(((ViewGroup) view).getChildAt(i));
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }

    private void tapToday() throws Exception {
        // Clicks the cell itself rather than calling selectDate, so the calendar's click handling
        // runs. On a day that already has a menu, that handling opens the dialog used below.
        todayCell(device.find("cv_menu")).performClick();
        device.settle();
    }

    @Test
    public void calendarSchedulesOneMenuForTheNewDaysThenViewsAndDeletesADay() throws Exception {
        // Selects today by tap and tomorrow by selectDate, then saves one image for both days. The
        // result must be one Menu with both dates, today first.
        Establishment owner = mainScreen();
        open("nav_add_menu");
        device.waitForBackend();
        tapToday();
        ((CalendarPickerView) device.find("cv_menu")).selectDate(daysFromToday(1));
        device.tap("fab_done");
        device.waitForBackend();
        device.tapText("+");
        device.pick(IMAGE);
        device.tapText("Listo");
        device.waitForBackend();

        assertEquals(string(R.string.message_the_menus_have_been_saved_correctly), text("snackbar_text"));
        assertTrue(content() instanceof AddMenuTodayTodayFragment);
        assertTrue(logged("MYM_ADD_MENU_SCHEDULED"));
        String days = new JSONArray(Arrays.asList(DateUtils.formatDate(new Date()), DateUtils.formatDate(daysFromToday(1)))).toString();
        assertEquals(Collections.singletonList(days), storedMenus(owner));
        // The back press shows the exit toast and stays on today's menu. This shows the add-menu
        // steps were not left on the back stack after the save.
        device.back();
        assertEquals(string(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertTrue(content() instanceof AddMenuTodayTodayFragment);

        open("nav_add_menu");
        device.waitForBackend();
        CalendarPickerView calendar = (CalendarPickerView) device.find("cv_menu");
        // Reopening the calendar shows the saved day as selected.
        assertTrue(calendar.getSelectedDates().contains(DateUtils.today()));
        tapToday();
        // On a day that already has a menu, the negative button opens the image full screen. The
        // image file is passed as the "file" extra.
        device.tap("md_buttonDefaultNegative");
        assertTrue(device.top() instanceof FullScreenImageActivity);
        assertNotNull(device.top().getIntent().getSerializableExtra("file"));
        // Picasso hands the decoded image over after 200 ms of the device's clock, which the first wait ends with.
        device.waitForBackend();
        device.waitForBackend();
        assertNotNull(((ImageView) device.find("img_menu")).getDrawable());
        device.tap("fab_close");

        // The positive button of the same dialog removes the day. The day must leave both the
        // calendar selection and the stored dates, while tomorrow stays on the same Menu.
        tapToday();
        device.tap("md_buttonDefaultPositive");
        device.waitForBackend();
        assertFalse(calendar.getSelectedDates().contains(DateUtils.today()));
        String left = new JSONArray(Collections.singletonList(DateUtils.formatDate(daysFromToday(1)))).toString();
        assertEquals(Collections.singletonList(left), storedMenus(owner));
    }

    @Test
    public void webPagesLoadTheirUrlsAndContactActivityShowsContactUnderItsToolbar() throws Exception {
        mainScreen();
        // Each row pairs a drawer item with the WebView that shows it, and urls[i] is the address
        // expected for pages[i]. For example, row 3 opens nav_subscription inside wb_faq but must
        // load url_subscription.
        String[][] pages = {{"nav_contact", "wb_contact"}, {"nav_faq", "wb_faq"},
                {"nav_terms_conditions", "wb_terms_conditions"}, {"nav_subscription", "wb_faq"}};
        int[] urls = {R.string.url_contact, R.string.url_faq, R.string.url_terms_and_conditions, R.string.url_subscription};
        for (int i = 0; i < pages.length; i++) {
            open(pages[i][0]);
            assertEquals(string(urls[i]), shadowOf((WebView) device.find(pages[i][1])).getLastLoadedUrl());
        }

        // ContactActivity must host ContactFragment in fl_contact, loading the same contact URL.
        // Its toolbar's up action returns to MainActivity.
        device.open(new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class));
        assertTrue(((FragmentActivity) device.top()).getSupportFragmentManager().findFragmentById(R.id.fl_contact) instanceof ContactFragment);
        assertEquals(string(R.string.url_contact), shadowOf((WebView) device.find("wb_contact")).getLastLoadedUrl());
        assertNotNull(device.find("toolbar"));
        device.up();
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void logOutAsksThenLogsOutToTheWizard() throws Exception {
        mainScreen();
        device.up();
        // The negative button keeps the user logged in. Only the positive one logs out and ends on
        // WizardActivity.
        device.tap("btn_log_out");
        device.tap("md_buttonDefaultNegative");
        assertNotNull(ParseUser.getCurrentUser());

        device.tap("btn_log_out");
        device.tap("md_buttonDefaultPositive");
        device.waitForBackend();
        assertTrue(device.top() instanceof WizardActivity);
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void aUserWithoutARestaurantGetsTheErrorToastAndIsLoggedOut() throws Exception {
        // Signs up a plain User with no restaurant, so the main screen cannot find one at launch.
        User user = new User();
        String email = newEmail();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword("secret1");
        // Backend.succeed takes a function of a success and an error callback. This lambda routes
        // the exception from signUpInBackground to one of them: null means success.
        Backend.<Void>succeed((callback, error) -> user.signUpInBackground(e -> {
            if (e == null) callback.execute(null); else error.execute(e);
        }));
        device.launch();
        device.waitForBackend();

        // The launch has three outcomes: the Spanish error toast, the
        // MYM_ADD_MENU_ERROR_NO_RESTAURANT event, and a log out back to LogInActivity.
        assertEquals("Hubo un error al encontrar tu restaurante", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("MYM_ADD_MENU_ERROR_NO_RESTAURANT"));
        assertTrue(device.top() instanceof LogInActivity);
        assertNull(ParseUser.getCurrentUser());
    }

    // The rules the jobs rest on.

    @Test
    public void calendarKeepsExistingDaysUnselectableAndPostsOnlyNewDays() throws Exception {
        // Stores a Menu for today through OwnerActionImpl before launching, so the calendar opens
        // with today already selected.
        Establishment owner = signUpOwner(newEmail(), "secret1");
        Document menu = new Document();
        menu.setFile(IMAGE);
        menu.setDates(Collections.singletonList(DateUtils.today()));
        owner.setDocument(menu);
        Backend.<Establishment>succeed((callback, error) -> new OwnerActionImpl().execute(owner, callback, error));
        subscribe(true);
        device.launch();
        device.waitForBackend();
        open("nav_add_menu");
        device.waitForBackend();
        CalendarPickerView calendar = (CalendarPickerView) device.find("cv_menu");
        assertEquals(Collections.singletonList(DateUtils.today()), calendar.getSelectedDates());

        // selectDate returns false for the stored day and true for a new one. The dates handed to
        // the next step in the "dates" argument hold only the new day, three days ahead.
        assertFalse(calendar.selectDate(DateUtils.today()));
        assertTrue(calendar.selectDate(daysFromToday(3)));
        device.tap("fab_done");
        assertEquals(Collections.singletonList(daysFromToday(3)), content().getArguments().getSerializable("dates"));
    }

    @Test
    public void subscriptionCheckShowsTheDialogOnlyWithoutAnActiveOneAndNeverToASalesperson() throws Exception {
        // The null entry means no Subscription pointer at all, false an inactive one, and true an
        // active one. Only true should avoid the dialog.
        Boolean[] subscriptions = {null, false, true};
        for (Boolean active : subscriptions) {
            signUpOwner(newEmail(), "secret1");
            if (active != null) {
                subscribe(active);
            }
            Device main = new Device();
            main.launch();
            main.waitForBackend();
            // The elements are autoboxed from the literals true and false, which yields the cached
            // Boolean.TRUE and Boolean.FALSE. So the identity check active != Boolean.TRUE is
            // reliable here. For false, the check is true and a dialog is required.
            assertEquals(active != Boolean.TRUE, main.dialog() != null);
            // Only in the no-subscription case is the positive button tapped. It must load the
            // subscription URL in wb_faq.
            if (active == null) {
                main.tap("md_buttonDefaultPositive");
                assertEquals(string(R.string.url_subscription), shadowOf((WebView) main.find("wb_faq")).getLastLoadedUrl());
            }
        }

        signUpOwner(newEmail(), "secret1");
        // A fresh value from newEmail() serves as a code no other record uses. The user points at
        // that InvitationCode as salesperson and has no Subscription, yet must see no dialog and
        // no subscription item.
        String code = Backend.master("POST", "classes/InvitationCode", "{\"code\":\"" + newEmail() + "\"}").getString("objectId");
        setOnUser("{\"salesperson\":{\"__type\":\"Pointer\",\"className\":\"InvitationCode\",\"objectId\":\"" + code + "\"}}");
        Device main = new Device();
        main.launch();
        main.waitForBackend();
        assertNull(main.dialog());
        assertFalse(((NavigationView) main.find("nav_view")).getMenu().findItem(R.id.nav_subscription).isVisible());

        // Opened by an intent with an action, the screen sets up no drawer; subscribing still opens the page.
        signUpOwner(newEmail(), "secret1");
        // This owner has no Subscription, so the dialog appears and its positive button can be
        // tapped.
        Device fromAction = new Device();
        fromAction.open(new Intent(Intent.ACTION_VIEW).setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        fromAction.waitForBackend();
        fromAction.tap("md_buttonDefaultPositive");
        assertEquals(string(R.string.url_subscription), shadowOf((WebView) fromAction.find("wb_faq")).getLastLoadedUrl());
    }

    @Test
    public void menusScheduledWhileTheAppIsInTheBackgroundEndTheAddMenuStep() throws Exception {
        signUpOwner(newEmail(), "secret1");
        subscribe(true);
        // Built with Robolectric directly so the test can drive each lifecycle step. setup()
        // creates, starts and resumes the activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Posting the selected dates and idling the main looper lets the subscriber's work run
        // before the activity is paused.
        EventBus.getDefault().post(new SelectedDates(Collections.singletonList(daysFromToday(1))));
        shadowOf(Looper.getMainLooper()).idle();

        // The save answers after the owner left the app, and the owner comes back.
        main.pause().stop();
        // MenuScheduledEvent arrives while the activity is stopped. After it restarts, the content
        // must still end on today's menu.
        EventBus.getDefault().post(new MenuScheduledEvent());
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof AddMenuTodayTodayFragment);
        main.pause().stop().destroy();
    }
}
