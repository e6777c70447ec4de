package com.pelrinor.admin;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device's part for the app under Robolectric: starts the launcher activity as Android
 * would, starts each activity the app asks for, hands results back to the caller, returns to the
 * activity below a finished one, and does what a person does on the screen.
 */
public class Device {

    private static final long WAIT_MS = 20_000;
    private static final long QUIET_MS = 1_500;

    /** The activities of the task, the top one last, each with the request that started it. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<IntentForResult> requests = new ArrayList<>();
    /** A system pick (image) that no activity of the app answers: the next pick step does. */
    private IntentForResult pendingPick;
    private Activity pickCaller;
    private String lastToast;
    /** The view the last scroll step brought up: a tap on a text looks there first. */
    private View scrolledTo;
    /** The page each web view last loaded, as the phone's browser engine has it. */
    private final Map<WebView, String> loadedPages = new WeakHashMap<>();

    public void launch() throws ClassNotFoundException {
        open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts the activity of the intent as another app would, with no result wanted. */
    public void open(Intent intent) throws ClassNotFoundException {
        start(new IntentForResult(intent, -1, null));
        settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The activities of the task, the top one last. */
    public List<Activity> activities() {
        List<Activity> activities = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            activities.add(controller.get());
        }
        return activities;
    }

    /** The dialog open over the top activity; one of an activity below doesn't show. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        Context owner = dialog.getContext();
        while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == top() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private void start(IntentForResult request) throws ClassNotFoundException {
        Intent intent = request.intent;
        if (intent.getComponent() == null) {
            if (Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction())) {
                pendingPick = request;
                pickCaller = top();
            }
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                requests.remove(requests.size() - 1);
            }
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
        requests.add(request);
    }

    /**
     * Lets the main looper run, then starts what the app started and unwinds what it finished,
     * until nothing more happens.
     */
    public void settle() throws ClassNotFoundException {
        // A second of the device's clock: animations, page scrolls and delayed posts run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        if (!stack.isEmpty()) {
            frame();
        }
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            // Robolectric hands the started activities back newest first.
            List<IntentForResult> started = new ArrayList<>();
            IntentForResult next;
            while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                started.add(0, next);
            }
            for (IntentForResult request : started) {
                start(request);
                changed = true;
            }
            if (!stack.isEmpty() && top().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
                IntentForResult request = requests.remove(requests.size() - 1);
                finished.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    if (request.requestCode >= 0) {
                        shadowOf(below.get()).receiveResult(request.intent,
                                shadowOf(finished.get()).getResultCode(), shadowOf(finished.get()).getResultIntent());
                    }
                    below.restart().resume();
                }
                changed = true;
            }
        }
    }

    /** Lets the backend answer: runs until the screen stays the same for a while, bounded. */
    public void waitForBackend() throws ClassNotFoundException, InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        String screen = describe();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < QUIET_MS) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            loadPages();
            String now = describe();
            if (!now.equals(screen)) {
                screen = now;
                quietSince = System.currentTimeMillis();
            }
        }
        settle();
    }

    /**
     * Loads the page that each web view asked for, as the phone's browser engine does (Robolectric's
     * loads none), and tells the view's client that it finished when the server serves it.
     */
    private void loadPages() {
        for (WebView page : webViews(top().getWindow().getDecorView(), new ArrayList<>())) {
            String url = shadowOf(page).getLastLoadedUrl();
            WebViewClient client = shadowOf(page).getWebViewClient();
            if (url != null && !url.equals(loadedPages.put(page, url)) && client != null && served(url)) {
                client.onPageStarted(page, url, null);
                client.onPageFinished(page, url);
            }
        }
    }

    /** The web views under the view, shown or not: Robolectric's have no size. */
    private static List<WebView> webViews(View view, List<WebView> into) {
        if (view instanceof WebView) {
            into.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static boolean served(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** The view of that id, the app's or else Android's (a dialog's input is android:id/input). */
    public View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "android");
        }
        View view = id == 0 ? null : root().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    public void tap(String idName) throws ClassNotFoundException {
        find(idName).performClick();
        settle();
    }

    /**
     * Taps the view showing the text, or the link over that text inside a longer one; those in
     * the view that the last scroll brought up come first. A touch never reaches a disabled view:
     * a match whose click target is disabled is passed over.
     */
    public void tapText(String text) throws ClassNotFoundException {
        List<TextView> views = new ArrayList<>();
        if (scrolledTo != null && scrolledTo.getRootView() == root()) {
            collect(scrolledTo, views);
        }
        collect(root(), views);
        for (TextView view : views) {
            if (text.contentEquals(view.getText())) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                if (!target.isEnabled()) {
                    continue;
                }
                target.performClick();
                settle();
                return;
            }
        }
        for (TextView view : views) {
            int at = view.getText().toString().indexOf(text);
            if (at >= 0 && view.getText() instanceof Spanned) {
                ClickableSpan[] links = ((Spanned) view.getText()).getSpans(at, at + text.length(), ClickableSpan.class);
                if (links.length > 0) {
                    links[0].onClick(view);
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no \"" + text + "\" on " + top().getClass().getSimpleName());
    }

    /** Types into the field of that id, or into the one whose hint is the quoted text. */
    public void type(String field, String text) throws ClassNotFoundException {
        if (field.startsWith("\"")) {
            List<EditText> views = new ArrayList<>();
            collect(root(), views, EditText.class);
            for (EditText view : views) {
                if (view.getHint() != null && field.equals("\"" + view.getHint() + "\"")) {
                    keyboard(view, text);
                    settle();
                    return;
                }
            }
            throw new AssertionError("no field " + field + " on " + top().getClass().getSimpleName());
        }
        keyboard((EditText) find(field), text);
        settle();
    }

    /**
     * Replaces the field's text as the soft keyboard does, through its input connection: the field
     * then drops an error that the edit didn't set again.
     */
    private static void keyboard(EditText view, String text) {
        InputConnection connection = view.onCreateInputConnection(new EditorInfo());
        connection.setSelection(0, view.length());
        connection.commitText(text, 1);
    }

    /** Scrolls the view of that id to the top of the scroll view that holds it, as a swipe does. */
    public void scroll(String idName) throws ClassNotFoundException {
        View view = scrolledTo = find(idName);
        int top = 0;
        while (view.getParent() instanceof View && !(view.getParent() instanceof ScrollView)) {
            top += view.getTop();
            view = (View) view.getParent();
        }
        if (!(view.getParent() instanceof ScrollView)) {
            throw new AssertionError("no scroll view holds " + idName);
        }
        ((ScrollView) view.getParent()).scrollTo(0, top + view.getTop());
        settle();
    }

    public void back() throws ClassNotFoundException {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    /**
     * Taps the toolbar's navigation button as a person does (the drawer's toggle, or the arrow the
     * app set there); without one, the home item, as the action bar hands it on.
     */
    public void up() throws ClassNotFoundException {
        List<android.support.v7.widget.Toolbar> toolbars = new ArrayList<>();
        collect(top().getWindow().getDecorView(), toolbars, android.support.v7.widget.Toolbar.class);
        for (android.support.v7.widget.Toolbar toolbar : toolbars) {
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View child = toolbar.getChildAt(i);
                if (child instanceof android.widget.ImageButton && child.getContentDescription() != null
                        && child.getContentDescription().equals(toolbar.getNavigationContentDescription())) {
                    child.performClick();
                    settle();
                    return;
                }
            }
        }
        top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        settle();
    }

    /** A drawer item, or else an options menu item. */
    public void menu(String idName) throws ClassNotFoundException {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<NavigationView> drawers = new ArrayList<>();
        collect(top().getWindow().getDecorView(), drawers, NavigationView.class);
        if (!drawers.isEmpty() && drawers.get(0).getMenu().findItem(id) != null) {
            drawers.get(0).getMenu().performIdentifierAction(id, 0);
        } else {
            top().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
        }
        settle();
    }

    /** Answers the pending image pick with the file. */
    public void pick(File file) throws ClassNotFoundException {
        if (pendingPick == null) {
            throw new AssertionError("no image pick is pending");
        }
        shadowOf(pickCaller).receiveResult(pendingPick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        pendingPick = null;
        settle();
    }

    public void date(int year, int month, int day) throws ClassNotFoundException {
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    public void time(int hour, int minute) throws ClassNotFoundException {
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The top activity, the open dialog and the latest toast, with each visible text and its id. */
    public String describe() {
        StringBuilder out = new StringBuilder(top().getClass().getSimpleName()).append('\n');
        texts(top().getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog ").append(dialog.getClass().getSimpleName()).append('\n');
            texts(dialog.getWindow().getDecorView(), out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.append("toast \"").append(toast).append("\"\n");
        }
        return out.toString();
    }

    /** Forgets the toasts shown so far, so that the next description shows only a new one. */
    public void seenToasts() {
        lastToast = ShadowToast.getTextOfLatestToast();
    }

    private static void texts(View root, StringBuilder out) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        for (TextView view : views) {
            CharSequence text = view.getText();
            String kind = "";
            if (text.length() == 0 && view instanceof EditText && view.getHint() != null) {
                text = view.getHint();
                kind = " (hint)";
            }
            if (text.length() > 0) {
                out.append("  ").append(idName(view)).append(": \"").append(text).append('"').append(kind);
                if (view.getError() != null) {
                    out.append(" error \"").append(view.getError()).append('"');
                }
                out.append('\n');
            }
        }
        for (WebView page : webViews(root, new ArrayList<>())) {
            if (!page.isShown()) {
                continue;
            }
            out.append("  ").append(idName(page)).append(": web page ").append(shadowOf(page).getLastLoadedUrl()).append('\n');
        }
    }

    /** The view's id name as the steps give it, "-" for a view without one. */
    private static String idName(View view) {
        return view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
    }

    private static void collect(View view, List<TextView> into) {
        collect(view, into, TextView.class);
    }

    /** The views of that type that show on the screen (not those of a page scrolled away). */
    private static <T extends View> void collect(View view, List<T> into, Class<T> type) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into, type);
            }
        }
    }

    /** Draws the screen, and the open dialog over it, into a PNG file. */
    public void screenshot(File file) throws IOException {
        View screen = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        screen.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Creates the manifest's content providers (Picasso's among them), as Android does when the
     * app's process starts; Robolectric creates each only when it is first asked for.
     */
    public static void createProviders() throws Exception {
        android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
        for (android.content.pm.ProviderInfo provider : info.providers) {
            RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    /**
     * Draws the screen once, as the device does between steps: what moves only while it is drawn
     * (the drawer's slide) comes to rest.
     */
    private void frame() {
        View screen = top().getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Installs the app as Android does: grants the permissions that its manifest asks for (all
     * normal ones).
     */
    public static void install() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(requested);
    }
}
