/*
 * Declares a remote interface for browsing a media library (playlists, artists, albums, genres,
 * composers and their items) and for controlling playback, together with the Android Binder code
 * that carries each call between processes. A caller gets an IService from Stub.asInterface. In
 * the same process that is the service object itself; otherwise it is a Proxy that packs the
 * arguments into a Parcel and sends them under a numbered transaction code. On the service side,
 * Stub.onTransact matches the code, checks the interface token, unpacks the arguments in the same
 * order, calls the concrete implementation and packs the result into the reply. The two sides
 * share only DESCRIPTOR and the TRANSACTION_ codes, so their write and read orders must stay in
 * step.
 */
package com.welrilia.ipod;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method declares RemoteException because a call may cross a process boundary through Proxy.
 * Callers in the same process reach the implementation directly through Stub.asInterface, with no
 * marshalling.
 */
public interface IService extends IInterface {

    /**
     * The result crosses as an int, 1 for true and 0 for false, and is turned back into a boolean
     * by comparing it with zero.
     */
    public boolean isAttached() throws RemoteException;
    /**
     * Only the callback's binder is sent. On the service side, ICallback.Stub.asInterface rebuilds
     * an ICallback from that binder before the implementation sees it.
     */
    public void registerCallback(ICallback callback) throws RemoteException;
    public void unregisterCallback(ICallback callback) throws RemoteException;

    /**
     * Each list query is written with writeTypedList and rebuilt with the element type's CREATOR.
     * A null list from the implementation arrives as null; an empty list arrives as an empty list.
     */
    public List<Playlist> getPlaylistList() throws RemoteException;
    /**
     * The identifier string is passed through unchanged; which items it selects is decided by the
     * implementation.
     */
    public List<MediaItem> getMediaItemsInPlaylist(String identifier) throws RemoteException;

    public List<Artist> getArtistList() throws RemoteException;
    public List<MediaItem> getMediaItemsByArtist(String identifier) throws RemoteException;

    public List<Album> getAlbumList() throws RemoteException;
    public List<MediaItem> getMediaItemsByAlbum(String identifier) throws RemoteException;

    public List<Genre> getGenreList() throws RemoteException;
    public List<MediaItem> getMediaItemsByGenre(String identifier) throws RemoteException;

    public List<Composer> getComposerList() throws RemoteException;
    public List<MediaItem> getMediaItemsByComposer(String identifier) throws RemoteException;

    /**
     * Neither Proxy nor Stub checks a getMediaItem index against this count; the implementation
     * receives whatever int the caller sent.
     */
    public int getMediaItemCount() throws RemoteException;
    /**
     * A null result is encoded as a leading 0 with no item data after it. A non-null result is
     * encoded as 1 followed by the item's own parcel form.
     */
    public MediaItem getMediaItem(int index) throws RemoteException;

    public void playInPlaylist(String playlistIdentifier, int mediaItemIndex) throws RemoteException;
    /**
     * The array, index and position are written in that order and read back in that order. A null
     * array crosses as null through writeStringArray and createStringArray.
     */
    public void playMediaLibraryItems(String[] identifiers, int index, int position) throws RemoteException;

    /**
     * allMetadata travels as an int flag. The returned NowPlaying uses the same 1/0 presence
     * prefix as getMediaItem, so null is a possible result.
     */
    public NowPlaying getNowPlaying(boolean allMetadata) throws RemoteException;

    /**
     * The playback controls take no arguments and return nothing. Each one still waits for the
     * reply, so an exception written by the service side is rethrown to the caller by
     * readException.
     */
    public void play() throws RemoteException;
    public void resume() throws RemoteException;
    public void pause() throws RemoteException;
    public void previous() throws RemoteException;
    public void next() throws RemoteException;
    public void playPause() throws RemoteException;

    /**
     * No mode value is sent with repeat or shuffle; any state they change lives entirely in the
     * implementation.
     */
    public void repeat() throws RemoteException;
    public void shuffle() throws RemoteException;

    /**
     * Same argument-free, result-free pattern as the playback controls above.
     */
    public void startIEAP() throws RemoteException;
    public void stopIEAP() throws RemoteException;

    /**
     * Base class for the service implementation. A subclass supplies the IService methods, and
     * onTransact turns incoming transactions into calls on them. Because the stub is itself a
     * Binder, handing it out is what exposes the service.
     */
    public static abstract class Stub extends Binder implements IService {

