package com.pelrinor.admin.ui.navigation;

import com.pelrinor.admin.model.Restaurant;
import com.pelrinor.admin.ui.base.BaseView;

interface NavigationView2 extends BaseView {
    void showError();

    void showUserInfo(Restaurant restaurant);

    void openPasswordDialog();

    /**
     * NavigationPresenterImpl only ever passes true for pinActivated.
     */
    void showPasswordPrompt(boolean pinActivated);

    void openSuggestionsDialog();

    /**
     * Likewise, only ever called with true.
     */
    void showSuggestionsPrompt(boolean suggestionsActivated);

    void initViews();
}
