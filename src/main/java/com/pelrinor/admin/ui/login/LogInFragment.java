/*
 * Runs the login screen as the view side of a LogInPresenter. A tap on the login button hides the
 * keyboard, swaps the form for a progress bar and hands the trimmed e-mail and password to the
 * presenter. The presenter answers through the LogInView methods: errors bring the form back, and
 * success opens MainActivity. The e-mail and password fields are checked on every text change. The
 * sign-up button posts an EmptyLoginHolder for the hosting activity, and the forgotten-password
 * dialog validates an address before asking the presenter for a reset. The logo is hidden while
 * the soft keyboard is open.
 */
package com.pelrinor.admin.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.InputType;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelrinor.admin.R;
import com.pelrinor.admin.service.KeyActionImpl;
import com.pelrinor.admin.service.PairActionImpl;
import com.pelrinor.admin.ui.base.BaseFragment;
import com.pelrinor.admin.ui.navigation.MainActivity;
import com.pelrinor.admin.ui.webview.WebviewActivity;
import com.pelrinor.admin.utils.AutoLinkStyleTextView;
import com.pelrinor.admin.utils.SearchObserver;
import com.pelrinor.admin.utils.SoftInputUtil;
import com.pelrinor.admin.utils.Validator;
import com.pelrinor.admin.utils.exception.InvalidEmailException;
import com.pelrinor.admin.utils.exception.InvalidPasswordException;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.greenrobot.eventbus.EventBus;

public class LogInFragment extends BaseFragment<LogInPresenter> implements LogInView {

    @BindView(R.id.container_log_in)
    LinearLayoutCompat mContainer;

    @BindView(R.id.et_log_in_email)
    AppCompatEditText mEtEmail;

    @BindView(R.id.et_log_in_password)
    AppCompatEditText mEtPassword;

    @BindView(R.id.img_icon_log_in)
    AppCompatImageView mImgIcon;

    @BindView(R.id.pb_log_in)
    ProgressBar mProgressBar;

    @BindView(R.id.autolink)
    AutoLinkStyleTextView autoLinkStyleTextView;

    /**
     * Each flag lets the first value from its text observer pass without an error; the finally
     * blocks then clear it.
     */
    private boolean isFirstEmailCheck = true;
    private boolean isFirstPasswordCheck = true;
    /**
     * Taken from the ARG_URL_IMAGE argument and passed on to MainActivity on success.
     */
    private String imageUrl;

