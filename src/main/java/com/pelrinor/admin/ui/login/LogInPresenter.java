/*
 * Actions the login screen asks of its presenter: start, login and password reset requests.
 */
package com.pelrinor.admin.ui.login;

import com.pelrinor.admin.ui.base.Presenter;

interface LogInPresenter extends Presenter<LogInView> {

    void start();

    void requestPasswordReset(String email);

    void logIn(String email, String password);
}
