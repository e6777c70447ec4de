/*
 * Schedules a menu image for a list of dates on the owner's establishment. start fetches the
 * establishment and keeps it in menu. saveMenu then attaches a Document, built from the first
 * image and the dates, to that kept establishment and sends it through the owner action, so it
 * relies on start's fetch having completed. Errors from either call are only printed.
 */
package com.pelrinor.admin.ui.menu.multiple;

import com.pelrinor.admin.model.Document;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.service.OwnerAction;
import com.pelrinor.admin.service.OwnerFetch;
import com.pelrinor.admin.ui.base.BasePresenter;
import com.pelrinor.admin.utils.DateUtils;
import com.pelrinor.imagepicker.ImageModel;

import java.util.Date;
import java.util.List;

class AddMenuPresenterImpl extends BasePresenter<AddMenuView> implements AddMenuPresenter {

    private OwnerAction menuApi;
    private OwnerFetch establishmentFetch;

    private Establishment menu;


    AddMenuPresenterImpl(OwnerAction menuApi, OwnerFetch establishmentFetch) {
        this.menuApi = menuApi;
        this.establishmentFetch = establishmentFetch;
    }

    @Override
    public void start() {
        establishmentFetch.execute(this::rememberMenu, Throwable::printStackTrace);
    }

    private void rememberMenu(Establishment menu) {
        this.menu = menu;
    }

    @Override
    public void saveMenu(List<ImageModel> items, List<Date> dates) {
        Document document = new Document();
        // Only the first selected image's file is used, so items must hold at least one entry.
        document.setFile(items.get(0).getFile());
        document.setDates(dates);

        menu.setDocument(document);

        // When today is among the dates, the takeaway flag is also set to true. Nothing in this
        // class sets it back to false.
        if(dates.contains(DateUtils.today())) {
            menu.setTakeaway(true);
        }

        menuApi.execute(menu, this::onScheduleSuccess, Throwable::printStackTrace);
    }

    private void onScheduleSuccess(Establishment menu) {
        if (getView() != null) {
            // The view is told only after the owner action reports success.
            getView().onMenuScheduled();
        }
    }

}
