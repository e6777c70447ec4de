package com.pelrinor.admin.ui.menu.today;

import com.pelrinor.admin.model.Courses;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.model.Image;
import com.pelrinor.admin.service.DatedAction;
import com.pelrinor.admin.service.OwnerAction;
import com.pelrinor.admin.service.OwnerFetch;
import com.pelrinor.admin.ui.base.BasePresenter;
import com.pelrinor.imagepicker.ImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * session is set only when the fetch in loadImage succeeds. Until then saveImages reports a save
 * error; deleteTodayMenu is reached only from an image that a loaded session showed.
 */
class AddMenuTodayPresenterImpl extends BasePresenter<AddMenuTodayView>
    implements AddMenuTodayPresenter {

  private OwnerAction restaurantSaver;
  private Establishment session;
  private DatedAction menuDateRemover;
  private OwnerFetch restaurantFetcher;

  AddMenuTodayPresenterImpl(OwnerAction restaurantSaver,
      OwnerFetch restaurantFetcher, DatedAction menuDateRemover) {
    this.restaurantSaver = restaurantSaver;
    this.restaurantFetcher = restaurantFetcher;
    this.menuDateRemover = menuDateRemover;
  }

  /**
   * After a save, re-renders from the stored document image and reports success to the view.
   */
  private void onRestaurantSaved(Establishment establishment) {
    this.session = establishment;
    showCurrentImage(null);
    if (getView() != null) getView().onMenuSaved();
  }

  /**
   * A picked path is shown in place of the stored image.
   */
  private void onRestaurantLoadedWithImage(String imagePath, Establishment establishment) {
    this.session = establishment;
    showCurrentImage(imagePath);
  }
  
  private void onError(Throwable throwable) {
    throwable.printStackTrace();
    if (getView() != null) getView().onSaveError();
  }

  /**
   * Image and name are cleared locally only after menuDateRemover succeeds.
   */
  private void onImageCleared(Void empty) {
    session.getDocument().setFile(null);
    session.getDocument().setTitle(null);
    showCurrentImage(null);
  }

  private void showCurrentImage(String imagePath) {
    List<ImageModel> imageModelList = new ArrayList<>();
    if (imagePath != null) {
      // Index is the list size, which is always 0 here because the list is new.
      imageModelList.add(new ImageModel(imageModelList.size(), new File(imagePath), ""));
    } else {
      // Without a path the stored image is shown, even if it is null.
      imageModelList.add(new ImageModel(0, session.getDocument().getFile(), ""));
    }
    if (getView() != null) getView().showImages(imageModelList);
  }

  /**
   * A fetch error is printed and shown as a save error; session stays unset.
   */
  @Override public void loadImage(String imagePath) {
    restaurantFetcher.execute(restaurant -> onRestaurantLoadedWithImage(imagePath, restaurant),
        this::onError);
  }

  @Override public void saveImages(List<ImageModel> imageModelList) {
    if (session == null) {
      if (getView() != null) getView().onSaveError();
      return;
    }
    Courses courses = new Courses();
    for (ImageModel imageModel : imageModelList) {
      courses.addCourse(new Image(imageModel.getUrl(), imageModel.getFile()));
    }
    // Only the first picked image becomes the document image.
    session.getDocument().setFile(courses.getCourse(0).getFile());
    // The saved state is marked takeaway; deleteTodayMenu sets it back to false.
    session.setTakeaway(true);
    restaurantSaver.execute(session, restaurant -> onRestaurantSaved(restaurant),
        throwable -> onError(throwable));
  }

  @Override public void deleteTodayMenu(String imagePath) {
    session.setTakeaway(false);
    // Errors are printed and shown through onSaveError; no refresh follows, so the old image
    // stays on screen.
    menuDateRemover.execute(session, Calendar.getInstance().getTime(), this::onImageCleared,
        this::onError);
  }
}
