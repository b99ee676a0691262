/*
 * Walks through the service the way a client would and prints each step. It binds, registers a
 * callback that prints every event, and attaches. It then lists playlists and artists with their
 * items, plays a playlist, steps and pauses, and detaches. The binder is called in-process, so
 * callback lines print between the steps that cause them.
 */
package com.welrilia.ipod;

import android.content.Intent;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: runs the service under Robolectric with the stand-in iPod and uses it as a client app
 * would, printing what the client sees. Run it with {@code mvn -q test -Dtest=ExampleClient}.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleClient {

    @Test
    public void run() throws RemoteException {
        // asInterface on the service's own binder returns the local stub, so these calls skip
        // parcelling; IPodServiceTest goes through a proxy instead.
        IService service = IService.Stub.asInterface(
                Robolectric.buildService(IPodService.class).create().get().onBind(new Intent()));
        // Registered before startIEAP so that the attach and library events are printed too.
        service.registerCallback(new ICallback.Stub() {
            @Override
            public void onAttached() {
                System.out.println("callback: onAttached");
            }

            @Override
            public void onDetached() {
                System.out.println("callback: onDetached");
            }

            @Override
            public void onMediaItemReceived() {
                System.out.println("callback: onMediaItemReceived");
            }

            @Override
            public void onMediaPlaylistReceived() {
                System.out.println("callback: onMediaPlaylistReceived");
            }

            @Override
            public void onNowPlayingReceived() {
                System.out.println("callback: onNowPlayingReceived");
            }
        });

        service.startIEAP();
        // By now the media items and playlists have arrived, so the count and the lists below are
        // filled.
        System.out.println("attached: " + service.isAttached() + ", " + service.getMediaItemCount() + " media items");
        for (Playlist playlist : service.getPlaylistList()) {
            System.out.println("playlist " + playlist.name);
            for (MediaItem item : service.getMediaItemsInPlaylist(playlist.identifier)) {
                System.out.println("    " + item.title + " - " + item.artist);
            }
        }
        for (Artist artist : service.getArtistList()) {
            System.out.println("artist " + artist.name);
            for (MediaItem item : service.getMediaItemsByArtist(artist.identifier)) {
                System.out.println("    " + item.title + " (" + item.album + ")");
            }
        }
        List<Playlist> playlists = service.getPlaylistList();
        // get(0) assumes the iPod reported at least one playlist.
        System.out.println("play playlist " + playlists.get(0).name + " from its second item");
        // Index 1 is the playlist's second item, and playback starts at position 0 within it.
        service.playInPlaylist(playlists.get(0).identifier, 1);
        print(service.getNowPlaying(true));
        System.out.println("next");
        service.next();
        print(service.getNowPlaying(true));
        System.out.println("pause");
        service.pause();
        print(service.getNowPlaying(true));
        service.stopIEAP();
        System.out.println("attached: " + service.isAttached());
    }

    private static final String[] STATUS = {"stopped", "playing", "paused"};
    private static final String[] REPEAT = {"off", "one", "all"};

    /**
     * Needs the full report: mediaItem must be set, and playbackStatus and repeatMode index the
     * tables above, so both must be 0 to 2.
     */
    private static void print(NowPlaying now) {
        System.out.println("now playing: " + now.mediaItem.title + ", " + STATUS[now.playbackStatus] + ", item "
                + now.queueIndex + " of " + now.queueCount + ", repeat " + REPEAT[now.repeatMode] + ", shuffle "
                + (now.shuffleMode == NowPlaying.SHUFFLE_MODE_ON ? "on" : "off"));
    }
}
