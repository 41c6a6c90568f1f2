/*
 * Defines a Binder interface through which a client can be asked to load goods, with a
 * GoodsCallback handed over for the reply. The stub unpacks incoming transactions and calls the
 * implementing object. The proxy writes each call into a Parcel and sends it through the remote
 * binder. loadGoods sends the callback as a Binder, so the receiver gets a GoodsCallback it can
 * call back across the process boundary. asInterface chooses between the local object and a proxy,
 * and a static default implementation serves calls that the remote side does not handle.
 */
package com.jalrevo.moerfinance.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 *
 * 加载商品的方法。
 */
public interface BaseLoadGoodsMethod extends IInterface {

    /** 请求加载数据 */
    void onLoadRequested() throws RemoteException;
    /** 请求加载数据 */
    void loadGoods(GoodsCallback callback) throws RemoteException;

    /** Default implementation for BaseLoadGoodsMethod. */
    class EmptyBaseLoadGoodsMethod implements BaseLoadGoodsMethod {
        /**
         * Ignores every request; usable where an instance is required but no loading should
         * happen.
         */
        @Override
        public void onLoadRequested() throws RemoteException {

        }

        @Override
        public void loadGoods(GoodsCallback callback) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            // This object has no Binder behind it, so there is nothing to hand to another process.
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    abstract class BaseLoadGoodsMethodStub extends Binder implements BaseLoadGoodsMethod {
        /**
         * onLoadRequested uses the first call code and loadGoods the next, whatever order the
         * constants are declared in; the proxy and onTransact must agree on these numbers.
         */
        static final int TRANSACTION_loadGoods = IBinder.FIRST_CALL_TRANSACTION+1;
        static final int TRANSACTION_onLoadRequested = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Written by the proxy before each call and checked by enforceInterface in onTransact.
         */
        private static final String DESCRIPTOR = "com.jalrevo.moerfinance.pay.IBaseLoadGoodsMethod";
        /** Construct the stub and attach it to the interface. */
        public BaseLoadGoodsMethodStub() {
            // Attaching under the descriptor lets queryLocalInterface return this object within
            // its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.jalrevo.moerfinance.pay.IBaseLoadGoodsMethod interface,
         * generating a proxy if needed.
         */
        public static BaseLoadGoodsMethod asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in this process, the local object itself is returned, so calls
            // become direct method calls with no Parcel.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof BaseLoadGoodsMethod))) {
                return ((BaseLoadGoodsMethod) iin);
            }
            return new BaseLoadGoodsMethod.BaseLoadGoodsMethodStub.BaseLoadGoodsMethodProxy(obj);
        }

        public static boolean setDefaultImpl(BaseLoadGoodsMethod impl) {
            // Accepts only the first non-null implementation; after that it keeps the old one and
            // returns false.
            if (BaseLoadGoodsMethod.BaseLoadGoodsMethodStub.BaseLoadGoodsMethodProxy.defaultImpl == null && impl != null) {
                BaseLoadGoodsMethod.BaseLoadGoodsMethodStub.BaseLoadGoodsMethodProxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static BaseLoadGoodsMethod getDefaultImpl() {
            return BaseLoadGoodsMethod.BaseLoadGoodsMethodStub.BaseLoadGoodsMethodProxy.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onLoadRequested: {
                    data.enforceInterface(descriptor);
                    this.onLoadRequested();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_loadGoods: {
                    data.enforceInterface(descriptor);
                    GoodsCallback _arg0;
                    // Turns the received binder back into a callback: a same-process binder gives
                    // the original object, a remote one gives a proxy, and a null binder gives
                    // null.
                    _arg0 = GoodsCallback.GoodsCallbackStub.asInterface(data.readStrongBinder());
                    this.loadGoods(_arg0);
                    // Tells the proxy that no exception occurred, so its readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes outside this interface fall through to Binder, which reports them as
                    // unhandled unless they are framework codes.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class BaseLoadGoodsMethodProxy implements BaseLoadGoodsMethod {
            private IBinder remote;

            BaseLoadGoodsMethodProxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onLoadRequested() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Blocking call; it falls back to the default implementation only when the
                    // remote did not handle the code and one has been set.
                    boolean _status = remote.transact(TRANSACTION_onLoadRequested, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onLoadRequested();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void loadGoods(GoodsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the stub turns back into
                    // null; otherwise the callback's own binder is sent so the far side can call
                    // it.
                    data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    boolean _status = remote.transact(TRANSACTION_loadGoods, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback receives the original callback object, not the binder
                        // written into the Parcel.
                        getDefaultImpl().loadGoods(callback);
                        return;
                    }
                    // Surfaces an exception recorded by the remote side.
                    reply.readException();
                } finally {
                    // Parcels return to the pool on every path, including the fallback return.
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public static BaseLoadGoodsMethod defaultImpl;
        }

    }
}