        /**
         * Interface token. Proxy writes it first into every request and enforceInterface checks
         * it; it is also the key for the local-interface lookup in asInterface. Peers that use a
         * different string reject each other's requests.
         */
        private static final String DESCRIPTOR = "com.welrilia.ipod.IService";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, which is 1. So isAttached is 1,
         * getNowPlaying (offset 17) is 18, and stopIEAP (offset 27) is 28. Proxy and onTransact
         * must map each method to the same number, and renumbering breaks any peer still using the
         * old table.
         */
        static final int TRANSACTION_isAttached = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_getPlaylistList = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getMediaItemsInPlaylist = IBinder.FIRST_CALL_TRANSACTION + 4;

        static final int TRANSACTION_getArtistList = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getMediaItemsByArtist = IBinder.FIRST_CALL_TRANSACTION + 6;

        static final int TRANSACTION_getAlbumList = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getMediaItemsByAlbum = IBinder.FIRST_CALL_TRANSACTION + 8;

        static final int TRANSACTION_getGenreList = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getMediaItemsByGenre = IBinder.FIRST_CALL_TRANSACTION + 10;

        static final int TRANSACTION_getComposerList = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getMediaItemsByComposer = IBinder.FIRST_CALL_TRANSACTION + 12;

        static final int TRANSACTION_getMediaItemCount = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getMediaItem = IBinder.FIRST_CALL_TRANSACTION + 14;

        static final int TRANSACTION_playInPlaylist = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_playMediaLibraryItems = IBinder.FIRST_CALL_TRANSACTION + 16;

        static final int TRANSACTION_getNowPlaying = IBinder.FIRST_CALL_TRANSACTION + 17;

        static final int TRANSACTION_play = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_pause = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_previous = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_next = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_playPause = IBinder.FIRST_CALL_TRANSACTION + 23;

        static final int TRANSACTION_repeat = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_shuffle = IBinder.FIRST_CALL_TRANSACTION + 25;

        static final int TRANSACTION_startIEAP = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_stopIEAP = IBinder.FIRST_CALL_TRANSACTION + 27;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface on it returns this
         * instance. That is how asInterface skips the Proxy for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, Stub.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder whose local interface under DESCRIPTOR is an
         * IService, meaning the same process, is returned as is. Any other binder, such as one
         * from another process, is wrapped in a new Proxy on every call.
         */
        public static IService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(Stub.DESCRIPTOR);
            if (iface != null && iface instanceof IService) {
                return (IService)iface;
            }
            return new Stub.Proxy(binder);
        }

