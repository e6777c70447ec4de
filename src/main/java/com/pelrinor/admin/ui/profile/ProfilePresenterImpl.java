package com.pelrinor.admin.ui.profile;

import com.pelrinor.admin.model.AccountData;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.model.Image;
import com.pelrinor.admin.model.Location;
import com.pelrinor.admin.model.Photo;
import com.pelrinor.admin.model.Restaurant;
import com.pelrinor.admin.model.Schedule;
import com.pelrinor.admin.service.EventAction;
import com.pelrinor.admin.service.LessonAction;
import com.pelrinor.admin.service.OwnerFetch;
import com.pelrinor.admin.service.OwnerVoidAction;
import com.pelrinor.admin.ui.base.BasePresenter;
import com.pelrinor.imagepicker.ImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que actua como interctor para el mantenimiento del perfil del restaurante
 */
class ProfilePresenterImpl extends BasePresenter<ProfileView> implements ProfilePresenter {

    /**
     * Use cases are injected through the constructor, and each reports through a success callback
     * and an error callback.
     */
    private OwnerFetch fetchUseCase;
    private OwnerVoidAction saveUseCase;
    private EventAction galleryImageUseCase;
    private LessonAction menuImageUseCase;

    /**
     * Only bindProfile assigns this, after a fetch succeeds. Every setter and refresh dereferences
     * it, so each must run after a profile has been delivered. A failed fetch leaves this
     * unchanged and closes the view through showLoadFailure.
     */
    private Establishment profile;

    ProfilePresenterImpl(OwnerFetch fetchUseCase,
                         OwnerVoidAction saveUseCase,
                         EventAction galleryImageUseCase,
                         LessonAction menuImageUseCase) {
        this.fetchUseCase = fetchUseCase;
        this.saveUseCase = saveUseCase;
        this.galleryImageUseCase = galleryImageUseCase;
        this.menuImageUseCase = menuImageUseCase;
    }

    /* ****************************************************************
     * Métodos de la interfaz ProfilePresenter
     *******************************************************************/

    @Override
    public void loadProfile() {

        // Se realiza la obtención de los datos
        fetchUseCase.execute(
                profile -> bindProfile(profile),
                error -> handleLoadError(error)
        );
    }

    /**
     * Sends the current profile object as it stands. Whether it succeeds or fails, initViews runs
     * before the outcome is shown.
     */
    @Override
    public void saveProfile() {

        // Se realiza la actualización del perfil
        saveUseCase.execute(
            profile,
            (result) -> onSaveSuccess(result),
            (error) -> handleSaveError(error)
        );
    }

    @Override
    public void setRestaurantInfo(AccountData accountData) {

        // Actualizar los datos de la empresa
        profile.setAccountData(accountData);
    }

    @Override
    public void setDeliveryFee(double fee) {

        // Actualizar la tarifa del restaurante
        profile.setRating(fee);
    }

    @Override
    public void setLocation(Location location) {

        // Actualizar los datos de la dirección del restaurante
        profile.setLocation(location);
    }

    @Override
    public void setRestaurant(Restaurant restaurant) {

        // Actualizar los datos del restaurante
        profile.setRestaurant(restaurant);
    }

    @Override
    public void setDelivery(boolean delivery) {

        profile.setDelivery(delivery);
    }

    @Override
    public void setReservable(boolean reservable) {

        profile.setReservable(reservable);
    }

    /**
     * The terrace flag drives the password-required state, and bindProfile reads it back into the
     * same view call.
     */
    @Override
    public void setSuggestionsAdmitted(boolean suggestionsAdmitted) {

        profile.setTerrace(suggestionsAdmitted);

        // Actualizar la UI de acuerdo al password requerido
        getView().setAdmitSuggestions(suggestionsAdmitted);
    }

    @Override
    public void setActivatePassword(boolean activatePassword) {

        profile.setWifi(activatePassword);
    }

    @Override
    public void setPasswordToggle(boolean passwordToggle) {

        profile.setParking(passwordToggle);
    }

    @Override
    public void setSchedule(Schedule schedule) {

        // Actualizar el horario
        profile.setSchedule(schedule);
    }

