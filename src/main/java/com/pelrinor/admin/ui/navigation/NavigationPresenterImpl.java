package com.pelrinor.admin.ui.navigation;

import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.service.OwnerFetch;
import com.pelrinor.admin.service.VoidAction;
import com.pelrinor.admin.ui.base.BasePresenter;

class NavigationPresenterImpl extends BasePresenter<NavigationView2> implements
        NavigationPresenter {
    private OwnerFetch settingsRepository;
    private VoidAction userRepository;
    /**
     * Set only by onUserLoaded. It stays null until loadUser succeeds, and both click handlers
     * dereference it.
     */
    private Establishment user;

    NavigationPresenterImpl(OwnerFetch settingsRepository,
                            VoidAction userRepository) {
        this.settingsRepository = settingsRepository;
        this.userRepository = userRepository;
    }

    private void onUserLoaded(Establishment user) {
        this.user = user;

        // The view may be detached by the time the fetch returns, so every view call is
        // null-guarded.
        if (getView() != null) {
            getView().showUserInfo(this.user.getRestaurant());
        }
    }

    private void onError(Throwable e) {
        // Only a throwable whose message is exactly "fatal error" reaches the view. Any other
        // failure is ignored here.
        if ("fatal error".equals(e.getMessage())) {
            if (getView() != null) getView().showError();
        }
    }

    private void onSettingsSaved(Void aVoid) {
        if (this.getView() != null)
            this.getView().initViews();
    }

    @Override
    public void loadUser() {
        this.settingsRepository.execute(
                this::onUserLoaded,
                this::onError
        );
    }

    @Override
    public void onPasswordClick() {
        if (this.user.isParking()) {
            if (getView() != null) getView().openPasswordDialog();
        } else {
            if (getView() != null) getView().showPasswordPrompt(true);
        }
    }

    @Override
    public void onSuggestionsClick() {
        if (this.user.isWifi()) {
            if (getView() != null) getView().openSuggestionsDialog();
        } else {
            if (getView() != null) getView().showSuggestionsPrompt(true);
        }
    }

    @Override
    public void loadSettings() {
        // On success the view is re-initialised through initViews. Failures are only printed.
        this.userRepository.execute(
                this::onSettingsSaved,
                Throwable::printStackTrace
        );
    }
}