    public static LogInFragment newInstance(String url) {
        LogInFragment fragment = new LogInFragment();
        Bundle args = new Bundle();
        args.putString("ARG_URL_IMAGE", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_log_in;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here but attached to this view only in onViewCreated, once the
        // bound views exist.
        presenter = new LoginPresenterImpl(new PairActionImpl(), new KeyActionImpl());

        Bundle args = getArguments();
        if (args != null) {
            imageUrl = args.getString("ARG_URL_IMAGE");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showForm();
        presenter.attachView(this);
        // start runs only after attachView, so anything the presenter reports at start already has
        // a view to talk to.
        presenter.start();

        // Both observers go into the inherited subscriptions, and each validates the text it
        // emits.
        subscriptions.add(SearchObserver.observeText(mEtEmail, this::validateEmail));
        subscriptions.add(SearchObserver.observeText(mEtPassword, this::validatePassword));

        KeyboardVisibilityEvent.setEventListener(getActivity(), this::setIconVisible);

        setupTerms();
    }

    @Override
    public void showIncorrectCredentials() {
        showForm();
        Snackbar.make(mContainer, R.string.message_error_incorrect_username_or_password, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showResetEmailSent() {
        Snackbar.make(mContainer, R.string.check_your_email, Snackbar.LENGTH_LONG).show();

    }

    @Override
    public void showRegistrationEmailSent() {
        Snackbar.make(mContainer, R.string.check_your_email, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void navigateToMain() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("ARG_URL_IMAGE", imageUrl);
        startActivity(intent);
        // Finishing the host activity keeps the back key from returning to the login screen.
        getActivity().finish();
    }

    @Override
    public void showEmailErrorRes(int errorRes) {
        // showForm undoes the progress state set in onClickLogIn before the error is placed on the
        // field.
        showForm();
        mEtEmail.setError(getString(errorRes));
    }

    @Override
    public void showPasswordErrorRes(int errorRes) {
        showForm();
        mEtPassword.setError(getString(errorRes));
    }

    @OnClick(R.id.btn_log_in)
    public void onClickLogIn() {
        SoftInputUtil.hideSoftInput(getActivity());

        mProgressBar.setVisibility(View.VISIBLE);
        // The form stays hidden until the presenter calls a method that runs showForm or
        // navigateToMain.
        mContainer.setVisibility(View.GONE);

        String email = mEtEmail.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();

        presenter.logIn(email, password);
    }

    @OnClick(R.id.btn_sign_in)
    public void onClickSignIn() {
        // LogInActivity handles this event by replacing this fragment with the sign-up form.
        EventBus.getDefault().post(new EmptyLoginHolder());
    }

    /**
     * Opens a dialog for an e-mail address whose input may not be empty; validation and the reset
     * request run in validateDialogInput.
     */
    @OnClick(R.id.tv_forget_password)
    public void onClickForgetPassword() {
        // Set by the input callback when the entered e-mail is invalid, so the dialog stays open
        final boolean[] error = {false};

        // A one-element array lets the input callback and the button callback share the flag. The
        // library calls onAny after the input callback, and closes the dialog only through it.
        new MaterialDialog.Builder(getContext())
                .title(getString(R.string.reset_password))
                .content(getString(R.string.enter_your_email))
                .input(R.string.email, 0, false, (dialog, input) -> validateDialogInput(error, dialog, input))
                .cancelable(true)
                .autoDismiss(false)
                .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .positiveText(getString(R.string.send))
                .onAny((dialog, action) -> dismissIfNoError(error, dialog, action))
                .show();
    }

    private void showForm() {
        mProgressBar.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);

    }

    private void setupTerms() {
        autoLinkStyleTextView.setDefaultTextValue("términos y condiciones,política de privacidad");
        autoLinkStyleTextView.setOnClickCallBack(new AutoLinkStyleTextView.ClickCallBack() {
            @Override
            public void onClick(int ind) {
                // Index 0 opens the terms URL and index 1 the privacy URL; any other index does
                // nothing.
                switch (ind) {
                    case 0:
                        startActivity(WebviewActivity.createIntent(getContext(), getString(R.string.url_terms_and_conditions)));
                        break;
                    case 1:
                        startActivity(WebviewActivity.createIntent(getContext(), getString(R.string.url_privacy)));
                        break;
                }
            }
        });
    }

    // The first emitted value is the initial empty text, so no error is shown for it
    private void validateEmail(String email) {
        try {
            Validator.checkEmail(email);
        } catch (InvalidEmailException e) {
            if (!isFirstEmailCheck) {
                // setError touches a view, so it is posted to the UI thread in case the observer
                // emits on another thread.
                getActivity().runOnUiThread(() -> showEmailError(e));
            }
        } finally {
            isFirstEmailCheck = false;
        }
    }

    /**
     * Follows the same first-value rule as validateEmail, applied to the password length check.
     */
    private void validatePassword(String password) {
        try {
            Validator.checkPasswordLength(password);
        } catch (InvalidPasswordException e) {
            if (!isFirstPasswordCheck) {
                getActivity().runOnUiThread(() -> showPasswordError(e));
            }
        } finally {
            isFirstPasswordCheck = false;
        }
    }

    private void showPasswordError(InvalidPasswordException e) {
        mEtPassword.setError(getString(e.getMessageResId()));
    }

    private void showEmailError(InvalidEmailException e) {
        mEtEmail.setError(getString(e.getMessageResId()));
    }

    // The icon is hidden while the keyboard is shown
    private void setIconVisible(boolean keyboardVisible) {
        // The keyboard listener can fire after unbind has set this field to null.
        if (mImgIcon == null) {
            return;
        }
        mImgIcon.setVisibility(keyboardVisible ? View.GONE : View.VISIBLE);
    }

    private static void dismissIfNoError(boolean[] error, MaterialDialog dialog, DialogAction action) {
        // The flag is set by validateDialogInput just before this runs, so an invalid address
        // leaves the dialog open for a correction.
        if (!error[0]) {
            dialog.dismiss();
        }
    }

    private void validateDialogInput(boolean[] error, MaterialDialog dialog, CharSequence input) {
        // Reset on each attempt so that a corrected address can close the dialog. Example: an
        // invalid entry sets the flag to true and the dialog stays open; a valid entry then sets
        // it to false, requests the reset, and onAny dismisses the dialog.
        error[0] = false;
        try {
            Validator.checkEmail(input.toString());
        } catch (InvalidEmailException e) {
            getActivity().runOnUiThread(() -> showDialogEmailError(dialog, e));
            error[0] = true;
            return;
        }

        presenter.requestPasswordReset(input.toString());
    }

    private void showDialogEmailError(MaterialDialog dialog, InvalidEmailException exception) {
        // The message comes from the resource id carried by the exception and is shown on the
        // dialog's own input field.
        dialog.getInputEditText().setError(getString(exception.getMessageResId()));
    }
}
