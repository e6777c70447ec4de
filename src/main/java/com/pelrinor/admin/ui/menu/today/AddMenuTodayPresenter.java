/*
 * Operations the today-menu view calls to load the image shown, save picked images and delete
 * today's menu.
 */
package com.pelrinor.admin.ui.menu.today;

import com.pelrinor.admin.ui.base.Presenter;
import com.pelrinor.imagepicker.ImageModel;

import java.util.List;

public interface AddMenuTodayPresenter extends Presenter<AddMenuTodayView> {

    void loadImage(String imagePath);

    void saveImages(List<ImageModel> imageModelList);

    void deleteTodayMenu(String imagePath);
}
