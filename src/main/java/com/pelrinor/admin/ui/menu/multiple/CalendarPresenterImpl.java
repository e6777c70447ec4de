/*
 * Loads the establishment on start, keeps it, and shows its backups on the calendar view.
 * deleteMenu then sends that kept establishment and a date to the delete action. A successful
 * delete tells the view to remove the date, and a failure tells it to show an error. Load errors
 * are only printed, and every view call is skipped when no view is attached.
 */
package com.pelrinor.admin.ui.menu.multiple;

import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.service.DatedAction;
import com.pelrinor.admin.service.OwnerFetch;
import com.pelrinor.admin.ui.base.BasePresenter;

import java.util.Date;

class CalendarPresenterImpl extends BasePresenter<CalendarView> implements CalendarPresenter {

    private OwnerFetch menuApi;
    private DatedAction deleteApi;

    private Establishment menu;

    CalendarPresenterImpl(OwnerFetch menuApi, DatedAction deleteApi) {
        this.menuApi = menuApi;
        this.deleteApi = deleteApi;
    }

    @Override
    public void start() {
        menuApi.execute(this::onMenusLoaded, Throwable::printStackTrace);
    }

    private void onMenusLoaded(Establishment menus) {
        this.menu = menus;
        if(getView() != null) {
            getView().showMenus(this.menu.getBackups());
        }
    }

    @Override
    public void deleteMenu(Date date) {
        // The date is captured in the lambda because the success callback receives only Void.
        deleteApi.execute(menu, date, (v) -> onDeleteSuccess(date, v), this::onDeleteFailure);
    }

    private void onDeleteFailure(Throwable throwable) {
        if (getView() != null) {
            getView().showDeleteError();
        }
    }

    private void onDeleteSuccess(Date date, Void unused) {
        if (getView() != null) {
            getView().removeDate(date);
        }
    }
}
