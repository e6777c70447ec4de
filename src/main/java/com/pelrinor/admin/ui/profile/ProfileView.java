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

    void initViews();

    void setActivatePassword(boolean activatedPassword);

    void setAdmitSuggestions(boolean admitsSuggestions);

    void setPasswordRequired(boolean passwordRequired);

    /**
     * Each method receives the value type its signature declares; the parameter name does not
     * change what is passed.
     */
    void showRestaurantInfo(AccountData promotions);

    /**
     * Receives the restaurant, its delivery and reservation flags, and a rating value, in that
     * order.
     */
    void showScheduleSettings(Restaurant restaurant, boolean hasDelivery, boolean hasReservation, double rating);

    void showDeliveryInfo(Location location);

    void showPasswordSettings(Schedule passwordSetting);

    void showSuggestions(Location suggestions);

    void showAccessSettings(Schedule accessSettings);

    /**
     * The presenter also calls this with the formatted payment-methods string.
     */
    void showEmail(String email);

    void showMenuImages(List<ImageModel> menuImages);

    void showGalleryImages(List<ImageModel> galleryImages);

    void showChequeType(Contact contact);

    void showChequeOptions(List<String> chequeOptions);

    /**
     * On both save outcomes the presenter calls initViews first and then one of these two.
     */
    void showSaveSuccess();

    void showSaveFailure();

    void showLoadFailure();
}
