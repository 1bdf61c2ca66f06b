/*
 * A category's id and name made Parcelable, so it can be passed in an Intent or Bundle. The Parcel
 * constructor reads the fields back in the same order that writeToParcel writes them.
 */
package com.pelneto.sample.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of "crazy English" sentences (table category_english_crazy).
 */
public class CategoryEnglishCrazy implements Parcelable {
    public int id;
    public String name;

    public CategoryEnglishCrazy() {
    }

    /**
     * Must read in the order writeToParcel writes, the int and then the string; a new field must
     * be added at the same place on both sides.
     */
    protected CategoryEnglishCrazy(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a static field named CREATOR; unparcelling looks it up by that name.
     */
    public static final Creator<CategoryEnglishCrazy> CREATOR = new Creator<CategoryEnglishCrazy>() {
        @Override
        public CategoryEnglishCrazy createFromParcel(Parcel in) {
            return new CategoryEnglishCrazy(in);
        }

        @Override
        public CategoryEnglishCrazy[] newArray(int size) {
            return new CategoryEnglishCrazy[size];
        }
    };
}
