/*
 * A Parcelable record of one library track: identifiers and display names for its artist, album,
 * genre and composer, plus a length in milliseconds. The service groups and filters tracks by the
 * identifier fields and shows the name fields. The Parcel constructor and writeToParcel must use
 * one field order.
 */
package com.welrilia.ipod;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 媒体库中的一首曲目
 */
public class MediaItem implements Parcelable {

    public String identifier;
    public String title;
    public String artistIdentifier;
    public String artist;
    public String albumIdentifier;
    public String album;
    public String genreIdentifier;
    public String genre;
    public String composerIdentifier;
    public String composer;
    /** Length in ms. */
    public long duration;

    /**
     * Leaves every string null and duration at 0, for code that fills the public fields one by
     * one.
     */
    public MediaItem() {
    }

    /**
     * Reads in exactly writeToParcel's order; a field added to one method and not the other shifts
     * every later value.
     */
    protected MediaItem(Parcel in) {
        identifier = in.readString();
        title = in.readString();
        artistIdentifier = in.readString();
        artist = in.readString();
        albumIdentifier = in.readString();
        album = in.readString();
        genreIdentifier = in.readString();
        genre = in.readString();
        composerIdentifier = in.readString();
        composer = in.readString();
        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(title);
        dest.writeString(artistIdentifier);
        dest.writeString(artist);
        dest.writeString(albumIdentifier);
        dest.writeString(album);
        dest.writeString(genreIdentifier);
        dest.writeString(genre);
        dest.writeString(composerIdentifier);
        dest.writeString(composer);
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
