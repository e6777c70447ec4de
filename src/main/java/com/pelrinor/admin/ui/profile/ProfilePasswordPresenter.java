/*
 * Presenter contract for the password screen: start, then savePassword hands over a password to be
 * stored.
 */
package com.pelrinor.admin.ui.profile;

import com.pelrinor.admin.ui.base.Presenter;

interface ProfilePasswordPresenter extends Presenter<ProfilePasswordView> {

    void start();

    void savePassword(String password);
}
