/*
 * Declares what the navigation screen's presenter must handle: loading the signed-in user, the
 * suggestions and profile clicks, and logging out.
 */
package com.pelrinor.admin.ui.navigation;

import com.pelrinor.admin.ui.base.Presenter;

interface NavigationPresenter extends Presenter<NavigationView2> {
    void loadUser();

    void onSuggestionsClick();

    void onProfileClick();

    void logOut();
}
