/*
 * Holds one vocabulary entry and carries it between screens as a Parcelable. writeToParcel
 * flattens every field, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order. getCorrectMean picks which of the two meanings a screen shows and checks answers
 * against.
 */
package com.pelneto.sample.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A word (table MyWord) or a phrase (table Phrase). The text fields start as "", so a lookup that
 * fills nothing still gives usable (empty) values.
 */
public class Vocabulary implements Parcelable {
    public int id;
    public String name = "";
    public String spell = "";
    public String mean = "";
    public String your_mean = "";
    public String example1 = "";
    public String mean_exmaple1 = "";
    public String example2 = "";
    public String mean_example2 = "";
    public String image = "";
    public String data = "";
    public int group;
    public int category;
    public boolean favourite;

    public Vocabulary() {
    }

    /**
     * Argument order is not field order: the fourth argument is the user's meaning, and the group
     * id comes right after spell, so callers must follow this signature. The data field is not set
     * here and keeps its initial value.
     */
    public Vocabulary(int id, String name, String mean, String yourMean, String spell, int groupID, String example1,
                      String mean_example1, String example2, String mean_example2, boolean favourite, String image, int category) {
        this.id = id;
        this.name = name;
        this.mean = mean;
        this.your_mean = yourMean;
        this.spell = spell;
        this.group = groupID;
        this.example1 = example1;
        this.mean_exmaple1 = mean_example1;
        this.example2 = example2;
        this.mean_example2 = mean_example2;
        this.favourite = favourite;
        this.image = image;
        this.category = category;
    }

    /**
     * The meaning shown and asked for: the user's own meaning when there is one, else the
     * dictionary meaning, trimmed (quiz answers are compared with trimmed button text).
     */
    public String getCorrectMean() {
        // Example: your_mean is "  ", which is blank, so mean " cat " is used and returned as
        // "cat". When both are null the result is "".
        String value = your_mean != null && !your_mean.trim().isEmpty() ? your_mean : mean;
        return value == null ? "" : value.trim();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method
     * must be added at the same position in the other, or every later value shifts.
     */
    protected Vocabulary(Parcel in) {
        id = in.readInt();
        name = in.readString();
        spell = in.readString();
        mean = in.readString();
        your_mean = in.readString();
        example1 = in.readString();
        mean_exmaple1 = in.readString();
        example2 = in.readString();
        mean_example2 = in.readString();
        image = in.readString();
        data = in.readString();
        group = in.readInt();
        category = in.readInt();
        // The boolean travels as a byte: 1 for true, 0 for false.
        favourite = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(spell);
        dest.writeString(mean);
        dest.writeString(your_mean);
        dest.writeString(example1);
        dest.writeString(mean_exmaple1);
        dest.writeString(example2);
        dest.writeString(mean_example2);
        dest.writeString(image);
        dest.writeString(data);
        dest.writeInt(group);
        dest.writeInt(category);
        dest.writeByte((byte) (favourite ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Bundle.getParcelable and getParcelableArrayListExtra use this to rebuild entries that were
     * sent between screens.
     */
    public static final Creator<Vocabulary> CREATOR = new Creator<Vocabulary>() {
        @Override
        public Vocabulary createFromParcel(Parcel in) {
            return new Vocabulary(in);
        }

        @Override
        public Vocabulary[] newArray(int size) {
            return new Vocabulary[size];
        }
    };
}
