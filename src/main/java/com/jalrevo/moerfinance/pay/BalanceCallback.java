/*
 * Defines a two-method Binder callback that carries balance updates between processes. The nested
 * stub receives incoming transactions and dispatches them to the implementing object. The private
 * proxy packs each call into a Parcel and sends it through the remote IBinder. asInterface picks
 * between the two: an object registered in the same process is returned directly, and anything
 * else is wrapped in a proxy. A static default implementation, accepted only once through
 * setDefaultImpl, serves proxy calls that the remote side does not handle.
 */
package com.jalrevo.moerfinance.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 余额回调
 */
public interface BalanceCallback extends IInterface {

    /** 数据刷新失败 */
    void onRefresh() throws RemoteException;
    /** 余额改变 */
    void onBalanceChanged(String balance) throws RemoteException;


    /** Default implementation for BalanceCallback. */
    class EmptyBalanceCallback implements BalanceCallback {
        /**
         * Does nothing, so it can stand in wherever a BalanceCallback is required but no reaction
         * is wanted.
         */
        @Override
        public void onRefresh() throws RemoteException {

        }

        @Override
        public void onBalanceChanged(String balance) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            // No Binder backs this object, so nothing live can be sent across processes for it.
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    abstract class BalanceCallbackStub extends Binder implements BalanceCallback {
        /**
         * Both sides must use this exact token: the proxy writes it before each call, and
         * onTransact checks it with enforceInterface, which rejects a call carrying a different
         * token.
         */
        private static final String DESCRIPTOR = "com.jalrevo.moerfinance.pay.IBalanceCallBack";

        /** Construct the stub and attach it to the interface. */
        public BalanceCallbackStub() {
            // Registering this object under the descriptor lets queryLocalInterface find it, which
            // is how asInterface skips the proxy for same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.jalrevo.moerfinance.pay.IBalanceCallBack interface,
         * generating a proxy if needed.
         */
        public static BalanceCallback asInterface(IBinder obj) {
            // A null binder yields a null callback rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof BalanceCallback))) {
                return ((BalanceCallback) iin);
            }
            // Only a binder not registered locally under this descriptor gets wrapped, and the
            // wrapper forwards every call through transact.
            return new BalanceCallback.BalanceCallbackStub.BalanceCallbackProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Codes come from the constants below; the proxy must send the same numbers for a call
            // to reach the right method.
            switch (code) {
                // Answers the framework's descriptor query without reading any arguments.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_balanceChanged: {
                    data.enforceInterface(descriptor);
                    // Reads the single string in the order the proxy wrote it, right after the
                    // interface token.
                    java.lang.String balance = data.readString();
                    this.onBalanceChanged(balance);
                    // Marks the reply as exception-free so the proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refresh: {
                    data.enforceInterface(descriptor);
                    this.onRefresh();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which handles framework codes and otherwise
                    // reports the call as unhandled.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class BalanceCallbackProxy implements BalanceCallback {
            private IBinder remote;

            BalanceCallbackProxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onBalanceChanged(String balance) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(balance);
                    // Flags 0 make this a blocking call that waits for the reply.
                    boolean _status = remote.transact(TRANSACTION_balanceChanged, data, reply, 0);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a default implementation was set, is the call handed to it
                    // locally.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onBalanceChanged(balance);
                        return;
                    }
                    // Rethrows any exception that the remote side recorded in the reply.
                    reply.readException();
                } finally {
                    // Both Parcels come from a shared pool and go back to it on every path,
                    // including the early return and thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRefresh() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(TRANSACTION_refresh, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onRefresh();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public static BalanceCallback defaultImpl;
        }

        /**
         * balanceChanged takes the first call code and refresh the next one; these numbers are the
         * wire contract between proxy and stub.
         */
        static final int TRANSACTION_balanceChanged = (IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_refresh = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public static boolean setDefaultImpl(BalanceCallback impl) {
            // Only the first non-null implementation is accepted; later calls and null arguments
            // leave the field unchanged and return false.
            if (BalanceCallback.BalanceCallbackStub.BalanceCallbackProxy.defaultImpl == null && impl != null) {
                BalanceCallback.BalanceCallbackStub.BalanceCallbackProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static BalanceCallback getDefaultImpl() {
            return BalanceCallback.BalanceCallbackStub.BalanceCallbackProxy.defaultImpl;
        }
    }
}
