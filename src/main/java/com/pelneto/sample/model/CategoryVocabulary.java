/*
 * A word group's id and name made Parcelable, so a group can be passed between screens. The read
 * and write sides must agree on field order.
 */
package com.pelneto.sample.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word group (table catelog); MyWord.groupID holds its id.
 */
public class CategoryVocabulary implements Parcelable {
    public int id;
    public String name;

    public CategoryVocabulary() {
    }

    /**
     * Reads id and then name, mirroring writeToParcel; changing one side alone puts values into
     * the wrong fields.
     */
    protected CategoryVocabulary(Parcel in) {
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
        return 0;
    }

    /**
     * Unparcelling finds this factory through the required static CREATOR field and builds arrays
     * with it.
     */
    public static final Creator<CategoryVocabulary> CREATOR = new Creator<CategoryVocabulary>() {
        @Override
        public CategoryVocabulary createFromParcel(Parcel in) {
            return new CategoryVocabulary(in);
        }

        @Override
        public CategoryVocabulary[] newArray(int size) {
            return new CategoryVocabulary[size];
        }
    };
}
