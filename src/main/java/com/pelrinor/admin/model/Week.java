/*
 * Holds the ordered list of days in a week and parcels it as a typed list, with Day.CREATOR
 * rebuilding each entry. Equality compares the day lists element by element using Day's equals.
 */
package com.pelrinor.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Week implements Parcelable {

    private List<Day> days;

    /**
     * Package-private, so code outside this package builds weeks through ofNames or the parcel
     * creator.
     */
    Week() {
        days = new ArrayList<>();
    }

    private Week(Parcel parcel) {
        // createTypedArrayList pairs with writeTypedList in writeToParcel, and both rely on Day's
        // parcel layout.
        days = parcel.createTypedArrayList(Day.CREATOR);
    }

    // Builds a week from day names; the order of each day starts at 1.
    public static Week ofNames(String[] dayNames) {
        Week week = new Week();
        for (int i = 0; i < dayNames.length; i++) {
            // Each day gets an empty id and a 1-based order; for the names Mon and Tue the orders
            // are 1 and 2.
            week.addDay(new Day("", dayNames[i], i+1));
        }
        return week;
    }

    public Day getDay(int index) {
        return days.get(index);
    }

    public void setDay(int index, Day day) {
        // Replaces an existing slot only; an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        days.set(index, day);
    }

    public void addDay(Day day) {
        days.add(day);
    }

    public boolean isEmpty() {
        return days.isEmpty();
    }

    public int size() {
        return days.size();
    }

    public List<Day> getDays() {
        return days;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Week> CREATOR = new Parcelable.Creator<Week>() {
        @Override
        public Week createFromParcel(Parcel pc) {
            return new Week(pc);
        }

        @Override
        public Week[] newArray(int size) {
            return new Week[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Week)) {
            return false;
        }
        Week week = (Week) o;
        return Objects.equals(days, week.days);
    }

    @Override
    public int hashCode() {
        return Objects.hash(days);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(days);
    }
}