    /**
     * Only a non-null, non-empty URL goes further. "".equals is false for null, so the null check
     * after it covers that case. The image itself must not be null.
     */
    @Override
    public void deletePhoto(ImageModel image) {

        // Se verifica que la imagen solicitada sea válida
        if (!"".equals(image.getUrl()) && image.getUrl() != null) {

            // Se crea el nuevo objeto photo
            final Photo photo = new Photo(image.getUrl(), image.getFile());

            // Se actualiza la lista de imágenes de la galería
            galleryImageUseCase.execute(
                    photo,
                    (result) -> removeGalleryImage(photo, result),
                    (error) -> handleSaveError(error)
            );
        }
    }

    @Override
    public void deleteImage(ImageModel image) {

        // Se verifica que la imagen solicitada sea válida
        if (!"".equals(image.getUrl()) && image.getUrl() != null) {

            // Se crea el nuevo objeto image
            final Image newImage = new Image(image.getUrl(), image.getFile());

            // Se actualiza la lista de imágenes del menú
            menuImageUseCase.execute(
                    newImage,
                    (result) -> removeMenuImage(newImage, result),
                    (error) -> handleSaveError(error)
            );
        }
    }

    /**
     * Método para actualizar la lista de métodos de pago
     *
     * @param chequeOptions Lista de opciones de pago
     */

    @Override
    public void setChequeOptions(List<String> chequeOptions) {

        // Se actualiza el valor de la lista de opciones de pago
        profile.setPaymentMethods(chequeOptions);

        // Actualizar la vista con los métodos de pago
        if (getView() != null) {
            getView().showPaymentMethods(profile.formatPaymentMethods());
        }
    }

    /**
     * Replaces the whole photo list with new Photo objects built from each URL and file. An empty
     * input leaves an empty list.
     */
    @Override
    public void setGalleryImages(List<ImageModel> galleryImages) {

        // Se crea la nueva lista de la galería
        List<Photo> photos = new ArrayList<>();

        // Se crean las fotos de la galería
        for (ImageModel item : galleryImages) {
            photos.add(new Photo(item.getUrl(), item.getFile()));
        }

        // Se asigna al objeto restaurante
        profile.setPhotos(photos);

    }

    /**
     * Replaces the whole image list in the same way; earlier entries are not kept.
     */
    @Override
    public void setMenuImages(List<ImageModel> menuImages) {

        // Se crea la nueva lista del menú
        List<Image> restaurantImages = new ArrayList<>();

        // Se crean las imágenes del menú
        for (ImageModel item : menuImages) {
            restaurantImages.add(new Image(item.getUrl(), item.getFile()));
        }

        // Se asigna al objeto restaurante
        profile.setImages(restaurantImages);
    }

    @Override
    public void refreshChequeOptions() {

        getView().showChequeOptions(profile.getPaymentMethods());
    }

    /**
     * Método para mostrar los ajustes de acceso
     *
     */
    @Override
    public void refreshSchedule() {

        // Se actualiza la vista
        if (getView() != null) {
            // Shows the stored schedule.
            getView().showScheduleEditor(profile.getSchedule());
        }
    }

    /**
     * Método para actualizar la dirección del restaurante
     */
    @Override
    public void refreshAddress() {

        // Se actualiza la vista
        if (getView() != null) {
            getView().showLocationPicker(profile.getLocation());
        }
    }

    /* ****************************************************************
     * Callbacks
     *******************************************************************/

    /**
     * Does nothing unless indexOf, which relies on Image equality, finds the image. The survivors
     * are then renumbered from 0; for example, removing b from [a, b, c] sends a as 0 and c as 1.
     */
    private void removeMenuImage(Image image, Void result) {

        int position = profile.getImages().indexOf(image);

        if (position != -1) {

            // Se elimina el elemento
            profile.getImages().remove(position);

            // Se crea la lista de referencia para la vista de imágenes
            List<ImageModel> images = new ArrayList<>();

            // Se actualizan todas la imágenes
            for (int i = 0; i < profile.getImages().size(); i++) {

                Image currentImage = profile.getImages().get(i);
                images.add(new ImageModel(i, currentImage.getFile(), currentImage.getCaption()));
            }

            if (getView() != null) {
                getView().showMenuImages(images);
            }
        }
    }

