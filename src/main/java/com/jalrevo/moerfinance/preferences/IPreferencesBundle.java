/*
 * Defines a Binder interface through which one process hands another five IBinder handles, one for
 * each preference group. In the serving process, PreferencesBundleStub receives each transaction,
 * checks the interface token, calls the matching abstract getter and writes the returned binder
 * into the reply. asInterface gives callers either the local object itself or a
 * PreferencesBundleProxy that marshals every call into a blocking transaction. Stub and proxy work
 * only while they agree on DESCRIPTOR and the transaction codes. A process-wide default
 * implementation, fixed by the first non-null setDefaultImpl call, answers calls that the remote
 * side reports as unhandled.
 */
package com.jalrevo.moerfinance.preferences;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPreferencesBundle extends IInterface {

    /**
     * When called through a proxy, each getter blocks for a full round trip and may throw
     * RemoteException; a null returned by the serving implementation arrives at the caller as
     * null.
     */
    IBinder getServerPreferencesBinder() throws RemoteException;

    IBinder getVersionPreferencesBinder() throws RemoteException;

    IBinder getUserPreferencesBinder() throws RemoteException;

    IBinder getChannelPreferencesBinder() throws RemoteException;

    IBinder getDeviceTokenPreferencesBinder() throws RemoteException;

    abstract class PreferencesBundleStub extends Binder implements IPreferencesBundle {

        /**
         * The proxy writes this token into every request and the stub checks it with
         * enforceInterface, so both sides need the identical string; it is also the key under
         * which attachInterface registers the stub and queryLocalInterface finds it.
         */
        private static final String DESCRIPTOR = "com.jalrevo.moerfinance.i.sp.IPreferencesBundle";

        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order, for example
         * getChannelPreferencesBinder is FIRST_CALL_TRANSACTION + 3; reordering or inserting
         * entries changes what a peer built against the old numbering receives.
         */
        static final int TRANSACTION_getServerPreferencesBinder = (FIRST_CALL_TRANSACTION);

        static final int TRANSACTION_getVersionPreferencesBinder = (FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_getUserPreferencesBinder = (FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_getChannelPreferencesBinder = (FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_getDeviceTokenPreferencesBinder = (FIRST_CALL_TRANSACTION + 4);

        public PreferencesBundleStub() {
            // Registering under DESCRIPTOR makes queryLocalInterface return this object in its own
            // process, so asInterface can skip the proxy there.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null; a binder owned by this process yields the stub itself, so
         * calls are plain Java calls; any other binder gets a new proxy on every call.
         */
        public static IPreferencesBundle asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iface = binder.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof IPreferencesBundle) {
                return (IPreferencesBundle) iface;
            }
            return new PreferencesBundleProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token, calls the getter, then writes the no-exception marker
            // before the binder, because the proxy reads the marker with readException before it
            // reads the binder with readStrongBinder. Codes not listed here are passed to
            // Binder.onTransact.
            switch (code) {
                case TRANSACTION_getServerPreferencesBinder:
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR, so the getter never runs for a mismatched request.
                    data.enforceInterface(DESCRIPTOR);
                    IBinder binder = getServerPreferencesBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getVersionPreferencesBinder:
                    data.enforceInterface(DESCRIPTOR);
                    binder = getVersionPreferencesBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getUserPreferencesBinder:
                    data.enforceInterface(DESCRIPTOR);
                    binder = getUserPreferencesBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getChannelPreferencesBinder:
                    data.enforceInterface(DESCRIPTOR);
                    binder = getChannelPreferencesBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_getDeviceTokenPreferencesBinder:
                    data.enforceInterface(DESCRIPTOR);
                    binder = getDeviceTokenPreferencesBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(binder);
                    return true;
                // The descriptor query is answered without a token check, so a peer can learn the
                // interface name before making any typed call.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @SuppressWarnings("static-access")
        public static boolean setDefaultImpl(IPreferencesBundle impl) {
            if (PreferencesBundleProxy.sDefaultImpl == null && impl != null) {
                PreferencesBundleProxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @SuppressWarnings("static-access")
        public static IPreferencesBundle getDefaultImpl() {
            return PreferencesBundleProxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side implementation that holds the remote binder. Each method obtains two pooled
         * parcels, writes the token, makes a synchronous transact, since flags 0 means the call is
         * not one-way, and then reads the exception marker and the binder from the reply.
         */
        private static class PreferencesBundleProxy implements IPreferencesBundle {

            private IBinder mRemote;

            public static IPreferencesBundle sDefaultImpl;

            PreferencesBundleProxy(IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IBinder getServerPreferencesBinder() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a default implementation is set, the call is answered
                    // locally instead.
                    boolean status = mRemote.transact(TRANSACTION_getServerPreferencesBinder, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().getServerPreferencesBinder();
                    }
                    // Rethrows an exception recorded in the reply by the remote side; it must come
                    // before readStrongBinder because the status header precedes the binder in the
                    // reply.
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    // Recycling in finally returns both parcels to the pool on every path,
                    // including a thrown RemoteException and the early return through the default
                    // implementation.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getVersionPreferencesBinder() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getVersionPreferencesBinder, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().getVersionPreferencesBinder();
                    }
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getUserPreferencesBinder() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getUserPreferencesBinder, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().getUserPreferencesBinder();
                    }
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getChannelPreferencesBinder() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getChannelPreferencesBinder, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().getChannelPreferencesBinder();
                    }
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getDeviceTokenPreferencesBinder() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = mRemote.transact(TRANSACTION_getDeviceTokenPreferencesBinder, data, reply, 0);
                    if (!status && getDefaultImpl() != null) {
                        return getDefaultImpl().getDeviceTokenPreferencesBinder();
                    }
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }

    /**
     * Returns null from every getter and from asBinder, so a caller that falls back to it receives
     * null handles instead of an exception; it is suited as the argument to setDefaultImpl.
     */
    class PreferencesBundleDefault implements IPreferencesBundle {

        @Override
        public IBinder getServerPreferencesBinder() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public IBinder getVersionPreferencesBinder() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getUserPreferencesBinder() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getChannelPreferencesBinder() throws RemoteException {
            return null;
        }

        @Override
        public IBinder getDeviceTokenPreferencesBinder() throws RemoteException {
            return null;
        }

    }
}
