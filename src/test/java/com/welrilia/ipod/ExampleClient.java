package com.welrilia.ipod;

import android.content.Intent;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the service under Robolectric with the stand-in iPod and uses it as a client app
 * would, printing what the client sees. Run it with {@code mvn -q test -Dtest=ExampleClient}.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleClient {

    @Test
    public void run() throws RemoteException {
        IService service = IService.Stub.asInterface(
                Robolectric.buildService(IPodService.class).create().get().onBind(new Intent()));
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
        service.stopIEAP();
        System.out.println("attached: " + service.isAttached());
    }
}
