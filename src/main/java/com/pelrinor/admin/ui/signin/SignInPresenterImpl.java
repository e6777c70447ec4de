/*
 * Holds the Establishment being assembled, fills one section per setter call, and on submit hands
 * it to the OwnerFlagAction. That action's success or error callback then sends the view either to
 * the main screen or to an error message.
 */
package com.pelrinor.admin.ui.signin;

import com.pelrinor.admin.model.AccountData;
import com.pelrinor.admin.model.Contact;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.model.Location;
import com.pelrinor.admin.model.Restaurant;
import com.pelrinor.admin.service.OwnerFlagAction;
import com.pelrinor.admin.ui.base.BasePresenter;

class SignInPresenterImpl extends BasePresenter<SignInView> implements SignInPresenter {
    /**
     * Created by startSignUp, or lazily by the first setter through ensureSignUpData.
     */
    private Establishment signUpData;
    private OwnerFlagAction ownerFlagAction;

    SignInPresenterImpl(OwnerFlagAction action) {
        super();
        ownerFlagAction = action;
    }

    /**
     * The Boolean result is not inspected; any success callback navigates.
     */
    private void onSuccess(Boolean result) {
        // If the view has been detached by the time the action answers, nothing is shown.
        if (getView() != null) {
            getView().navigateToMain();
        }
    }

    /**
     * Prints the stack trace and, when a view is attached, lets it restore the form and show an
     * error.
     */
    private void onError(Throwable ex) {
        ex.printStackTrace();
        if (getView() != null) {
            getView().showError();
        }
    }

    private void ensureSignUpData() {
        if (signUpData == null) {
            signUpData = new Establishment();
        }
    }

    @Override
    public void startSignUp() {
        // Replaces any earlier data, discarding sections already collected; the same object is
        // passed to setupPages.
        signUpData = new Establishment();

        if (getView() != null) {
            getView().setupPages(signUpData);
        }
    }

    @Override
    public void setBusinessInfo(AccountData business) {
        ensureSignUpData();
        signUpData.setAccountData(business);
    }

    @Override
    public void setEstablishmentInfo(Restaurant restaurant) {
        ensureSignUpData();
        signUpData.setRestaurant(restaurant);
    }

    @Override
    public void setLocationInfo(Location location) {
        ensureSignUpData();
        signUpData.setLocation(location);
    }

    @Override
    public void setAccountInfo(Contact contact) {
        ensureSignUpData();
        signUpData.setContact(contact);
    }

    @Override
    public void submitSignUp() {
        // Passes signUpData as it stands, holding whatever the setters have stored; the outcome
        // arrives later through onSuccess or onError.
        ownerFlagAction.execute(signUpData, this::onSuccess, this::onError);
    }
}
