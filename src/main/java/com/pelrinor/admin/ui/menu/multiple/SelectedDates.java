/*
 * EventBus payload that carries the new dates picked on the calendar.
 */
package com.pelrinor.admin.ui.menu.multiple;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectedDates {

    private List<Date> dates;

    public SelectedDates(List<Date> dates) {
        this.dates = dates;
    }

    public ArrayList<Date> getDates() {
        // Each call returns a fresh ArrayList, so callers can change it without touching the
        // stored list.
        return new ArrayList<>(dates);
    }
}
