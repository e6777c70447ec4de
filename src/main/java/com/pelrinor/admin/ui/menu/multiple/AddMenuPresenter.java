/*
 * Declares the add-menu presenter contract: start, then saveMenu with the chosen images and the
 * dates they cover.
 */
package com.pelrinor.admin.ui.menu.multiple;

import com.pelrinor.admin.ui.base.Presenter;
import com.pelrinor.imagepicker.ImageModel;

import java.util.Date;
import java.util.List;

interface AddMenuPresenter extends Presenter<AddMenuView> {
    void start();
    void saveMenu(List<ImageModel> items, List<Date> dates);
}
