/*
 * Exposes a version name, a version code, a last version code and a commit over Android Binder so
 * another process can read and write them. A Stub subclass implements the methods on the serving
 * side, and onTransact maps each incoming transaction code to one of them; on the calling side
 * asInterface returns either the local object or a Proxy that packs arguments into a Parcel,
 * transacts and unpacks the reply. Both sides must agree on DESCRIPTOR and the seven codes, and a
 * process-wide default set once through setDefaultImpl answers when a transaction returns false.
 */
package com.jalrevo.moerfinance.preferences;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a Proxy call crosses processes and transact can
 * fail in transport.
 */
public interface VersionPreferences extends IInterface {
    void setVersionName(String name) throws RemoteException;

    void setVersionCode(int code) throws RemoteException;

    void setLastVersionCode(int code) throws RemoteException;

    String getVersionName() throws RemoteException;

    int getVersionCode() throws RemoteException;

    int getLastVersionCode() throws RemoteException;

    void commit() throws RemoteException;

    abstract class Stub extends Binder implements VersionPreferences {
        /**
         * Interface token: Proxy writes it first in every request, onTransact checks it with
         * enforceInterface, and attachInterface and queryLocalInterface key on it, so changing it
         * on one side makes every call fail that check.
         */
        private static final String DESCRIPTOR = "com.jalrevo.moerfinance.i.sp.IVersionPreferences";

        /**
         * Codes 1 to 7 start at the value of IBinder.FIRST_CALL_TRANSACTION; Proxy sends them and
         * onTransact switches on them, so both sides must number each method identically or a call
         * reaches the wrong method.
         */
        static final int TRANSACTION_setVersionName = 1;

        static final int TRANSACTION_setVersionCode = 2;

        static final int TRANSACTION_setLastVersionCode = 3;

        static final int TRANSACTION_getVersionName = 4;

        static final int TRANSACTION_getVersionCode = 5;

        static final int TRANSACTION_getLastVersionCode = 6;

        static final int TRANSACTION_commit = 7;

        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface in the same process
         * returns it and asInterface can skip Parcel marshalling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out; a binder living in this process yields the object itself, so
         * calls are direct; any other binder is wrapped in a new Proxy on each call.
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

        /**
         * Serving side of every call: each method case checks the token, reads arguments in the
         * order Proxy wrote them, calls the implementation, then writes the no-exception header
         * before any result so Proxy's readException comes first.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers Binder's built-in descriptor query with DESCRIPTOR; this case alone
                // skips enforceInterface.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setVersionName: {
                    // enforceInterface throws SecurityException when the token is not DESCRIPTOR,
                    // so no method runs for a mismatched caller.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.setVersionName(_arg0);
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
                case TRANSACTION_setLastVersionCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.setLastVersionCode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVersionName: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result follows the no-exception header, matching Proxy's readException
                    // then readString.
                    String _result = this.getVersionName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getVersionCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getVersionCode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getLastVersionCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getLastVersionCode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_commit: {
                    data.enforceInterface(DESCRIPTOR);
                    this.commit();
                    reply.writeNoException();
                    return true;
                }
                // Other codes go to Binder, which handles its own built-in codes and returns false
                // for the rest; a false result is what sends a Proxy to the default
                // implementation.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Stores the fallback once, statically on Proxy and so shared by every Proxy:
         * setDefaultImpl(a) returns true, a later setDefaultImpl(b) returns false and a stays, and
         * null is always refused.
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

        /**
         * On the serving side the binder is this object; Proxy instead returns the remote binder
         * it wraps.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Calling side: each method marshals its arguments into a Parcel, sends one transaction on
         * mRemote with flags 0 so it waits for the reply, and unmarshals the result.
         */
        private static class Proxy
                implements VersionPreferences {
            private IBinder mRemote;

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

            /**
             * Writes the token then the name, and delegates to the default implementation only
             * when transact returns false and one is registered; otherwise it goes on to
             * readException.
             */
            @Override
            public void setVersionName(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setVersionName, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setVersionName(name);
                        return;
                    }
                    // Throws here any exception the reply carries in place of the no-exception
                    // header.
                    _reply.readException();
                } finally {
                    // Recycles both Parcels on every exit, including the early return after
                    // delegating and any thrown exception; neither may be used afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same sequence as setVersionName, with the code written as an int.
             */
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

            /**
             * Identical to setVersionCode except for code 3, which the server routes to
             * setLastVersionCode.
             */
            @Override
            public void setLastVersionCode(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setLastVersionCode, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setLastVersionCode(code);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token; the String is read after readException, or comes straight from
             * the default implementation when transact returns false.
             */
            @Override
            public String getVersionName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getVersionName, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVersionName();
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Reads the int after readException, or returns the default implementation's value
             * when transact returns false.
             */
            @Override
            public int getVersionCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getVersionCode, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getVersionCode();
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getLastVersionCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getLastVersionCode, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getLastVersionCode();
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends no arguments and reads no result, yet still waits for the reply so a
             * server-side exception surfaces through readException.
             */
            @Override
            public void commit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_commit, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().commit();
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
     * Does nothing: setters ignore their input, getVersionName returns null, both code getters
     * return 0 and asBinder returns null; it fits Stub.setDefaultImpl.
     */
    class VersionPreferencesDefault implements VersionPreferences {
        @Override
        public void setVersionName(String name) throws RemoteException {
        }

        @Override
        public void setVersionCode(int code) throws RemoteException {
        }

        @Override
        public void setLastVersionCode(int code) throws RemoteException {
        }

        @Override
        public String getVersionName() throws RemoteException {
            // A caller cannot tell this null, or the zeros below, from a stored null or 0.
            return null;
        }

        @Override
        public int getVersionCode() throws RemoteException {
            return 0;
        }

        @Override
        public int getLastVersionCode() throws RemoteException {
            return 0;
        }

        @Override
        public void commit() throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
