/*
 * Shows the login form and, when LogInFragment posts an EmptyLoginHolder, swaps in the sign-up
 * form from SignInFragment in the same container. isSignInStep records which form is showing. On
 * the sign-up form the up arrow is visible, the back key does nothing, and up asks for
 * confirmation before returning to the login form. The image URL from the ARG_URL_IMAGE extra is
 * passed to both fragments. Events reach onEvent only between onStart and onStop, while the
 * activity is registered with EventBus.
 */
package com.pelrinor.admin.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelrinor.admin.R;
import com.pelrinor.admin.ui.base.BaseActivity;
import com.pelrinor.admin.ui.signin.SignInFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LogInActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * True while SignInFragment is showing; it also drives whether the up arrow is displayed.
     */
    private boolean isSignInStep;
    /**
     * Cleared after the first showLogInForm, so later returns to the login form slide in from the
     * left.
     */
    private boolean isFirstLoad = true;
    private String imageUrl;

    public static Intent createIntent(Context context) {
        return new Intent(context, LogInActivity.class);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_log_in;
    }

    @Override
    public void onBackPressed() {
        // On the sign-up form the back key is swallowed, so the only way to leave it is the up
        // confirmation dialog.
        if (!isSignInStep) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportActionBar(mToolbar);

        imageUrl = getIntent().getStringExtra("ARG_URL_IMAGE");

        showLogInForm();
    }

    private void showLogInForm() {
        isSignInStep = false;
        getSupportActionBar().setDisplayHomeAsUpEnabled(isSignInStep);
        getSupportActionBar().setDisplayShowHomeEnabled(isSignInStep);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first fragment appears without an animation
        if (!isFirstLoad) {
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        }
        fragmentTransaction.replace(R.id.content_log_in,
                LogInFragment.newInstance(imageUrl))
                .commit();

        isFirstLoad = false;
    }

    @Subscribe
    public void onEvent(EmptyLoginHolder emptyLoginHolder) {
        isSignInStep = true;
        getSupportActionBar().setDisplayHomeAsUpEnabled(isSignInStep);
        getSupportActionBar().setDisplayShowHomeEnabled(isSignInStep);
        // Slides the sign-up form in from the right, the reverse of the animation used when going
        // back.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(R.id.content_log_in, SignInFragment.newInstance(imageUrl))
                .commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (isSignInStep) {
            new MaterialDialog.Builder(this)
                    .title("Salir del registro")
                    .content("Estás apunto de salir del registro y perder los datos introducidos. ¿Estás seguro de que deseas salir?")
                    .positiveText("Salir")
                    .negativeText("Cancelar")
                    .positiveColor(Color.parseColor("#53e01c2c"))
                    .negativeColor(Color.parseColor("#E01C2C"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            showLogInForm();
                        }
                    })
                    .show();
            // Returning here skips the default up handling while the dialog is open; the form
            // switches back only if the user confirms.
            return false;
        }

        showLogInForm();

        return super.onSupportNavigateUp();
    }

}
