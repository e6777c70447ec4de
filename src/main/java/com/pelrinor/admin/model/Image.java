/*
 * Pairs a caption with an image file. Equality, hashing and the parcel use only the caption, so an
 * Image rebuilt from a parcel has a null file.
 */
package com.pelrinor.admin.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class Image implements Parcelable {

    private String caption;
    private File file;

    // Only the caption is parcelled; the file is not.
    private Image(Parcel parcel) {
        caption = parcel.readString();
    }

    public Image(String caption, File file) {
        this.caption = caption;
        this.file = file;
    }

    public String getCaption() {
        return caption;
    }

    public File getFile() {
        return file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // There is no identity shortcut, and a null argument fails the instanceof test and returns
        // false.
        if (!(o instanceof Image)) {
            return false;
        }

        // Objects.equals needs API 19. Older versions compare with String.equals on this caption,
        // which must then be non-null.
        if (Build.VERSION.SDK_INT >= 19) {
            return Objects.equals(this.getCaption(), ((Image) o).getCaption());
        }

        return this.getCaption().equals(((Image) o).getCaption());
    }

    @Override
    public int hashCode() {
        // Hashes the caption alone, matching what equals compares.
        return Objects.hash(getCaption());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(caption);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel pc) {
            return new Image(pc);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public byte[] readBytes() {
        try {
            return com.google.android.gms.common.util.IOUtils.toByteArray(this.getFile());
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so an empty array means either an empty file or a
        // failed read.
        return new byte[0];
    }
}
