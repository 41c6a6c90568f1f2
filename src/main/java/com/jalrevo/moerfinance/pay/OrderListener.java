/*
 * Listener for the outcome of a purchase: onOrderReady carries the paid order, and onOrderError
 * carries the failure. PayHelper registers one instance of the stub with the pay service.
 */
package com.jalrevo.moerfinance.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;

/**
 * 订单结果监听：支付服务把支付成功的订单或支付错误广播给它。
 */
public interface OrderListener extends IInterface {

    void onOrderReady(Order order) throws RemoteException;

    void onOrderError(MoerException exception) throws RemoteException;

    /** Local-side stub; the pay service runs in the app's own process. */
    abstract class OrderListenerStub extends Binder implements OrderListener {
        private static final String DESCRIPTOR = "com.jalrevo.moerfinance.pay.IOrderListener";

        public OrderListenerStub() {
            // Attaching under the descriptor lets queryLocalInterface with the same string hand
            // back this object. Unlike GoodsCallback, this stub offers no asInterface.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
