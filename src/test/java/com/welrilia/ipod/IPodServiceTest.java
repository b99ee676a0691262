/*
 * Checks the service end to end through the same binder marshalling another app would use: the
 * generated proxy parcels every call and the stub unparcels it. Each test binds a fresh service
 * and registers a Recorder, so the recorded names show which events fired and in what order. The
 * expected titles, names and identifiers are those the device object reports on attach. The
 * nowPlaying helper turns a report into one string that can be compared.
 */
package com.welrilia.ipod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Reaches the service as another app does: through IService.Stub.Proxy and Stub.onTransact. */
@RunWith(RobolectricTestRunner.class)
public class IPodServiceTest {

    /** What another process holds of a binder: no local interface, each call handed on by transact. */
    private static IBinder remote(IBinder binder) {
        // An anonymous Binder has no attached local interface, so asInterface wraps it in
        // Stub.Proxy instead of returning the stub.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Hands the already-parcelled data straight to the real binder, whose onTransact
                // unparcels and dispatches it.
                return binder.transact(code, data, reply, flags);
            }
        };
    }

    private static class Recorder extends ICallback.Stub {
        /**
         * Event names in call order. The tests read the list right after each service call, which
         * works because the callbacks arrive before that call returns.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onAttached() {
            calls.add("attached");
        }

        @Override
        public void onDetached() {
            calls.add("detached");
        }

        @Override
        public void onMediaItemReceived() {
            calls.add("mediaItems");
        }

        @Override
        public void onMediaPlaylistReceived() {
            calls.add("playlists");
        }

        @Override
        public void onNowPlayingReceived() {
            calls.add("nowPlaying");
        }
    }

    private final Recorder recorder = new Recorder();
    private IService service;

    @Before
    public void bind() throws RemoteException {
        IBinder binder = Robolectric.buildService(IPodService.class).create().get().onBind(new Intent());
        // Wrapping the binder forces the proxy path instead of a direct call on ServiceBinder.
        service = IService.Stub.asInterface(remote(binder));
        // Registered before every test body, so a test that registers it again is checking
        // duplicate handling.
        service.registerCallback(recorder);
    }

    private static List<String> titles(List<MediaItem> items) {
        List<String> titles = new ArrayList<>();
        for (MediaItem item : items) {
            titles.add(item.title);
        }
        return titles;
    }

    private static List<String> names(List<? extends Group> groups) {
        List<String> names = new ArrayList<>();
        for (Group group : groups) {
            names.add(group.name);
        }
        return names;
    }

    /** Title, status, queue index/count, elapsed ms, repeat and shuffle mode that the iPod reported last. */
    private String nowPlaying() throws RemoteException {
        NowPlaying now = service.getNowPlaying(true);
        // A missing item shows as "-". For example, "X 1 1/3 0 0 0" means X is playing as item 1
        // of a three-item queue at 0 ms, with repeat and shuffle off.
        return (now.mediaItem == null ? "-" : now.mediaItem.title) + " " + now.playbackStatus + " " + now.queueIndex
                + "/" + now.queueCount + " " + now.elapsedTime + " " + now.repeatMode + " " + now.shuffleMode;
    }

    @Test
    public void attachesAndDetachesWithCallbacks() throws RemoteException {
        assertFalse(service.isAttached());
        service.startIEAP();
        assertTrue(service.isAttached());
        // One startIEAP brings four events in this order: attach, library, playlists, now playing.
        assertEquals(List.of("attached", "mediaItems", "playlists", "nowPlaying"), recorder.calls);

        service.stopIEAP();
        assertFalse(service.isAttached());
        // Only the last event is checked here: stopIEAP must end with a detach broadcast.
        assertEquals("detached", recorder.calls.get(recorder.calls.size() - 1));
        // Everything derived from the device is gone after the detach: the count, the playlists,
        // the groups and the report.
        assertEquals(0, service.getMediaItemCount());
        assertTrue(service.getPlaylistList().isEmpty());
        assertTrue(service.getArtistList().isEmpty());
        assertNull(service.getNowPlaying(true));
    }

    @Test
    public void browsesPlaylists() throws RemoteException {
        service.startIEAP();
        List<Playlist> playlists = service.getPlaylistList();
        // Playlists come back in the device's order, and the first one lists its three items in
        // play order, not library order.
        assertEquals(List.of("Commute", "Evening"), List.of(playlists.get(0).name, playlists.get(1).name));
        assertEquals(List.of("Night Drive", "Morning Road", "Last Exit"),
                titles(service.getMediaItemsInPlaylist(playlists.get(0).identifier)));
    }

    @Test
    public void browsesByArtistAlbumGenreAndComposer() throws RemoteException {
        service.startIEAP();
        List<Artist> artists = service.getArtistList();
        // Each group appears once, in the order of its first item in the library, even though
        // several items share it.
        assertEquals(List.of("The Harbour Lights", "Mira Sol"), names(artists));
        assertEquals(List.of("Night Drive", "Rain on Glass"),
                titles(service.getMediaItemsByArtist(artists.get(1).identifier)));

        List<Album> albums = service.getAlbumList();
        assertEquals(List.of("Coastline", "City Lights"), names(albums));
        assertEquals(List.of("Morning Road", "Tunnel Echo", "Last Exit"),
                titles(service.getMediaItemsByAlbum(albums.get(0).identifier)));

        List<Genre> genres = service.getGenreList();
        assertEquals(List.of("Rock", "Jazz"), names(genres));
        assertEquals(List.of("Night Drive", "Rain on Glass"),
                titles(service.getMediaItemsByGenre(genres.get(1).identifier)));

        List<Composer> composers = service.getComposerList();
        assertEquals(List.of("Ana Ruiz", "Tom Berg"), names(composers));
        assertEquals(List.of("Morning Road", "Tunnel Echo", "Rain on Glass"),
                titles(service.getMediaItemsByComposer(composers.get(0).identifier)));
    }

    @Test
    public void walksTheLibraryByIndex() throws RemoteException {
        assertEquals(0, service.getMediaItemCount());
        service.startIEAP();
        // After attach the library holds five items, so valid indexes run from 0 to 4.
        assertEquals(5, service.getMediaItemCount());
        assertEquals("Morning Road", service.getMediaItem(0).title);
        assertEquals("Last Exit", service.getMediaItem(4).title);
    }

    @Test
    public void unknownIdentifiersAndIndexesGiveNothing() throws RemoteException {
        // Before attach there are no playlists, so even an identifier that exists later gives an
        // empty list.
        assertTrue(service.getMediaItemsInPlaylist("p1").isEmpty());
        service.startIEAP();
        assertTrue(service.getMediaItemsInPlaylist("nope").isEmpty());
        assertTrue(service.getMediaItemsByArtist("nope").isEmpty());
        assertNull(service.getMediaItem(-1));
        assertNull(service.getMediaItem(5));
        service.playInPlaylist("nope", 0);
        // Nothing was played: the report is still the one from attach, with no item, stopped and
        // an empty queue.
        assertEquals("- 0 0/0 0 0 0", nowPlaying());
    }

    @Test
    public void callbacksAreMatchedByBinder() throws RemoteException {
        // A null callback is ignored instead of failing the call.
        service.registerCallback(null);
        // recorder is already registered from bind, and the assertion below expects each event to
        // reach it once.
        service.registerCallback(recorder);
        Recorder other = new Recorder();
        IBinder otherBinder = remote(other);
        // other is reached through a wrapping binder, so the service holds a proxy to it.
        service.registerCallback(ICallback.Stub.asInterface(otherBinder));
        // asInterface builds a new proxy each time, so this unregister succeeds only because
        // entries are matched by binder.
        service.unregisterCallback(ICallback.Stub.asInterface(otherBinder));
        service.unregisterCallback(null);

        service.startIEAP();
        assertEquals(List.of("attached", "mediaItems", "playlists", "nowPlaying"), recorder.calls);
        // Nothing reached other, because its registration was removed before attach.
        assertTrue(other.calls.isEmpty());
    }

    @Test
    public void playsAPlaylistFromAnItem() throws RemoteException {
        service.startIEAP();
        service.playInPlaylist("p1", 1);
        // Playlist p1 from index 1 gives playing, queue item 1 of 3, at 0 ms.
        assertEquals("Morning Road 1 1/3 0 0 0", nowPlaying());
    }

    @Test
    public void playsLibraryItemsFromIndexAndPosition() throws RemoteException {
        service.startIEAP();
        service.playMediaLibraryItems(new String[] {"5", "2", "3"}, 2, 30000);
        // Index 2 of three identifiers with a position of 30000 ms: the report carries both
        // values.
        assertEquals("Night Drive 1 2/3 30000 0 0", nowPlaying());
    }

    @Test
    public void transportCommandsMovePlayback() throws RemoteException {
        service.startIEAP();
        service.play();
        // play with no queue chosen starts the whole five-item library at item 0.
        assertEquals("Morning Road 1 0/5 0 0 0", nowPlaying());
        service.pause();
        assertEquals("Morning Road 2 0/5 0 0 0", nowPlaying());
        service.resume();
        assertEquals("Morning Road 1 0/5 0 0 0", nowPlaying());
        service.playMediaLibraryItems(new String[] {"1", "2", "3"}, 1, 5000);
        service.next();
        // next from item 1 of 3 moves to item 2 and restarts at 0 ms instead of the 5000 ms start
        // position.
        assertEquals("Night Drive 1 2/3 0 0 0", nowPlaying());
        service.previous();
        assertEquals("Tunnel Echo 1 1/3 0 0 0", nowPlaying());
        // playPause toggles the status between 1 (playing) and 2 (paused).
        service.playPause();
        assertEquals("Tunnel Echo 2 1/3 0 0 0", nowPlaying());
        service.playPause();
        assertEquals("Tunnel Echo 1 1/3 0 0 0", nowPlaying());
        // Nine now-playing events: one from attach and one for each of the eight commands above.
        assertEquals(9, recorder.calls.stream().filter("nowPlaying"::equals).count());
    }

    @Test
    public void repeatAndShuffleCycle() throws RemoteException {
        service.startIEAP();
        service.playMediaLibraryItems(new String[] {"1", "2"}, 1, 0);
        service.repeat();
        // The first repeat moves repeatMode from 0 to 1.
        assertEquals("Tunnel Echo 1 1/2 0 1 0", nowPlaying());
        service.repeat();
        service.next();
        // The second repeat gives 2 (all), so next from the last of two items wraps around to item
        // 0.
        assertEquals("Morning Road 1 0/2 0 2 0", nowPlaying());
        service.repeat();
        service.shuffle();
        // The third repeat wraps repeatMode back to 0, and shuffle sets shuffleMode to 1 without
        // moving the queue.
        assertEquals("Morning Road 1 0/2 0 0 1", nowPlaying());
        service.next();
        assertEquals("Tunnel Echo 1 1/2 0 0 1", nowPlaying());
        service.shuffle();
        assertEquals("Tunnel Echo 1 1/2 0 0 0", nowPlaying());
    }

    @Test
    public void nowPlayingCarriesTheItemOnlyWithAllMetadata() throws RemoteException {
        assertNull(service.getNowPlaying(true));
        service.play();
        // play while detached is dropped by command, so there is still no report.
        assertNull(service.getNowPlaying(false));
        service.startIEAP();
        service.playInPlaylist("p2", 1);
        NowPlaying brief = service.getNowPlaying(false);
        assertNull(brief.mediaItem);
        // The brief form keeps status, queue index and count: playlist p2 from index 1 is playing
        // item 1 of 2.
        assertEquals(List.of(1, 1, 2), List.of(brief.playbackStatus, brief.queueIndex, brief.queueCount));
        assertEquals("Tunnel Echo", service.getNowPlaying(true).mediaItem.title);
    }
}
