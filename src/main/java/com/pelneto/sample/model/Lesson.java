/*
 * Parcelable holder of a lesson's five fields, so a lesson can travel in an Intent. The Parcel
 * constructor and writeToParcel use the same order: id, then name, author, content and sound.
 * toString is overridden to give content rather than an object description.
 */
package com.pelneto.sample.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A lesson from the lesson service: the SOAP tasks fill the public fields directly. content is the
 * Drive file id of the lesson page (or image), sound the Drive id of its audio or "N/A" for none.
 */
public class Lesson implements Parcelable {
    public int id;
    public String name;
    public String author;
    public String content;
    public String sound;

    public Lesson() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later string into the wrong field.
     */
    protected Lesson(Parcel in) {
        id = in.readInt();
        name = in.readString();
        author = in.readString();
        content = in.readString();
        sound = in.readString();
    }

    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel in) {
            return new Lesson(in);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor follows field for field.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(author);
        dest.writeString(content);
        dest.writeString(sound);
    }

    /**
     * The Drive file id: MainActivityFresco builds its image address as MyConstant.LINK_VIEW + lesson.
     */
    @Override
    public String toString() {
        // Returns content as it is, so a lesson without content gives null, and printing or
        // concatenating a lesson yields the file id, not its name.
        return content;
    }
}
