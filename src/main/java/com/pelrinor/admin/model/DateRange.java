/*
 * Holds a start date, an end date and an optional label, checks that the range runs forward, and
 * parcels all three fields. Equality and hashing use only the two dates, so ranges that differ
 * only in label are equal.
 */
package com.pelrinor.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

public class DateRange implements Parcelable {

    private Date startDate;
    private Date endDate;
    private String label;

    public DateRange() {

    }

    private DateRange(Parcel parcel) {
        // These reads must follow the write order in writeToParcel: start, end, label.
        startDate = (Date) parcel.readSerializable();
        endDate = (Date) parcel.readSerializable();
        label = parcel.readString();
    }

    /**
     * The label stays null with this constructor.
     */
    public DateRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isValid() {
        // The start must be strictly before the end, so a range whose start equals its end is not
        // valid, and neither is one with either date null.
        return this.startDate != null && this.endDate != null && this.startDate.before(this.endDate);
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof DateRange)) {
            return false;
        }

        DateRange dateRange = (DateRange) o;

        return Objects.equals(getStartDate(), dateRange.getStartDate()) &&
               Objects.equals(getEndDate(), dateRange.getEndDate());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getStartDate(), getEndDate());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Dates go through Java serialization; a null date is written as null and reads back as
        // null.
        parcel.writeSerializable(startDate);
        parcel.writeSerializable(endDate);
        parcel.writeString(label);
    }

    public static final Parcelable.Creator<DateRange> CREATOR = new Parcelable.Creator<DateRange>() {
        @Override
        public DateRange createFromParcel(Parcel pc) {
            return new DateRange(pc);
        }

        @Override
        public DateRange[] newArray(int size) {
            return new DateRange[size];
        }
    };
}
