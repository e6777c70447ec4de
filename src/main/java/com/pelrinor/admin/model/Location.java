/*
 * Holds a label with a latitude/longitude pair, parcels all three values, and compares all three
 * for equality and hashing.
 */
package com.pelrinor.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Location implements Parcelable {

    private String label;
    private double latitude;
    private double longitude;

    /**
     * A new location has an empty label and coordinates 0, 0, which by coordinates alone matches a
     * real point at 0, 0.
     */
    public Location() {
        label = "";
        latitude = 0;
        longitude = 0;
    }

    private Location(Parcel parcel) {
        // These reads must follow writeToParcel's order: label, latitude, longitude.
        label = parcel.readString();
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
    }

    public String getLabel() {
        return label;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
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

        if (!(o instanceof Location)) {
            return false;
        }

        Location location = (Location) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Double.compare(location.getLatitude(), getLatitude()) == 0 &&
               Double.compare(location.getLongitude(), getLongitude()) == 0 &&
               Objects.equals(getLabel(), location.getLabel());
    }

    @Override
    public int hashCode() {
        // Boxes both coordinates and hashes them with the label, the same fields equals uses.
        return Objects.hash(getLabel(), getLatitude(), getLongitude());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(label);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel pc) {
            return new Location(pc);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
