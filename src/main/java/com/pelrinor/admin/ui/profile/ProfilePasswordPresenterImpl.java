/*
 * Sends a new password through a UserItemAction and tells the attached ProfilePasswordView whether
 * it was saved. savePassword starts the action and returns at once, and the action later calls
 * back into handleSuccess or handleError. Each callback reports to the view only if one is still
 * attached when the result arrives.
 */
package com.pelrinor.admin.ui.profile;

import com.pelrinor.admin.service.UserItemAction;
import com.pelrinor.admin.ui.base.BasePresenter;

/**
 * Presenter para la actualización del password del perfil
 */
class ProfilePasswordPresenterImpl extends BasePresenter<ProfilePasswordView> implements ProfilePasswordPresenter {

    private UserItemAction repository;

    ProfilePasswordPresenterImpl(UserItemAction repository) {
        this.repository = repository;
    }

    @Override
    public void start() {

        // No se ejecuta nada
    }

    /**
     * The password is passed through unchanged, with no empty or null check here.
     */
    @Override
    public void savePassword(String password) {

        // Se realiza la actualización del password
        repository.execute(
                password,
                (result) -> handleSuccess(result),
                (error) -> handleError(error)
        );
    }

    /* ****************************************************************
     * Callbacks
     *******************************************************************/

    private void handleSuccess(Void result) {

        if (getView() != null) {
            getView().onPasswordSaved();
        }
    }

    /**
     * The Throwable is dropped, so the view learns only that saving failed, not why.
     */
    private void handleError(Throwable error) {

        if (getView() != null) {
            getView().onPasswordError();
        }
    }

}
