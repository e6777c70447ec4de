/*
 * Holds an ordered list of Image entries and passes it between Android components as a Parcelable,
 * writing the list with writeList and reading it back into the same field through the creator.
 */
package com.pelrinor.admin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Courses implements Parcelable {

    private List<Image> courses = new ArrayList<>();

    public Courses() {
    }

    private Courses(Parcel parcel) {
        // readList appends into the list created at the field's declaration. Image's parcel
        // carries only the caption, so courses read back here have a null file.
        parcel.readList(courses, Image.class.getClassLoader());
    }

    public Image getCourse(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0..size-1.
        return this.courses.get(index);
    }

    public void addCourse(Image course) {
        this.courses.add(course);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Courses> CREATOR =
            new Parcelable.Creator<Courses>() {
                @Override
                public Courses createFromParcel(Parcel pc) {
                    return new Courses(pc);
                }

                @Override
                public Courses[] newArray(int size) {
                    return new Courses[size];
                }
            };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(courses);
    }
}
