/*
 * Pairs a caption with a photo file. Unlike Image, its parcel also carries the file, serialized
 * after the caption, so a Photo keeps its file across a parcel round trip. Equality and hashing
 * still use only the caption.
 */
package com.pelrinor.admin.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class Photo implements Parcelable {

    private String caption;
    private File file;

    private Photo(Parcel parcel) {
        // These reads must follow writeToParcel's order: caption, then file.
        caption = parcel.readString();
        file = (File) parcel.readSerializable();
    }

    public Photo(String caption, File file) {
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

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel pc) {
            return new Photo(pc);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Photo)) {
            return false;
        }

        // Objects.equals needs API 19. The older branch calls equals on this caption, so that
        // caption must be non-null there.
        if (Build.VERSION.SDK_INT >= 19) {
            return Objects.equals(this.getCaption(), ((Photo) o).getCaption());
        }

        return this.getCaption().equals(((Photo) o).getCaption());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getCaption());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(caption);
        parcel.writeSerializable(file);
    }

    public byte[] readBytes() {
        try {
            return com.google.android.gms.common.util.IOUtils.toByteArray(this.getFile());
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so an empty result covers both an empty file and a
        // failed read.
        return new byte[0];
    }
}
