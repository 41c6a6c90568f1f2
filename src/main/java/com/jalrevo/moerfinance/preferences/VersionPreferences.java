package com.jalrevo.moerfinance.preferences;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder IPC interface, so every method may throw RemoteException when it is called on a remote
 * binder.
 */
public interface VersionPreferences extends IInterface {
    void setVersionName(String name) throws RemoteException;

    void setVersionCode(int code) throws RemoteException;

    void setLaunchCount(int count) throws RemoteException;

    String getChannelId() throws RemoteException;

    int getSplashCount() throws RemoteException;

    int getGuideVersion() throws RemoteException;

    void clearVersions() throws RemoteException;

    /**
     * Server-side base class; a subclass implements the methods, and onTransact routes incoming
     * transaction codes to them.
     */
    abstract class Stub extends Binder implements VersionPreferences {
        /**
         * Both sides must use this exact descriptor, because enforceInterface and
         * writeInterfaceToken check it on every call.
         */
        private static final String DESCRIPTOR = "com.jalrevo.moerfinance.i.sp.IVersionPreferences";

        /**
         * Transaction codes are part of the wire contract; changing or reordering them breaks
         * callers built against the old numbers.
         */
        static final int TRANSACTION_setVersionName = 1;

        static final int TRANSACTION_setVersionCode = 2;

        static final int TRANSACTION_setLaunchCount = 3;

        static final int TRANSACTION_getChannelId = 4;

        static final int TRANSACTION_getSplashCount = 5;

        static final int TRANSACTION_getGuideVersion = 6;

        static final int TRANSACTION_clearVersions = 7;

        public Stub() {
            // Registers this object for its descriptor so that asInterface in the same process
            // returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when one is in the same process, and
         * otherwise a Proxy that sends each call across IPC.
         */
        public static VersionPreferences asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iIn = obj.queryLocalInterface(DESCRIPTOR);
            if (iIn != null && iIn instanceof VersionPreferences) {
                return (VersionPreferences) iIn;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Descriptor query sent by the framework; it is answered without running
                // enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setVersionName: {
                    // Rejects any parcel whose interface token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.setVersionName(_arg0);
                    // The no-exception marker has to come before any result, because Proxy calls
                    // readException before it reads the value.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVersionCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.setVersionCode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLaunchCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.setLaunchCount(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getChannelId: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getChannelId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getSplashCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getSplashCount();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getGuideVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getGuideVersion();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_clearVersions: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearVersions();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed here fall through to Binder, which handles the system
                    // codes.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Only the first non-null implementation is accepted; later calls return false and leave
         * it unchanged.
         */
        public static boolean setDefaultImpl(VersionPreferences impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static VersionPreferences getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side stub; each call writes the token and then the arguments, transacts, and
         * recycles both parcels in finally.
         */
        private static class Proxy
                implements VersionPreferences {
            private IBinder mRemote;

            /**
             * Fallback used when transact returns false, meaning the remote side did not handle
             * the code.
             */
            public static VersionPreferences sDefaultImpl;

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
            public void setVersionName(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    // Flags 0 make this a blocking two-way call that waits for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setVersionName, _data, _reply, 0);
                    // A false status with no default implementation falls through to readException
                    // on the reply.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setVersionName(name);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVersionCode(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setVersionCode, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setVersionCode(code);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLaunchCount(int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(count);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setLaunchCount, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setLaunchCount(count);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getChannelId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getChannelId, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getChannelId();
                    }
                    _reply.readException();
                    // Results are read in the same order the Stub wrote them, after the exception
                    // marker.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getSplashCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getSplashCount, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSplashCount();
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getGuideVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getGuideVersion, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getGuideVersion();
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearVersions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_clearVersions, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().clearVersions();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation that returns null or 0 and has no binder; it fits as a fallback for
     * setDefaultImpl.
     */
    class VersionPreferencesDefault implements VersionPreferences {
        @Override
        public void setVersionName(String name) throws RemoteException {
        }

        @Override
        public void setVersionCode(int code) throws RemoteException {
        }

        @Override
        public void setLaunchCount(int count) throws RemoteException {
        }

        @Override
        public String getChannelId() throws RemoteException {
            return null;
        }

        @Override
        public int getSplashCount() throws RemoteException {
            return 0;
        }

        @Override
        public int getGuideVersion() throws RemoteException {
            return 0;
        }

        @Override
        public void clearVersions() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
