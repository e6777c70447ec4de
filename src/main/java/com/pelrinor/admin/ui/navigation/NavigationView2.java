/*
 * Callbacks NavigationPresenterImpl uses to drive the navigation screen: user info, error display,
 * password dialogs, opening suggestions or profile, and the splash screen after logout.
 */
package com.pelrinor.admin.ui.navigation;

import com.pelrinor.admin.model.Restaurant;
import com.pelrinor.admin.ui.base.BaseView;

interface NavigationView2 extends BaseView {
    void showError();

    void showUserInfo(Restaurant restaurant);

    void openSuggestionsPasswordDialog();

    /**
     * NavigationPresenterImpl only ever passes true for allowed.
     */
    void openSuggestionsIfAllowed(boolean allowed);

    void openProfilePasswordDialog();

    /**
     * Like openSuggestionsIfAllowed, this receives only true from NavigationPresenterImpl.
     */
    void openProfileIfAllowed(boolean allowed);

    void openSplashScreen();
}
