/*
 * Parse "Turn" object with an integer type and start/end dates, plus a label kept only in memory.
 */
package com.pelrinor.admin.data.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.Date;

@ParseClassName("Turn")
public class Turn extends ParseObject {

    /**
     * Not saved to Parse; null until setLabel is called.
     */
    private String label;

    public String getLabel() {
        return this.label;
    }

    public void setType(int type) {
        put("type", type);
    }

    public int getType() {
        return getInt("type");
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * A null date is ignored rather than clearing the stored one, so once set, a date can't be
     * removed through these setters.
     */
    public void setStartDate(Date startDate) {
        if (startDate != null) {
            put("startDate", startDate);
        }
    }

    public void setEndDate(Date endDate) {
        if (endDate != null) {
            put("endDate", endDate);
        }
    }

    public Date getStartDate() {
        return getDate("startDate");
    }

    public Date getEndDate() {
        return getDate("endDate");
    }

}
