/*
 * Presents the login screen. logIn checks the email first, then the password length, and only when
 * both pass does it hand them to the login action. requestPasswordReset sends the email straight
 * to the reset action without any check. Results come back through private callbacks, and each
 * callback checks for an attached view before updating it, so a response that arrives after the
 * view has gone changes nothing on screen.
 */
package com.pelrinor.admin.ui.login;

import com.pelrinor.admin.service.KeyAction;
import com.pelrinor.admin.service.PairAction;
import com.pelrinor.admin.ui.base.BasePresenter;
import com.pelrinor.admin.utils.Validator;
import com.pelrinor.admin.utils.exception.InvalidEmailException;
import com.pelrinor.admin.utils.exception.InvalidPasswordException;

class LoginPresenterImpl extends BasePresenter<LogInView> implements LogInPresenter {

    private PairAction loginApi;
    private KeyAction passwordResetAction;

    LoginPresenterImpl(PairAction loginApi, KeyAction passwordResetAction) {
        this.loginApi = loginApi;
        this.passwordResetAction = passwordResetAction;
    }

    @Override
    public void requestPasswordReset(String email) {
        passwordResetAction.execute(email, this::onResetSuccess, this::onResetFailure);
    }

    @Override
    public void start() {

    }


    @Override
    public void logIn(String email, String password) {
        try {
            Validator.checkEmail(email);
        } catch (InvalidEmailException e) {
            if (getView() != null) {
                getView().showEmailErrorRes(e.getMessageResId());
            }
            // Returning here skips the password check, so at most one field error is shown per
            // attempt.
            return;
        }

        try {
            Validator.checkPasswordLength(password);
        } catch (InvalidPasswordException e) {
            if (getView() != null) {
                getView().showPasswordErrorRes(e.getMessageResId());
            }
            return;
        }

        // The login action runs only after both checks have passed.
        loginApi.execute(email, password, this::onLoginSuccess, this::onLoginFailure);
    }

    /**
     * The Boolean result is not inspected, so any success navigates to main.
     */
    private void onLoginSuccess(Boolean x) {
        if (getView() != null) {
            getView().navigateToMain();
        }
    }

    private void onResetFailure(Throwable e) {
        // Only a failure whose message contains this phrase shows the registration notice. Any
        // other failure changes nothing on screen and is only printed.
        if (e.getMessage() != null && e.getMessage().contains("No user found with email")) {
            if (getView() != null) {
                getView().showRegistrationEmailSent();
            }
        }

        e.printStackTrace();
    }

    private void onResetSuccess(Void x) {
        if (getView() != null) {
            getView().showResetEmailSent();
        }
    }

    /**
     * Every login failure is shown as incorrect credentials, whatever its cause.
     */
    private void onLoginFailure(Throwable e) {
        if (getView() != null) {
            getView().showIncorrectCredentials();
        }
    }
}
