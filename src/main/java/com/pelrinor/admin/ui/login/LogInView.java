/*
 * Callbacks through which the login presenter drives the screen: errors, sent-mail notices and
 * navigation to the main screen.
 */
package com.pelrinor.admin.ui.login;

import com.pelrinor.admin.ui.base.BaseView;

interface LogInView extends BaseView {

    void showIncorrectCredentials();

    void showResetEmailSent();

    void showRegistrationEmailSent();

    void navigateToMain();

    void showEmailErrorRes(int errorRes);

    void showPasswordErrorRes(int errorRes);
}
