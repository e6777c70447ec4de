/*
 * Holds a clock time range, a start and an end Date plus an optional label, and carries it across
 * Android Parcels. writeToParcel writes start, end and label in that order, and the private Parcel
 * constructor reads them back in the same order, so the two must change together. toString shows
 * only hours and minutes and leaves the label out.
 */
package com.pelrinor.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 *     Simple holder for the ranges of the clock
 * </p>
 */

public class TimeRange implements Parcelable {
    private Date startTime;
    private Date endTime;
    private String label;

    public TimeRange() {
    }

    public TimeRange(Date from, Date to) {
        this.startTime = from;
        this.endTime = to;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; swapping two reads would put
     * the end time into startTime.
     */
    private TimeRange(Parcel in) {
        this.startTime = (Date) in.readSerializable();
        this.endTime = (Date) in.readSerializable();
        this.label = in.readString();
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // A new formatter on each call means no SimpleDateFormat state is shared. HH gives 24-hour
        // time, so 9:05 to 17:30 prints "09:05 - 17:30", and a null start prints "  - 17:30".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Object start = startTime != null ? format.format(startTime) : ' ';
        String end = endTime != null ? format.format(endTime) : "";
        return String.format("%s - %s", start, end);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.startTime);
        dest.writeSerializable(this.endTime);
        dest.writeString(this.label);
    }

    public static final Creator<TimeRange> CREATOR = new Creator<TimeRange>() {
        @Override
        public TimeRange createFromParcel(Parcel source) {
            return new TimeRange(source);
        }

        @Override
        public TimeRange[] newArray(int size) {
            return new TimeRange[size];
        }
    };
}
