/*
 * Groups a Week of days, an optional DateRange and a list of TimeRange turns. The no-argument
 * constructor creates the week and an empty turn list but leaves the date range null. The range is
 * set directly or through setDateRangeStart and setDateRangeEnd, which create it on first use.
 * Equality and hashing compare the week and the date range, not the turns.
 */
package com.pelrinor.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Schedule implements Parcelable {

    private Week week;
    private List<TimeRange> turns;
    private DateRange dateRange;

    public Schedule() {
        week = new Week();
        turns = new ArrayList<>();
    }

    private Schedule(Parcel parcel) {
        week = parcel.readParcelable(Week.class.getClassLoader());
        // These reads follow writeToParcel's order: week, then date range, then turns. A null date
        // range written by writeParcelable comes back as null.
        dateRange = parcel.readParcelable(DateRange.class.getClassLoader());
        // The list must exist before readList, which appends into it.
        turns = new ArrayList<>();
        parcel.readList(turns, TimeRange.class.getClassLoader());
    }

    public Week getWeeks() {
        return week;
    }

    public void setWeeks(Week week) {
        this.week = week;
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    public void setDateRangeStart(Date startDate) {
        // Creates an empty range on first use, so the start and end can be set in either order.
        // The range's isValid stays false until both are set with the start before the end.
        if ( dateRange == null ) {
            dateRange = new DateRange();
        }
        dateRange.setStartDate(startDate);
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    public void setDateRangeEnd(Date endDate) {
        if ( dateRange  == null ) {
            dateRange = new DateRange();
        }
        dateRange.setEndDate(endDate);
    }

    public List<TimeRange> getTurns() {
        // Returns the live list, so turns added by callers are stored in this schedule.
        return turns;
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

        if (!(o instanceof Schedule)) {
            return false;
        }

        Schedule schedule = (Schedule) o;

        return Objects.equals(getWeeks(), schedule.getWeeks()) &&
               Objects.equals(getDateRange(), schedule.getDateRange());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getWeeks(), getDateRange());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(week, i);
        parcel.writeParcelable(dateRange, i);
        parcel.writeList(turns);
    }


    public static final Parcelable.Creator<Schedule> CREATOR = new Parcelable.Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel pc) {
            return new Schedule(pc);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };
}
