/*
 * Round-trips every Parcelable model class through a Parcel and compares each field, including
 * null strings and a null media item. If a write order and a read order stop matching, the
 * mismatch shows up here.
 */
package com.welrilia.ipod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableTest {

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            // The flag does not change the output of these classes; their writeToParcel methods at
            // most pass it on.
            value.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            // Reading must start where writing began; without the rewind the creator would read
            // from the end of the data.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // Calling recycle in finally returns the parcel to the pool even when a read throws.
            parcel.recycle();
        }
    }

    private static MediaItem mediaItem() {
        MediaItem item = new MediaItem();
        item.identifier = "1";
        item.title = "title";
        item.artistIdentifier = "ar";
        item.artist = "artist";
        item.albumIdentifier = "al";
        item.album = "album";
        item.genreIdentifier = "ge";
        item.genre = "genre";
        item.composerIdentifier = "co";
        // A null string checks that writeString and readString keep null distinct from any value.
        item.composer = null;
        item.duration = 215000;
        return item;
    }

    private static void assertMediaItem(MediaItem item) {
        // One array comparison catches a field read into its neighbour's place as well as a lost
        // value; duration is boxed as a Long, so the expected value needs the L suffix.
        assertArrayEquals(new Object[] {"1", "title", "ar", "artist", "al", "album", "ge", "genre", "co", null, 215000L},
                new Object[] {item.identifier, item.title, item.artistIdentifier, item.artist, item.albumIdentifier,
                        item.album, item.genreIdentifier, item.genre, item.composerIdentifier, item.composer,
                        item.duration});
    }

    @Test
    public void everyFieldSurvivesTheParcel() {
        assertMediaItem(roundTrip(mediaItem(), MediaItem.CREATOR));

        // A null name checks null strings in Playlist, and the array must come back in the order
        // written, 3 before 1.
        Playlist playlist = roundTrip(new Playlist("p1", null, new String[] {"3", "1"}), Playlist.CREATOR);
        assertEquals("p1", playlist.identifier);
        assertNull(playlist.name);
        assertArrayEquals(new String[] {"3", "1"}, playlist.mediaItemIdentifiers);

        // Each subclass goes through its own CREATOR built by Group.creator, with a null
        // identifier or a null name in two of them.
        Group[] groups = {
                roundTrip(new Artist("ar", "artist"), Artist.CREATOR),
                roundTrip(new Album("al", null), Album.CREATOR),
                roundTrip(new Genre(null, "genre"), Genre.CREATOR),
                roundTrip(new Composer("co", "composer"), Composer.CREATOR)};
        assertArrayEquals(new Object[] {"ar", "artist", "al", null, null, "genre", "co", "composer"},
                new Object[] {groups[0].identifier, groups[0].name, groups[1].identifier, groups[1].name,
                        groups[2].identifier, groups[2].name, groups[3].identifier, groups[3].name});

        NowPlaying nowPlaying = roundTrip(new NowPlaying(mediaItem(), NowPlaying.PLAYBACK_STATUS_PAUSED, 12345,
                3, 7, NowPlaying.REPEAT_MODE_ONE, NowPlaying.SHUFFLE_MODE_OFF), NowPlaying.CREATOR);
        assertMediaItem(nowPlaying.mediaItem);
        // The int fields widen to long so all six compare in one array: paused is 2, repeat one is
        // 1 and shuffle off is 0.
        assertArrayEquals(new long[] {2, 12345, 3, 7, 1, 0},
                new long[] {nowPlaying.playbackStatus, nowPlaying.elapsedTime, nowPlaying.queueIndex,
                        nowPlaying.queueCount, nowPlaying.repeatMode, nowPlaying.shuffleMode});

        // A null media item must come back null through the typed-object presence flag.
        nowPlaying = roundTrip(new NowPlaying(null, NowPlaying.PLAYBACK_STATUS_STOPPED, 0, 0, 0, 0, 0),
                NowPlaying.CREATOR);
        assertNull(nowPlaying.mediaItem);
        assertEquals(NowPlaying.PLAYBACK_STATUS_STOPPED, nowPlaying.playbackStatus);
    }
}
