/*
 * Models one day of the week with its name, open flag, sort order and up to two opening time
 * ranges (turns). The turn setters create a TimeRange on first use, so callers can set a start or
 * an end in either order without building a range first. The parcel writes and reads the six
 * fields in one fixed order. Day does not override equals or hashCode, so Week's list comparison
 * matches days by identity.
 */
package com.pelrinor.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Day implements Parcelable {

    private String dayId;
    private String name;
    private boolean open;
    private TimeRange firstTurn;
    private TimeRange secondTurn;
    private int order;

    private Day(Parcel parcel) {
        dayId = parcel.readString();
        name = parcel.readString();
        // A boolean travels as one byte, 1 for open and 0 for closed, and any nonzero byte reads
        // as open.
        open = parcel.readByte() != 0;
        firstTurn = parcel.readParcelable(TimeRange.class.getClassLoader());
        secondTurn = parcel.readParcelable(TimeRange.class.getClassLoader());
        order = parcel.readInt();
    }

    /**
     * With this constructor, open defaults to false and both turns to null.
     */
    public Day(String dayId, String name, int order) {
        this.dayId = dayId;
        this.name = name;
        this.order = order;
    }

    public String getDayId() {
        return dayId;
    }

    public void setFirstTurn(TimeRange firstTurn) {
        this.firstTurn = firstTurn;
    }

    public void setFirstTurnStart(Date time) {
        // Lazily creates the turn, so whichever of the start or end setters is called first has a
        // range to write into.
        if (firstTurn == null) {
            firstTurn = new TimeRange();
        }
        firstTurn.setStartTime(time);
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getName() {
        return name;
    }

    public void setSecondTurn(TimeRange secondTurn) {
        this.secondTurn = secondTurn;
    }

    public void setFirstTurnEnd(Date time) {
        if (firstTurn == null) {
            firstTurn = new TimeRange();
        }
        firstTurn.setEndTime(time);
    }

    public void setSecondTurnStart(Date time) {
        if (secondTurn == null) {
            secondTurn = new TimeRange();
        }
        secondTurn.setStartTime(time);
    }

    public boolean isOpen() {
        return open;
    }

    public TimeRange getFirstTurn() {
        return firstTurn;
    }

    public void setSecondTurnEnd(Date time) {
        if (secondTurn == null) {
            secondTurn = new TimeRange();
        }
        secondTurn.setEndTime(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TimeRange getSecondTurn() {
        return secondTurn;
    }

    public void clearSecondTurn() {
        // After this, getSecondTurn returns null, and the next second-turn setter starts from a
        // new TimeRange.
        secondTurn = null;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // The order field is left out of this text.
        return "Day{" +
               "mId=" + dayId +
               ", mName='" + name + '\'' +
               ", mOpen=" + open +
               ", mFirstTurn=" + firstTurn +
               ", mSecondTurn=" + secondTurn +
               '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(dayId);
        parcel.writeString(name);
        parcel.writeByte((byte) (open ? 1 : 0));
        // Null turns are allowed: writeParcelable records a null marker that readParcelable turns
        // back into null.
        parcel.writeParcelable(firstTurn, i);
        parcel.writeParcelable(secondTurn, i);
        parcel.writeInt(order);
    }

    public static final Parcelable.Creator<Day> CREATOR
            = new Parcelable.Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel pc) {
            return new Day(pc);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };
}
