/*
 * Holds a restaurant's name, address, phone and image file. Equality and hashing use the three
 * text fields, while the parcel also carries the image as a serialized File. isComplete reports
 * whether the name and address are filled in.
 */
package com.pelrinor.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.Objects;

public class Restaurant implements Parcelable {

    private String name;
    private String address;
    private String phone;
    private File image;

    public Restaurant() {
        // The chained assignment starts all three text fields as empty strings, and the image
        // stays null.
        address = name = phone = "";
    }

    /**
     * These reads must follow writeToParcel's order: name, address, phone, image.
     */
    private Restaurant(Parcel parcel) {
        name = parcel.readString();
        address = parcel.readString();
        phone = parcel.readString();
        image = (File) parcel.readSerializable();
    }

    public String getName() {
        return name;
    }

    public void setImage(File image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public File getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isComplete() {
        // Compares only against the empty string. A name of "" fails, but a null name or address
        // passes because "".equals(null) is false. The phone is not checked.
        return !"".equals(name) && !"".equals(address);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Restaurant)) {
            return false;
        }

        Restaurant that = (Restaurant) o;

        return Objects.equals(getName(), that.getName()) &&
               Objects.equals(getAddress(), that.getAddress()) &&
               Objects.equals(getPhone(), that.getPhone());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getName(), getAddress(), getPhone());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(address);
        parcel.writeString(phone);
        parcel.writeSerializable(image);
    }

    public static final Parcelable.Creator<Restaurant> CREATOR = new Parcelable.Creator<Restaurant>() {
        @Override
        public Restaurant createFromParcel(Parcel pc) {
            return new Restaurant(pc);
        }

        @Override
        public Restaurant[] newArray(int size) {
            return new Restaurant[size];
        }
    };
}
