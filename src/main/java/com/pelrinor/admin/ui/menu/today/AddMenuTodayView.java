/*
 * Callbacks the presenter uses to show images and report a finished or failed save.
 */
package com.pelrinor.admin.ui.menu.today;

import com.pelrinor.admin.ui.base.BaseView;
import com.pelrinor.imagepicker.ImageModel;

import java.util.List;

interface AddMenuTodayView extends BaseView {

    void showImages(List<ImageModel> imageModel);

    void onMenuSaved();

    void onSaveError();
}
