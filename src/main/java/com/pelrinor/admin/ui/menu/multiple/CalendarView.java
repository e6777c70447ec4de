/*
 * Calendar screen callbacks: show loaded backups, drop a deleted date, or report a failed delete.
 */
package com.pelrinor.admin.ui.menu.multiple;

import com.pelrinor.admin.model.Backup;
import com.pelrinor.admin.ui.base.BaseView;

import java.util.Date;
import java.util.List;

interface CalendarView extends BaseView {
    void removeDate(Date date);
    void showMenus(List<Backup> menu);
    void showDeleteError();
}
