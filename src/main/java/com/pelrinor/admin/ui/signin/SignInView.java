/*
 * Callbacks the presenter uses to build the pages, report a failed submit, or move on to the main
 * screen.
 */
package com.pelrinor.admin.ui.signin;

import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.ui.base.BaseView;

interface SignInView extends BaseView {
    void setupPages(Establishment establishment);

    void showError();

    void navigateToMain();
}
