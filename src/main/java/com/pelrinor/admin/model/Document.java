/*
 * Holds a document's file, title and list of dates, and parcels only the title and the file.
 * readBytes loads the whole file into memory as one array.
 */
package com.pelrinor.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Document implements Parcelable {

    private File file;
    private String title;
    private List<Date> dates;

    /**
     * The title starts empty and the dates as an empty list; the file stays null until set.
     */
    public Document() {
        this.title = "";
        this.dates = new ArrayList<>();
    }

    // The dates are not part of the parcel.
    private Document(Parcel parcel) {
        // These reads must follow writeToParcel's order: title, then the serialized file. The
        // dates field is left null here.
        title = parcel.readString();
        file = (File) parcel.readSerializable();
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getDates.
     */
    public void setDates(List<Date> dates) {
        this.dates = dates;
    }

    public String getTitle() {
        return title;
    }

    public List<Date> getDates() {
        return dates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeSerializable(file);
    }

    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel pc) {
            return new Document(pc);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    public byte[] readBytes() {
        try {
            return com.google.android.gms.common.util.IOUtils.toByteArray(this.getFile());
        } catch (
                IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so callers get an empty array both for an empty file
        // and for a failed read.
        return new byte[0];
    }
}
