/*
 * Stand-in for the iPod on the head unit's USB port. The real link is iAP over USB to an Apple
 * device, which can't be had here. This one reads its library from a JSON file, named by the
 * system property ipod.library (default stubs/ipod.json), plays it in name only (its elapsed
 * time moves only when told) and reports to its listener on the calling thread.
 */
package com.welrilia.ipod.device;

import com.welrilia.ipod.MediaItem;
import com.welrilia.ipod.NowPlaying;
import com.welrilia.ipod.Playlist;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class IPod {

    /** What the iPod reports. */
    public interface Listener {
        void onAttached();

        void onDetached();

        void onMediaItems(List<MediaItem> mediaItems);

        void onPlaylists(List<Playlist> playlists);

        void onNowPlaying(NowPlaying nowPlaying);
    }

    private final Listener listener;
    private final Map<String, MediaItem> library = new LinkedHashMap<>();
    private final Random random = new Random();
    private List<MediaItem> queue = new ArrayList<>();
    private int index;
    private int status = NowPlaying.PLAYBACK_STATUS_STOPPED;
    private long elapsedTime;
    private int repeatMode = NowPlaying.REPEAT_MODE_OFF;
    private int shuffleMode = NowPlaying.SHUFFLE_MODE_OFF;

    public IPod(Listener listener) {
        this.listener = listener;
    }

    /** Opens the link: the iPod attaches, then sends its media items, its playlists and what it plays. */
    public void open() {
        String path = System.getProperty("ipod.library", "stubs/ipod.json");
        List<Playlist> playlists = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            Map<String, String> identifiers = new HashMap<>();
            JSONArray items = json.getJSONArray("mediaItems");
            for (int i = 0; i < items.length(); i++) {
                JSONObject entry = items.getJSONObject(i);
                MediaItem item = new MediaItem();
                item.identifier = entry.getString("identifier");
                item.title = entry.getString("title");
                item.artist = entry.getString("artist");
                item.artistIdentifier = identifier(identifiers, "artist", item.artist);
                item.album = entry.getString("album");
                item.albumIdentifier = identifier(identifiers, "album", item.album);
                item.genre = entry.getString("genre");
                item.genreIdentifier = identifier(identifiers, "genre", item.genre);
                item.composer = entry.getString("composer");
                item.composerIdentifier = identifier(identifiers, "composer", item.composer);
                item.duration = entry.getLong("duration");
                library.put(item.identifier, item);
            }
            JSONArray lists = json.getJSONArray("playlists");
            for (int i = 0; i < lists.length(); i++) {
                JSONObject entry = lists.getJSONObject(i);
                JSONArray members = entry.getJSONArray("mediaItems");
                String[] memberIdentifiers = new String[members.length()];
                for (int j = 0; j < memberIdentifiers.length; j++) {
                    memberIdentifiers[j] = members.getString(j);
                }
                playlists.add(new Playlist(entry.getString("identifier"), entry.getString("name"), memberIdentifiers));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the iPod library " + path, e);
        }
        listener.onAttached();
        listener.onMediaItems(new ArrayList<>(library.values()));
        listener.onPlaylists(playlists);
        report();
    }

    /** Closes the link: the iPod detaches. */
    public void close() {
        listener.onDetached();
    }

    /** Plays those of its items, in the given order, from item index, position ms into it. */
    public void play(String[] identifiers, int index, int position) {
        List<MediaItem> items = new ArrayList<>();
        for (String identifier : identifiers) {
            if (library.containsKey(identifier)) {
                items.add(library.get(identifier));
            }
        }
        if (index < 0 || index >= items.size()) {
            return;
        }
        queue = items;
        this.index = index;
        elapsedTime = position;
        status = NowPlaying.PLAYBACK_STATUS_PLAYING;
        report();
    }

    public void play() {
        if (queue.isEmpty()) {
            queue = new ArrayList<>(library.values());
            index = 0;
        }
        status = NowPlaying.PLAYBACK_STATUS_PLAYING;
        report();
    }

    public void resume() {
        if (status == NowPlaying.PLAYBACK_STATUS_PAUSED) {
            status = NowPlaying.PLAYBACK_STATUS_PLAYING;
        }
        report();
    }

    public void pause() {
        if (status == NowPlaying.PLAYBACK_STATUS_PLAYING) {
            status = NowPlaying.PLAYBACK_STATUS_PAUSED;
        }
        report();
    }

    public void playPause() {
        if (status == NowPlaying.PLAYBACK_STATUS_PLAYING) {
            pause();
        } else {
            play();
        }
    }

    public void next() {
        if (shuffleMode == NowPlaying.SHUFFLE_MODE_ON && queue.size() > 1) {
            index = (index + 1 + random.nextInt(queue.size() - 1)) % queue.size();
        } else if (index + 1 < queue.size()) {
            index++;
        } else if (repeatMode == NowPlaying.REPEAT_MODE_ALL) {
            index = 0;
        } else {
            status = NowPlaying.PLAYBACK_STATUS_STOPPED;
        }
        elapsedTime = 0;
        report();
    }

    public void previous() {
        index = Math.max(0, index - 1);
        elapsedTime = 0;
        report();
    }

    /** Off, one, all, off... */
    public void repeat() {
        repeatMode = (repeatMode + 1) % (NowPlaying.REPEAT_MODE_ALL + 1);
        report();
    }

    /** Off, on, off... */
    public void shuffle() {
        shuffleMode = (shuffleMode + 1) % (NowPlaying.SHUFFLE_MODE_ON + 1);
        report();
    }

    private void report() {
        listener.onNowPlaying(new NowPlaying(queue.isEmpty() ? null : queue.get(index), status, elapsedTime, index,
                queue.size(), repeatMode, shuffleMode));
    }

    /** The iPod gives each distinct name of a kind one identifier of its own. */
    private static String identifier(Map<String, String> identifiers, String kind, String name) {
        return identifiers.computeIfAbsent(kind + ":" + name, key -> kind + identifiers.size());
    }
}
