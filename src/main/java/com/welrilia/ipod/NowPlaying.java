/*
 * A Parcelable snapshot of the iPod's playback: the current item, the status, elapsed
 * milliseconds, the place in the play queue, and the repeat and shuffle modes. The service keeps
 * the latest one and hands it to clients whole or as a copy without the item.
 */
package com.welrilia.ipod;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * iPod 当前的播放状态
 */
public class NowPlaying implements Parcelable {

    /**
     * Values for playbackStatus; clients index name tables by them, so they stay within 0 to 2.
     */
    public static final int PLAYBACK_STATUS_STOPPED = 0;
    public static final int PLAYBACK_STATUS_PLAYING = 1;
    public static final int PLAYBACK_STATUS_PAUSED = 2;

    /**
     * Values for repeatMode; in the tests the repeat command moves from off to one to all and back
     * to off.
     */
    public static final int REPEAT_MODE_OFF = 0;
    public static final int REPEAT_MODE_ONE = 1;
    public static final int REPEAT_MODE_ALL = 2;

    public static final int SHUFFLE_MODE_OFF = 0;
    public static final int SHUFFLE_MODE_ON = 1;

    /** The item playing, or null. */
    public MediaItem mediaItem;
    public int playbackStatus;
    /** Position in the item, in ms. */
    public long elapsedTime;
    /**
     * The zero-based place of the item in a queue of queueCount items, so index 2 with a count of
     * 3 is the last item.
     */
    public int queueIndex;
    public int queueCount;
    public int repeatMode;
    public int shuffleMode;

    public NowPlaying(MediaItem mediaItem, int playbackStatus, long elapsedTime, int queueIndex,
            int queueCount, int repeatMode, int shuffleMode) {
        this.mediaItem = mediaItem;
        this.playbackStatus = playbackStatus;
        this.elapsedTime = elapsedTime;
        this.queueIndex = queueIndex;
        this.queueCount = queueCount;
        this.repeatMode = repeatMode;
        this.shuffleMode = shuffleMode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedObject writes a presence flag first, so a null mediaItem survives and
        // readTypedObject gives null back.
        dest.writeTypedObject(mediaItem, flags);
        dest.writeInt(playbackStatus);
        dest.writeLong(elapsedTime);
        dest.writeInt(queueIndex);
        dest.writeInt(queueCount);
        dest.writeInt(repeatMode);
        dest.writeInt(shuffleMode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NowPlaying> CREATOR = new Creator<NowPlaying>() {
        @Override
        public NowPlaying createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the reads follow the write order: the
            // item, the status, the elapsed long, then four ints.
            return new NowPlaying(in.readTypedObject(MediaItem.CREATOR), in.readInt(), in.readLong(),
                    in.readInt(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public NowPlaying[] newArray(int size) {
            return new NowPlaying[size];
        }
    };
}
