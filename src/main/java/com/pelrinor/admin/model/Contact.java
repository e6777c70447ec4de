/*
 * Holds the sign-up email and the password typed twice, and carries them between components as a
 * Parcelable. writeToParcel and the private Parcel constructor, which CREATOR calls, use the same
 * fixed order: email, password, repeatPassword. Reordering one without the other would swap the
 * values on the way back.
 */
package com.pelrinor.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account's email and password, with the password typed again. All three start empty.
 */
public class Contact implements Parcelable {

    private String email;
    private String password;
    private String repeatPassword;

    public Contact() {
        // Every field starts at "", so a new Contact never returns null from its getters until a
        // setter passes null.
        email = password = repeatPassword = "";
    }

    private Contact(Parcel parcel) {
        email = parcel.readString();
        password = parcel.readString();
        repeatPassword = parcel.readString();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRepeatPassword() {
        return repeatPassword;
    }

    public void setRepeatPassword(String repeatPassword) {
        this.repeatPassword = repeatPassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(email);
        parcel.writeString(password);
        parcel.writeString(repeatPassword);
    }

    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel pc) {
            return new Contact(pc);
        }

        @Override
        public Contact[] newArray(int size) {
            // Only sizes the array; every slot starts null.
            return new Contact[size];
        }
    };
}