    /**
     * Same as removeMenuImage, but for the gallery photo list.
     */
    private void removeGalleryImage(Photo photo, Void result) {

        int position = profile.getPhotos().indexOf(photo);

        if (position != -1) {

            // Se elimina el elemento
            profile.getPhotos().remove(position);

            // Se crea la lista de referencia para la vista de imágenes
            List<ImageModel> images = new ArrayList<>();

            // Se actualizan todas la imágenes
            for (int i = 0; i < profile.getPhotos().size(); i++) {

                Photo currentPhoto = profile.getPhotos().get(i);
                images.add(new ImageModel(i, currentPhoto.getFile(), currentPhoto.getCaption()));
            }

            if (getView() != null) {
                getView().showGalleryImages(images);
            }
        }
    }

    /**
     * Without a profile nothing can be edited or saved, so the view is told to close.
     */
    private void handleLoadError(Throwable error) {

        error.printStackTrace();

        if (getView() != null) {
            getView().showLoadFailure();
        }
    }

    /**
     * The error is printed and the view reset before the failure is shown; nothing is retried.
     */
    private void handleSaveError(Throwable error) {

        error.printStackTrace();

        // Se actualiza la vista
        if (getView() != null) {

            // Se inicializan las vistas
            getView().initViews();

            // Se muestra el fracaso del proceso
            getView().showSaveFailure();
        }
    }

    private void onSaveSuccess(Void result) {

        // Se actualiza la vista
        if (getView() != null) {

            // Se inicializan las vistas
            getView().initViews();

            // Se muestra el éxito del proceso
            getView().showSaveSuccess();
        }
    }

    /**
     * The fetched profile is stored before anything is shown, so later setters and refreshes act
     * on it even when no view is attached.
     */
    private void bindProfile(Establishment profile) {

        // Se guarda el perfil obtenido
        this.profile = profile;

        if (getView() != null) {

            // Se asigna el tipo de cheque
            getView().showContact(profile.getContact());

            // Se asigna las promociones del restaurante
            getView().showRestaurantInfo(profile.getAccountData());

            // Se asigna los ajustes del restaurante
            getView().showEstablishmentSettings(
                    profile.getRestaurant(),
                    profile.isDelivery(),
                    profile.isReservable(),
                    profile.getRating()
            );

            // Se asigna la ubicación del restaurante
            getView().showAddress(profile.getLocation());

            // Se asigna los ajustes de acceso
            getView().showSchedule(profile.getSchedule());

            // Se asignan los métodos de pago
            getView().showPaymentMethods(profile.formatPaymentMethods());

            // Se activa el password en el restaurante
            getView().setActivatePassword(profile.isWifi());

            // Se indica si se requiere password
            getView().setPasswordRequired(profile.isParking());

            // Se admiten o no sugerencias
            getView().setAdmitSuggestions(profile.isTerrace());
        }

        // Se actualizan todas la fotos de la galería
        List<ImageModel> photos = new ArrayList<>();

        // ImageModel positions start at 0 and follow list order, with each one taking the file and
        // caption.
        for (int i = 0; i < profile.getPhotos().size(); i++) {

            Photo currentPhoto = profile.getPhotos().get(i);
            photos.add(new ImageModel(i, currentPhoto.getFile(), currentPhoto.getCaption()));
        }

        if (getView() != null) {
            getView().showGalleryImages(photos);
        }

        // Se actualizan todas la imágenes del restaurante
        List<ImageModel> images = new ArrayList<>();

        for (int i = 0; i < profile.getImages().size(); i++) {

            Image currentImage = profile.getImages().get(i);
            images.add(new ImageModel(i, currentImage.getFile(), currentImage.getCaption()));
        }

        if (getView() != null) {
            getView().showMenuImages(images);
            // initViews runs last, after every value and image list has been pushed.
            getView().initViews();
        }
    }

}
