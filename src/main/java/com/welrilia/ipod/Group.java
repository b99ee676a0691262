/*
 * Provides one parcel form for the four kinds of media-item grouping, each just an identifier and
 * a name written in that order. Subclasses pass their two-argument constructor and their array
 * constructor to creator. One anonymous Creator then rebuilds any of them, and its read order
 * always matches writeToParcel.
 */
package com.welrilia.ipod;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.BiFunction;
import java.util.function.IntFunction;

/**
 * What media items are grouped by: an artist, album, genre or composer, known by its identifier.
 */
public abstract class Group implements Parcelable {

    public String identifier;
    public String name;

    protected Group(String identifier, String name) {
        this.identifier = identifier;
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The CREATOR of a subclass, built from its (identifier, name) constructor. */
    protected static <T extends Group> Creator<T> creator(BiFunction<String, String, T> constructor,
            IntFunction<T[]> arrays) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the first string read becomes the
                // identifier and the second the name, mirroring writeToParcel.
                return constructor.apply(in.readString(), in.readString());
            }

            @Override
            public T[] newArray(int size) {
                return arrays.apply(size);
            }
        };
    }
}
