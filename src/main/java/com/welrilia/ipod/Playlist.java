/*
 * A Parcelable iPod playlist: an identifier, a name and the ordered identifiers of its media
 * items. The service resolves those identifiers against its library and passes them to the iPod to
 * play.
 */
package com.welrilia.ipod;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * iPod 上的歌单
 */
public class Playlist implements Parcelable {

    public String identifier;
    public String name;
    /** Identifiers of the playlist's media items, in playing order. */
    public String[] mediaItemIdentifiers;

    public Playlist(String identifier, String name, String[] mediaItemIdentifiers) {
        this.identifier = identifier;
        this.name = name;
        this.mediaItemIdentifiers = mediaItemIdentifiers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        // Written as a length-prefixed array, so createStringArray rebuilds it at the same length
        // and order, and a null array comes back null.
        dest.writeStringArray(mediaItemIdentifiers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel in) {
            return new Playlist(in.readString(), in.readString(), in.createStringArray());
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}
