/*
 * Parse object stored in the "Holidays" class with a start and an end date; the setters store
 * whatever dates they are given.
 */
package com.pelrinor.admin.data.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName("Holidays")
public class Holiday extends ParseObject {

    public Date getStartDate() {
        return getDate("startDate");
    }

    public void setStartDate(Date date) {
        put("startDate", date);
    }

    public Date getEndDate() {
        return getDate("endDate");
    }

    public void setEndDate(Date date) {
        put("endDate", date);
    }

}
