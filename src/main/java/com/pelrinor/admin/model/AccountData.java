/*
 * Holds the business identifier, name and phone and carries them between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor, which CREATOR calls, both use the
 * fixed order identifier, name, phone. Changing the order in one without the other would put
 * values in the wrong fields on the way back.
 */
package com.pelrinor.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The business behind the restaurant: its identifier, name and phone. All three start empty.
 */
public class AccountData implements Parcelable {

    private String businessIdentifier;
    private String businessName;
    private String phone;

    public AccountData() {
        // Starts with empty strings rather than null, so the getters return "" for an unset field
        // and isComplete reports false until all three are set.
        businessIdentifier = businessName = phone = "";
    }

    private AccountData(Parcel parcel) {
        businessIdentifier = parcel.readString();
        businessName = parcel.readString();
        phone = parcel.readString();
    }

    public String getBusinessIdentifier() {
        return businessIdentifier;
    }

    public void setBusinessIdentifier(String businessIdentifier) {
        this.businessIdentifier = businessIdentifier;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * All three fields must be non-empty; a rejected field is stored as "".
     */
    public boolean isComplete() {
        // Each field is tested as !"".equals(field), so only the exact empty string fails: a null
        // field, or one holding just spaces such as " ", counts as filled.
        return !"".equals(businessIdentifier) && !"".equals(businessName) && !"".equals(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(businessIdentifier);
        parcel.writeString(businessName);
        parcel.writeString(phone);
    }

    public static final Parcelable.Creator<AccountData> CREATOR = new Parcelable.Creator<AccountData>() {
        @Override
        public AccountData createFromParcel(Parcel pc) {
            return new AccountData(pc);
        }

        @Override
        public AccountData[] newArray(int size) {
            return new AccountData[size];
        }
    };
}
