/*
 * Picks the first screen at launch: with no Parse current user it opens the wizard, otherwise the
 * main screen.
 */
package com.pelrinor.admin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelrinor.admin.ui.navigation.MainActivity;
import com.pelrinor.admin.ui.wizard.WizardActivity;
import com.parse.ParseUser;

public class SplashScreenActivity extends AppCompatActivity {
  public static Intent createIntent(Context context){
    return new Intent(context, SplashScreenActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent launchActivity;
    if(ParseUser.getCurrentUser() == null) {
      launchActivity = new Intent(this, WizardActivity.class);
    } else {
      // Starts a background refresh of the user's data without waiting, so MainActivity may start
      // before it ends.
      ParseUser.getCurrentUser().fetchIfNeededInBackground();
      launchActivity = new Intent(this, MainActivity.class);
    }

    startActivity(launchActivity);
    // Finishing drops the splash from the back stack, so Back does not return to it.
    finish();
  }
}
