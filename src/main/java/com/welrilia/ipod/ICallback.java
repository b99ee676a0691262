/*
 * Defines a Binder callback contract through which five argument-free notifications about an
 * iPod's connection and content changes are delivered across processes. Stub is the receiving
 * side: onTransact maps each transaction code to the matching abstract method. asInterface hands
 * back the local Stub when caller and callee share a process; otherwise it wraps the binder in
 * Proxy, which sends each call as a one-way transaction carrying only the interface token. Both
 * sides must agree on the descriptor and on the numbering of transaction codes.
 */
package com.welrilia.ipod;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * iPod 内容发生改变
 *
 */
public interface ICallback extends IInterface {

    /**
     * Subclasses supply the five callback bodies; registering the instance under the descriptor
     * lets same-process lookups bypass marshalling entirely.
     */
    abstract class Stub extends Binder implements ICallback {

        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so any change must be made on both ends at once.
         */
        private static final String DESCRIPTOR = "com.welrilia.ipod.ICallback";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, so onNowPlayingReceived
         * is FIRST_CALL_TRANSACTION + 4; inserting or reordering a code shifts every later one and
         * breaks peers built with the old numbering.
         */
        static final int TRANSACTION_onAttached = IBinder.FIRST_CALL_TRANSACTION + 0;

        static final int TRANSACTION_onDetached = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_onMediaItemReceived = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_onMediaPlaylistReceived = IBinder.FIRST_CALL_TRANSACTION + 3;

        static final int TRANSACTION_onNowPlayingReceived = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Without this registration queryLocalInterface would return null, and even in-process
            // callers would be routed through Proxy and a Parcel.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICallback asInterface(IBinder obj) {
            // A null binder yields a null callback rather than a Proxy around nothing.
            if (obj == null) {
                return null;
            }

            // A non-null result means the object lives in this process and can be called directly.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICallback) {
                return (ICallback) iin;
            }
            // Any other binder is treated as remote and wrapped so calls are marshalled.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries from the framework before any token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_onAttached:
                    // Throws a SecurityException if the caller's token differs from the
                    // descriptor, so the callback runs only for matching senders.
                    data.enforceInterface(DESCRIPTOR);
                    this.onAttached();
                    return true;

                case TRANSACTION_onDetached:
                    data.enforceInterface(DESCRIPTOR);
                    this.onDetached();
                    return true;

                case TRANSACTION_onMediaItemReceived:
                    data.enforceInterface(DESCRIPTOR);
                    this.onMediaItemReceived();
                    return true;

                case TRANSACTION_onMediaPlaylistReceived:
                    data.enforceInterface(DESCRIPTOR);
                    this.onMediaPlaylistReceived();
                    return true;

                case TRANSACTION_onNowPlayingReceived:
                    data.enforceInterface(DESCRIPTOR);
                    this.onNowPlayingReceived();
                    return true;
            }
            // Unrecognised codes are left to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICallback {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onAttached() throws RemoteException {
                // The Parcel comes from a pool; the finally block recycles it even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With FLAG_ONEWAY and a null reply, the call returns without waiting for the
                    // receiver, and an exception thrown inside the remote callback is not reported
                    // back here.
                    mRemote.transact(TRANSACTION_onAttached, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onDetached() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onDetached, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onMediaItemReceived() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onMediaItemReceived, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onMediaPlaylistReceived() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onMediaPlaylistReceived, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onNowPlayingReceived() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onNowPlayingReceived, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

    /**
     * 已连接 iPod，可以发送命令
     *
     * @throws RemoteException 异常
     */
    void onAttached() throws RemoteException;

    /**
     * iPod 已断开连接
     *
     * @throws RemoteException 异常
     */
    void onDetached() throws RemoteException;

    /**
     * 通知媒体库或音乐状态已经改变
     *
     * @throws RemoteException 异常
     */
    void onMediaItemReceived() throws RemoteException;

    /**
     * 通知歌单池状态已经改变
     *
     * @throws RemoteException 异常
     */
    void onMediaPlaylistReceived() throws RemoteException;

    /**
     * 通知播放状态已经改变
     *
     * @throws RemoteException 异常
     */
    void onNowPlayingReceived() throws RemoteException;
}
