package com.pelrinor.admin.ui.profile;

import com.pelrinor.admin.model.AccountData;
import com.pelrinor.admin.model.Location;
import com.pelrinor.admin.model.Restaurant;
import com.pelrinor.admin.model.Schedule;
import com.pelrinor.admin.ui.base.Presenter;
import com.pelrinor.imagepicker.ImageModel;

import java.util.List;

/**
 * Protocol con los métodos para el mantenimiento del establecimiento
 */
interface ProfilePresenter extends Presenter<ProfileView> {

    // Ajustes para presentación de información de perfil
    void loadProfile();

    /**
     * Saves the profile held from the last load. The setters below change only that in-memory copy
     * until this runs.
     */
    void saveProfile();

    // Ajustes en las promociones
    void setRestaurantInfo(AccountData accountData);

    void setDeliveryFee(double fee);

    // Ajustes para la dirección y el horario
    void setLocation(Location location);

    void setRestaurant(Restaurant restaurant);

    // Ajustes administrativos del restaurante
    void setDelivery(boolean delivery);

    void setReservable(boolean reservable);

    /**
     * In the implementation this also updates the view's password-required state straight away.
     */
    void setSuggestionsAdmitted(boolean suggestionsAdmitted);

    // Ajustes de acceso del restaurante
    void setActivatePassword(boolean activatePassword);

    void setPasswordToggle(boolean passwordToggle);

    void setSchedule(Schedule schedule);

    // Ajustes para procesamiento de imágenes
    void setGalleryImages(List<ImageModel> images);

    void setMenuImages(List<ImageModel> urls);

    /**
     * Images with a null or empty URL are ignored by the implementation.
     */
    void deletePhoto(ImageModel image);

    void deleteImage(ImageModel image);

    // Ajustes de los métodos de pago
    void setChequeOptions(List<String> chequeOptions);

    /**
     * The refresh methods push stored values back to the view without fetching again.
     */
    void refreshAddress();

    void refreshSchedule();

    void refreshChequeOptions();

}
