/*
 * Lists the calls a profile presenter makes to show an establishment and report outcomes. In
 * ProfilePresenterImpl, a successful load sends each part of the profile through the show and set
 * methods, then the gallery and menu images, then initViews. Each save ends with initViews
 * followed by showSaveSuccess or showSaveFailure.
 */
package com.pelrinor.admin.ui.profile;

import com.pelrinor.admin.model.AccountData;
import com.pelrinor.admin.model.Contact;
import com.pelrinor.admin.model.Location;
import com.pelrinor.admin.model.Restaurant;
import com.pelrinor.admin.model.Schedule;
import com.pelrinor.admin.ui.base.BaseView;
import com.pelrinor.imagepicker.ImageModel;

import java.util.List;

/**
 * Protocol para mostrar información del establecimiento
 */
interface ProfileView extends BaseView {

    /**
     * Called last after a profile is bound, and again before each save result is shown.
     */
    void initViews();

    void setActivatePassword(boolean activatedPassword);

    void setPasswordRequired(boolean passwordRequired);

    void setAdmitSuggestions(boolean admitsSuggestions);

    void showRestaurantInfo(AccountData accountData);

    void showEstablishmentSettings(Restaurant restaurant, boolean hasDelivery, boolean hasReservation, double rating);

    /**
     * showLocationPicker and showScheduleEditor open editors with the current value on request,
     * while showAddress and showSchedule display the values a load delivered.
     */
    void showLocationPicker(Location location);

    void showScheduleEditor(Schedule schedule);

    void showAddress(Location location);

    void showSchedule(Schedule schedule);

    /**
     * The presenter calls this with the formatted payment-methods string.
     */
    void showPaymentMethods(String paymentMethods);

    void showGalleryImages(List<ImageModel> galleryImages);

    void showMenuImages(List<ImageModel> menuImages);

    void showContact(Contact contact);

    /**
     * Gets the raw payment-method list for editing, whereas showPaymentMethods gets the single
     * formatted string.
     */
    void showChequeOptions(List<String> chequeOptions);

    void showSaveSuccess();

    void showSaveFailure();

    /**
     * Sent when fetching the profile fails. The presenter then holds no profile and its setters
     * would dereference null, so the view should not call them afterwards.
     */
    void showLoadFailure();
}
