/*
 * Stand-in for the iPod on the head unit's USB port. The real link is iAP over USB to an Apple
 * device, which can't be had here. This one reads its library from a JSON file, named by the
 * system property ipod.library (default stubs/ipod.json), and reports to its listener on the
 * calling thread.
 */
package com.welrilia.ipod.device;

import com.welrilia.ipod.MediaItem;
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

public class IPod {

    /** What the iPod reports. */
    public interface Listener {
        void onAttached();

        void onDetached();

        void onMediaItems(List<MediaItem> mediaItems);

        void onPlaylists(List<Playlist> playlists);
    }

    private final Listener listener;
    private final Map<String, MediaItem> library = new LinkedHashMap<>();

    public IPod(Listener listener) {
        this.listener = listener;
    }

    /** Opens the link: the iPod attaches, then sends its media items and its playlists. */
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
    }

    /** Closes the link: the iPod detaches. */
    public void close() {
        listener.onDetached();
    }

    /** The iPod gives each distinct name of a kind one identifier of its own. */
    private static String identifier(Map<String, String> identifiers, String kind, String name) {
        return identifiers.computeIfAbsent(kind + ":" + name, key -> kind + identifiers.size());
    }
}