        /**
         * The stub is its own binder, so remote callers holding it reach this object's onTransact.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Every IService case follows the same order: check the token, read the arguments in the
         * order Proxy wrote them, call the implementation, write the no-exception marker, then
         * write the result. Returning true marks the code as handled; codes not listed fall
         * through to Binder's default handling at the end.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // A system-defined query that is answered with DESCRIPTOR alone; no interface
                // token is checked for this code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(Stub.DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_isAttached: {
                    // enforceInterface throws SecurityException when the request's token is not
                    // DESCRIPTOR. A parcel meant for another interface is therefore rejected
                    // before any argument is read.
                    data.enforceInterface(Stub.DESCRIPTOR);
                    boolean _result = this.isAttached();
                    // The marker is written only after the call has returned. The proxy's
                    // readException consumes it before reading the result int, so it must come
                    // first.
                    reply.writeNoException();
                    // Example: a true result goes out as int 1, and the proxy turns it back into
                    // true because 1 is not 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // Reads the binder the proxy wrote with writeStrongBinder and turns it back
                    // into an ICallback before handing it to the implementation.
                    ICallback cb = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(cb);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // Decoded exactly as in registerCallback; the implementation receives a
                    // callback rebuilt from the binder in this request.
                    ICallback cb = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(cb);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlaylistList: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    List<Playlist> _result = this.getPlaylistList();
                    reply.writeNoException();
                    // writeTypedList writes the element count and then each element. A null list
                    // is written as -1, which createTypedArrayList on the proxy side reads back as
                    // null.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getMediaItemsInPlaylist: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // The identifier is the only argument and directly follows the token, matching
                    // Proxy.getMediaItemsInPlaylist.
                    String playlistIdentifier = data.readString();
                    List<MediaItem> _result = this.getMediaItemsInPlaylist(playlistIdentifier);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getArtistList: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    List<Artist> _result = this.getArtistList();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getMediaItemsByArtist: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // Same layout as the playlist lookup: token, one string, then a typed list of
                    // MediaItem in the reply.
                    String artistIdentifier = data.readString();
                    List<MediaItem> _result = this.getMediaItemsByArtist(artistIdentifier);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getAlbumList: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    List<Album> _result = this.getAlbumList();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getMediaItemsByAlbum: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // Token, one string, then a typed list of MediaItem in the reply, as for
                    // artists.
                    String albumIdentifier = data.readString();
                    List<MediaItem> _result = this.getMediaItemsByAlbum(albumIdentifier);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getGenreList: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    List<Genre> _result = this.getGenreList();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getMediaItemsByGenre: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // Same one-string request and MediaItem list reply as the other per-category
                    // lookups.
                    String genreIdentifier = data.readString();
                    List<MediaItem> _result = this.getMediaItemsByGenre(genreIdentifier);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getComposerList: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    List<Composer> _result = this.getComposerList();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getMediaItemsByComposer: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // Same one-string request and MediaItem list reply as the other per-category
                    // lookups.
                    String composerIdentifier = data.readString();
                    List<MediaItem> _result = this.getMediaItemsByComposer(composerIdentifier);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_getMediaItemCount: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    int _result = this.getMediaItemCount();
                    reply.writeNoException();
                    // A plain int with no presence prefix, unlike the single-object results below.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMediaItem: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // The index is forwarded without any range check.
                    int mediaItemIndex = data.readInt();
                    MediaItem _result = this.getMediaItem(mediaItemIndex);
                    reply.writeNoException();
                    // The 1/0 prefix tells the proxy whether item data follows. Without it, a null
                    // result could not be told apart from an item.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value; a
                        // Parcelable may use this to release resources once it has been written.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_playInPlaylist: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // Read as a string and then an int, the same order Proxy.playInPlaylist writes
                    // them; swapping either side would misread the request.
                    String playlistIdentifier = data.readString();
                    int mediaItemIndex = data.readInt();
                    this.playInPlaylist(playlistIdentifier, mediaItemIndex);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playMediaLibraryItems: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // Reads the array the proxy wrote with writeStringArray, yielding null if a
                    // null array was sent. Index and position follow in that order.
                    String[] identifiers = data.createStringArray();
                    int index = data.readInt();
                    int position = data.readInt();
                    this.playMediaLibraryItems(identifiers, index, position);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNowPlaying: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    // Any nonzero int counts as true; the proxy sends only 1 or 0.
                    boolean allMetadata = 0 != data.readInt();
                    NowPlaying _result = this.getNowPlaying(allMetadata);
                    reply.writeNoException();
                    // Same presence prefix as getMediaItem: 1 then the NowPlaying data, or 0 alone
                    // for null.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // The control cases carry no arguments and no result, only the marker that the
                // proxy's readException expects.
                case TRANSACTION_play: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    this.play();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    this.resume();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_previous: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    this.previous();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_next: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    this.next();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playPause: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    this.playPause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_repeat: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    this.repeat();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_shuffle: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    this.shuffle();
                    reply.writeNoException();
                    return true;
                }
                // Handled like the playback controls: token check, call, marker.
                case TRANSACTION_startIEAP: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    this.startIEAP();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopIEAP: {
                    data.enforceInterface(Stub.DESCRIPTOR);
                    this.stopIEAP();
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder, which handles its own system codes and returns false for
            // the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side IService over a remote binder. Each method borrows two Parcels, writes the
         * token and the arguments, and makes a blocking transact with flags 0. It then reads any
         * exception, reads the result, and recycles both parcels in finally so they return to the
         * pool even when the call throws.
         */
        private static class Proxy implements IService {
            /**
             * The service's binder; every call on this proxy goes through its transact.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the remote binder, so passing this proxy on to another process forwards the
             * service's binder rather than a new one.
             */
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of IService; reports the same token this proxy writes into each request.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            /**
             * _result is read before the finally block recycles _reply. Reading it afterwards
             * would use a parcel that may already have been handed out again.
             */
            public boolean isAttached()throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flags 0 make a two-way call: transact blocks until onTransact on the service
                    // side has filled _reply.
                    this.mRemote.transact(Stub.TRANSACTION_isAttached, _data, _reply, 0);
                    // Rethrows an exception the service side wrote into the reply. It must run
                    // before readInt because the marker precedes the result.
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void registerCallback(ICallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is sent as a null binder; otherwise only the callback's
                    // binder is written, not the object itself.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unregisterCallback(ICallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Encoded the same way as in registerCallback, so the service side decodes
                    // both calls identically.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<Playlist> getPlaylistList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Playlist> _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getPlaylistList, _data, _reply, 0);
                    _reply.readException();
                    // Playlist.CREATOR rebuilds each element. A -1 count, sent for a null list,
                    // yields null, so callers of getPlaylistList can receive null.
                    _result = _reply.createTypedArrayList(Playlist.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public List<MediaItem> getMediaItemsInPlaylist(String identifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<MediaItem> _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The single string argument follows the token, matching the readString in
                    // onTransact.
                    _data.writeString(identifier);
                    this.mRemote.transact(Stub.TRANSACTION_getMediaItemsInPlaylist, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(MediaItem.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public List<Artist> getArtistList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Artist> _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getArtistList, _data, _reply, 0);
                    _reply.readException();
                    // Artist.CREATOR must read each element in exactly the order the service's
                    // Artist objects wrote it, or every following element is misaligned.
                    _result = _reply.createTypedArrayList(Artist.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public List<MediaItem> getMediaItemsByArtist(String identifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<MediaItem> _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(identifier);
                    this.mRemote.transact(Stub.TRANSACTION_getMediaItemsByArtist, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(MediaItem.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public List<Album> getAlbumList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Album> _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getAlbumList, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilt with Album.CREATOR; the result can be null when the service returned
                    // a null list.
                    _result = _reply.createTypedArrayList(Album.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public List<MediaItem> getMediaItemsByAlbum(String identifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<MediaItem> _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(identifier);
                    this.mRemote.transact(Stub.TRANSACTION_getMediaItemsByAlbum, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(MediaItem.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public List<Genre> getGenreList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Genre> _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getGenreList, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilt with Genre.CREATOR; the result can be null when the service returned
                    // a null list.
                    _result = _reply.createTypedArrayList(Genre.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public List<MediaItem> getMediaItemsByGenre(String identifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<MediaItem> _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(identifier);
                    this.mRemote.transact(Stub.TRANSACTION_getMediaItemsByGenre, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(MediaItem.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public List<Composer> getComposerList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Composer> _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getComposerList, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilt with Composer.CREATOR; the result can be null when the service
                    // returned a null list.
                    _result = _reply.createTypedArrayList(Composer.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public List<MediaItem> getMediaItemsByComposer(String identifier) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<MediaItem> _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // As in the other per-category lookups, one string follows the token and the
                    // reply holds a MediaItem list.
                    _data.writeString(identifier);
                    this.mRemote.transact(Stub.TRANSACTION_getMediaItemsByComposer, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(MediaItem.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public int getMediaItemCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getMediaItemCount, _data, _reply, 0);
                    _reply.readException();
                    // Read directly with no presence flag, because the service writes a bare int
                    // for this code.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public MediaItem getMediaItem(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                MediaItem _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(index);
                    this.mRemote.transact(Stub.TRANSACTION_getMediaItem, _data, _reply, 0);
                    _reply.readException();
                    // Checks the presence flag first. Only a nonzero flag means MediaItem data
                    // follows; a 0 leaves _result null without reading further.
                    if (0 != _reply.readInt()) {
                        _result = MediaItem.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void playInPlaylist(String playlistIdentifier, int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // String first, then int, the order onTransact reads them back.
                    _data.writeString(playlistIdentifier);
                    _data.writeInt(index);
                    this.mRemote.transact(Stub.TRANSACTION_playInPlaylist, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void playMediaLibraryItems(String[] identifiers, int index, int position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null array is written as -1 and comes back as null on the service side;
                    // otherwise the length and each string are written.
                    _data.writeStringArray(identifiers);
                    _data.writeInt(index);
                    _data.writeInt(position);
                    this.mRemote.transact(Stub.TRANSACTION_playMediaLibraryItems, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public NowPlaying getNowPlaying(boolean allMetadata) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                NowPlaying _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Example: getNowPlaying(false) writes 0 after the token, and the service
                    // reads 0 and passes false to the implementation.
                    _data.writeInt(allMetadata ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_getNowPlaying, _data, _reply, 0);
                    _reply.readException();
                    // Mirrors the service's 1/0 prefix: 1 means NowPlaying data follows, and 0
                    // yields null.
                    if (0 != _reply.readInt()) {
                        _result = NowPlaying.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The control methods below share this body and differ only in transaction code. Using
             * the wrong code would run a different control on the service.
             */
            public void play() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_play, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void resume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_resume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void previous() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_previous, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void next() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_next, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void playPause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_playPause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No mode argument is sent, matching the empty read in the service's repeat case.
             */
            public void repeat() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_repeat, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * No argument is sent, matching the empty read in the service's shuffle case.
             */
            public void shuffle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_shuffle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * startIEAP and stopIEAP go out as separate argument-free transactions, 26 and 27 past
             * FIRST_CALL_TRANSACTION.
             */
            public void startIEAP() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_startIEAP, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stopIEAP() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_stopIEAP, _data, _reply, 0);
                    // As with every call here, the exception marker is read even though no result
                    // follows, so a service-side failure still reaches the caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
