/*
 * Calendar presenter contract: load the existing menus on start, and delete one by its date.
 */
package com.pelrinor.admin.ui.menu.multiple;

import com.pelrinor.admin.ui.base.Presenter;

import java.util.Date;

interface CalendarPresenter extends Presenter<CalendarView> {
    void start();
    void deleteMenu(Date date);
}
