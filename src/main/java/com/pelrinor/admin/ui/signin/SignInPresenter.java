/*
 * Contract for the sign-up flow: startSignUp creates the data and asks the view to set up pages,
 * each setter fills one section, and submitSignUp sends the result.
 */
package com.pelrinor.admin.ui.signin;

import com.pelrinor.admin.model.AccountData;
import com.pelrinor.admin.model.Contact;
import com.pelrinor.admin.model.Location;
import com.pelrinor.admin.model.Restaurant;
import com.pelrinor.admin.ui.base.Presenter;

public interface SignInPresenter extends Presenter<SignInView> {
    void startSignUp();

    void setBusinessInfo(AccountData business);

    void setEstablishmentInfo(Restaurant restaurant);

    void setLocationInfo(Location location);

    void setAccountInfo(Contact contact);

    void submitSignUp();
}
