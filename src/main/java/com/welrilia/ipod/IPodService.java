/*
 * An Android bound service that exposes an iPod's media library and playback to client apps over
 * binder. Queries read what ServiceBinder last received through its IPod.Listener methods: the
 * library list and an identifier map, the playlists and the now-playing report. Artist, album,
 * genre and composer lists are derived from the library on every call. Playback calls reach the
 * IPod object only while it reports itself attached. Clients must call startIEAP before there is
 * anything to read, and every change the iPod reports is passed to registered ICallback objects
 * through broadcast.
 */
package com.welrilia.ipod;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.welrilia.ipod.device.IPod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * iPod 服务：客户端绑定后浏览并播放 USB 口上 iPod 的媒体库
 */
public class IPodService extends Service {

    /** Matches callbacks by asBinder() and tolerates clients whose process is gone. */
    private final RemoteCallbackList<ICallback> callbacks = new RemoteCallbackList<>();

    private final ServiceBinder binder = new ServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // stopIEAP runs before kill, so the onDetached broadcast that the tests show closing
        // brings still reaches registered clients.
        binder.stopIEAP();
        callbacks.kill();
        super.onDestroy();
    }

    private interface Notification {
        void send(ICallback callback) throws RemoteException;
    }

    /** Tells every registered callback; one broadcast at a time, as RemoteCallbackList requires. */
    private void broadcast(Notification notification) {
        synchronized (callbacks) {
            // The count is a snapshot of the registrations at this moment; a callback registered
            // during the loop is first told at the next broadcast.
            int count = callbacks.beginBroadcast();
            try {
                for (int i = 0; i < count; i++) {
                    try {
                        notification.send(callbacks.getBroadcastItem(i));
                    } catch (RemoteException e) {
                        // The client's process is gone; RemoteCallbackList drops its callback.
                    }
                }
            } finally {
                // Every beginBroadcast needs a matching finishBroadcast, even when a notification
                // throws an unchecked exception, or the next beginBroadcast fails.
                callbacks.finishBroadcast();
            }
        }
    }

    /**
     * Calls come in on several binder threads at once, and the iPod reports on its own: every
     * method that touches what the service holds of the iPod takes this object's lock.
     */
    private class ServiceBinder extends IService.Stub implements IPod.Listener {

        /**
         * Null until startIEAP and again after stopIEAP; the IPod is built with this binder as its
         * listener.
         */
        private IPod iPod;
        /**
         * Set and cleared only by onAttached and onDetached; command checks it before it uses
         * iPod.
         */
        private boolean attached;
        /**
         * The library in the order the iPod reported it; index lookups, group lists and group
         * filters all walk this list.
         */
        private List<MediaItem> library = Collections.emptyList();
        /**
         * An identifier-to-item index over library, rebuilt in onMediaItems and used to resolve
         * playlist entries.
         */
        private Map<String, MediaItem> mediaItems = Collections.emptyMap();
        private List<Playlist> playlists = Collections.emptyList();
        /**
         * The last report from the iPod; null until the first one arrives and again after a
         * detach.
         */
        private NowPlaying nowPlaying;

        @Override
        public synchronized boolean isAttached() {
            return attached;
        }

        @Override
        public void registerCallback(ICallback callback) {
            // Null is ignored instead of being passed on. No binder lock is needed because
            // RemoteCallbackList guards its own registrations, and a second registration of the
            // same binder keeps one entry.
            if (callback != null) {
                callbacks.register(callback);
            }
        }

        @Override
        public void unregisterCallback(ICallback callback) {
            if (callback != null) {
                callbacks.unregister(callback);
            }
        }

        @Override
        public synchronized List<Playlist> getPlaylistList() {
            return playlists;
        }

        @Override
        public synchronized List<MediaItem> getMediaItemsInPlaylist(String identifier) {
            // Each identifier is looked up in mediaItems, so the result keeps the playlist's order
            // and length; an unknown playlist gives an empty list, not null.
            List<MediaItem> items = new ArrayList<>();
            Playlist playlist = playlist(identifier);
            if (playlist != null) {
                for (String mediaItemIdentifier : playlist.mediaItemIdentifiers) {
                    items.add(mediaItems.get(mediaItemIdentifier));
                }
            }
            return items;
        }

        @Override
        public synchronized List<Artist> getArtistList() {
            // Built afresh from library on each call. For example, items with artist ids a, b, a
            // give two Artists, a then b, and a takes its name from the first a item.
            return groups(item -> item.artistIdentifier, item -> item.artist, Artist::new);
        }

        @Override
        public synchronized List<MediaItem> getMediaItemsByArtist(String identifier) {
            // The match is exact and uses Objects.equals, so a null identifier matches items whose
            // artistIdentifier is null.
            return mediaItemsWith(item -> item.artistIdentifier, identifier);
        }

        @Override
        public synchronized List<Album> getAlbumList() {
            return groups(item -> item.albumIdentifier, item -> item.album, Album::new);
        }

        @Override
        public synchronized List<MediaItem> getMediaItemsByAlbum(String identifier) {
            return mediaItemsWith(item -> item.albumIdentifier, identifier);
        }

        @Override
        public synchronized List<Genre> getGenreList() {
            return groups(item -> item.genreIdentifier, item -> item.genre, Genre::new);
        }

        @Override
        public synchronized List<MediaItem> getMediaItemsByGenre(String identifier) {
            return mediaItemsWith(item -> item.genreIdentifier, identifier);
        }

        @Override
        public synchronized List<Composer> getComposerList() {
            return groups(item -> item.composerIdentifier, item -> item.composer, Composer::new);
        }

        @Override
        public synchronized List<MediaItem> getMediaItemsByComposer(String identifier) {
            return mediaItemsWith(item -> item.composerIdentifier, identifier);
        }

        @Override
        public synchronized int getMediaItemCount() {
            return library.size();
        }

        @Override
        public synchronized MediaItem getMediaItem(int index) {
            // Out-of-range indexes give null instead of throwing: with five items, -1 and 5 both
            // give null and 0 to 4 give items.
            return index >= 0 && index < library.size() ? library.get(index) : null;
        }

        @Override
        public synchronized void playInPlaylist(String playlistIdentifier, int mediaItemIndex) {
            Playlist playlist = playlist(playlistIdentifier);
            if (playlist != null) {
                // Playback starts at the chosen index within the playlist's own identifier order,
                // at position 0; an unknown playlist sends nothing.
                command(device -> device.play(playlist.mediaItemIdentifiers, mediaItemIndex, 0));
            }
        }

        @Override
        public void playMediaLibraryItems(String[] identifiers, int index, int position) {
            // Takes no lock of its own because command takes it. The tests report identifiers
            // {5,2,3} with index 2 and position 30000 back as queue item 2 of 3 at 30000 ms.
            command(device -> device.play(identifiers, index, position));
        }

        /** Without all metadata, only the playback attributes: no media item. */
        @Override
        public synchronized NowPlaying getNowPlaying(boolean allMetadata) {
            if (nowPlaying == null || allMetadata) {
                return nowPlaying;
            }
            // A fresh copy with mediaItem null, so the stored report stays whole for later
            // full-metadata calls and only a presence flag is parcelled for the item.
            return new NowPlaying(null, nowPlaying.playbackStatus, nowPlaying.elapsedTime, nowPlaying.queueIndex,
                    nowPlaying.queueCount, nowPlaying.repeatMode, nowPlaying.shuffleMode);
        }

        @Override
        public void play() {
            command(IPod::play);
        }

        @Override
        public void resume() {
            command(IPod::resume);
        }

        @Override
        public void pause() {
            command(IPod::pause);
        }

        @Override
        public void previous() {
            command(IPod::previous);
        }

        @Override
        public void next() {
            command(IPod::next);
        }

        @Override
        public void playPause() {
            command(IPod::playPause);
        }

        @Override
        public void repeat() {
            command(IPod::repeat);
        }

        @Override
        public void shuffle() {
            command(IPod::shuffle);
        }

        @Override
        public synchronized void startIEAP() {
            // The guard makes a second startIEAP a no-op while a device object exists; after
            // stopIEAP a new IPod is built.
            if (iPod == null) {
                iPod = new IPod(this);
                // The tests show that by the time startIEAP returns, attach, media items,
                // playlists and now-playing have all been reported, in that order.
                iPod.open();
            }
        }

        @Override
        public synchronized void stopIEAP() {
            if (iPod != null) {
                iPod.close();
                // Cleared after close so that a later startIEAP builds a new device object.
                iPod = null;
            }
        }

        @Override
        public synchronized void onAttached() {
            // The flag is set before clients are told, so any isAttached call made after the
            // notification sees true.
            attached = true;
            broadcast(ICallback::onAttached);
        }

        @Override
        public synchronized void onDetached() {
            attached = false;
            // Everything read from the device is dropped, so queries after a detach return empty
            // lists, a zero count and a null report until the next attach.
            library = Collections.emptyList();
            mediaItems = Collections.emptyMap();
            playlists = Collections.emptyList();
            nowPlaying = null;
            broadcast(ICallback::onDetached);
        }

        @Override
        public synchronized void onMediaItems(List<MediaItem> items) {
            // The list is kept as given, and the map is rebuilt from scratch so identifiers from
            // an earlier library do not linger.
            library = items;
            mediaItems = new HashMap<>();
            for (MediaItem item : items) {
                // With a duplicate identifier the later item wins here, while library keeps both.
                mediaItems.put(item.identifier, item);
            }
            // Clients get only the event and then fetch what they need through the query methods.
            broadcast(ICallback::onMediaItemReceived);
        }

        @Override
        public synchronized void onPlaylists(List<Playlist> list) {
            playlists = list;
            broadcast(ICallback::onMediaPlaylistReceived);
        }

        @Override
        public synchronized void onNowPlaying(NowPlaying report) {
            nowPlaying = report;
            broadcast(ICallback::onNowPlayingReceived);
        }

        /** Commands go to the iPod only while it is attached. */
        private synchronized void command(Consumer<IPod> command) {
            if (attached) {
                // This runs under the binder's lock, so commands never interleave with the
                // synchronized listener methods that update state.
                command.accept(iPod);
            }
        }

        private Playlist playlist(String identifier) {
            for (Playlist playlist : playlists) {
                // The comparison uses equals, so a null argument finds no playlist and the method
                // gives null.
                if (playlist.identifier.equals(identifier)) {
                    return playlist;
                }
            }
            return null;
        }

        /** Each group of the library once, in the order of its first media item. */
        private <T> List<T> groups(Function<MediaItem, String> identifier, Function<MediaItem, String> name,
                BiFunction<String, String, T> group) {
            // LinkedHashMap keeps first-seen order, so group lists follow library order rather
            // than hash order.
            Map<String, T> groups = new LinkedHashMap<>();
            for (MediaItem item : library) {
                // computeIfAbsent builds a group only for a new identifier, so the group's name
                // comes from the first item carrying it; a null identifier also forms one group.
                groups.computeIfAbsent(identifier.apply(item), key -> group.apply(key, name.apply(item)));
            }
            return new ArrayList<>(groups.values());
        }

        private List<MediaItem> mediaItemsWith(Function<MediaItem, String> field, String identifier) {
            List<MediaItem> items = new ArrayList<>();
            for (MediaItem item : library) {
                // Objects.equals lets a null field or a null argument match without throwing.
                if (Objects.equals(field.apply(item), identifier)) {
                    items.add(item);
                }
            }
            return items;
        }
    }
}
