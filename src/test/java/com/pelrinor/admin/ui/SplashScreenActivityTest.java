/*
 * Finds the launcher activity from the package manager's launch intent instead of naming a class,
 * and builds it with no logged-in user. It then checks that the activity started WizardActivity
 * and is finishing. Finally it builds the wizard from that very intent and checks its window is
 * shown.
 */
package com.pelrinor.admin.ui;

import android.app.Activity;
import android.content.Intent;

import com.pelrinor.admin.MenuAndMenuApplication;
import com.pelrinor.admin.ui.wizard.WizardActivity;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void theLauncherOpensTheWizardWithoutALoggedInUser() throws Exception {
        // Logging out first makes the splash see no current user.
        ParseUser.logOut();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MenuAndMenuApplication);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());

        // The class is loaded by name and narrowed with asSubclass, which throws
        // ClassCastException if the launcher component is not an Activity.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();

        // Returns the intent the splash started during setup(), which is then used to build the
        // wizard.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WizardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        WizardActivity wizard = Robolectric.buildActivity(WizardActivity.class, next).setup().get();
        assertTrue(wizard.getWindow().getDecorView().isShown());
    }
}
