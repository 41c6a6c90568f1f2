/*
 * Callback through which the pay screen receives the goods to buy: onGoodsLoaded carries the
 * order, and onGoodsFailed carries an error. The stub attaches itself under a fixed descriptor, so
 * asInterface can recover the same object from its IBinder within the process.
 */
package com.jalrevo.moerfinance.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;

/**
 * 商品加载回调：BaseLoadGoodsMethod 加载好要买的商品后交给支付页。
 */
public interface GoodsCallback extends IInterface {

    void onGoodsLoaded(Order order) throws RemoteException;

    void onGoodsFailed(MoerException exception) throws RemoteException;

    /** Local-side stub; the pay screens and the pay service run in the app's own process. */
    abstract class GoodsCallbackStub extends Binder implements GoodsCallback {
        private static final String DESCRIPTOR = "com.jalrevo.moerfinance.pay.IGoodsCallback";

        public GoodsCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and also when the binder has no local interface under
         * this descriptor, as with a proxy from another process.
         */
        public static GoodsCallback asInterface(IBinder obj) {
            return obj == null ? null : (GoodsCallback) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
