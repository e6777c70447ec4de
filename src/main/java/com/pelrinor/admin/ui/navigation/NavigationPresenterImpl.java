/*
 * Presenter for the navigation screen. loadUser asks OwnerFetch for the establishment and caches
 * it in user. The two click handlers read that cached value to choose between a password dialog
 * and opening the screen directly. logOut runs the VoidAction and, on success, sends the view to
 * the splash screen. Every view call is guarded by a null check on getView(), so results arriving
 * with no view attached are dropped.
 */
package com.pelrinor.admin.ui.navigation;

import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.service.OwnerFetch;
import com.pelrinor.admin.service.VoidAction;
import com.pelrinor.admin.ui.base.BasePresenter;

class NavigationPresenterImpl extends BasePresenter<NavigationView2> implements
        NavigationPresenter {
    private OwnerFetch ownerFetch;
    private VoidAction logOutAction;
    private Establishment user;

    NavigationPresenterImpl(OwnerFetch ownerFetch,
                            VoidAction logOutAction) {
        this.ownerFetch = ownerFetch;
        this.logOutAction = logOutAction;
    }

    private void onUserLoaded(Establishment user) {
        this.user = user;

        if (getView() != null) {
            getView().showUserInfo(this.user.getRestaurant());
        }
    }

    /**
     * Only an error whose message is exactly "fatal error" reaches the view. Any other failure,
     * including one with a null message, is silently dropped.
     */
    private void onError(Throwable e) {
        if ("fatal error".equals(e.getMessage())) {
            if (getView() != null) getView().showError();
        }
    }

    private void onLoggedOut(Void aVoid) {
        if (this.getView() != null)
            this.getView().openSplashScreen();
    }

    @Override
    public void loadUser() {
        this.ownerFetch.execute(
                this::onUserLoaded,
                this::onError
        );
    }

    @Override
    public void onSuggestionsClick() {
        // Needs loadUser to have delivered a user first. Until then user is null, and the same
        // holds for onProfileClick.
        if (this.user.isParking()) {
            if (getView() != null) getView().openSuggestionsPasswordDialog();
        } else {
            if (getView() != null) getView().openSuggestionsIfAllowed(true);
        }
    }

    @Override
    public void onProfileClick() {
        if (this.user.isWifi()) {
            if (getView() != null) getView().openProfilePasswordDialog();
        } else {
            if (getView() != null) getView().openProfileIfAllowed(true);
        }
    }

    @Override
    public void logOut() {
        // On success the view is restarted through openSplashScreen. Failures are only printed.
        this.logOutAction.execute(
                this::onLoggedOut,
                Throwable::printStackTrace
        );
    }
}
