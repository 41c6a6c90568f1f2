/*
 * Contract of the in-process pay service, used from two sides. The app side starts a payment by
 * passing a loader of the goods, starts a recharge or a balance query, and registers the order,
 * balance and recharge listeners that receive the outcomes. The pay-screen side reports back
 * through the notify and send methods. The stub only attaches itself under its descriptor, so
 * asInterface works only with a binder from the same process.
 */
package com.jalrevo.moerfinance.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.jalrevo.moerfinance.common.callback.CommonCallBack;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.preferences.UserPreferences;

/**
 * 支付服务（PayService）的接口：应用通过它开始支付或充值、登记结果监听；支付页通过它回报订单、错误与充值结果。
 */
public interface PayServiceInterface extends IInterface {

    /**
     * Takes a loader rather than an order, and the screen pulls the goods from it when it is
     * ready.
     */
    void startPay(BaseLoadGoodsMethod callback) throws RemoteException;

    void startRechargeAfterPay() throws RemoteException;

    void startRecharge() throws RemoteException;

    void sendPayResult() throws RemoteException;

    void notifyOrder(Order order) throws RemoteException;

    void notifyOrderError(MoerException e) throws RemoteException;

    void notifyPaySuccess() throws RemoteException;

    void notifyPayComplete() throws RemoteException;

    void queryBalance() throws RemoteException;

    /**
     * PayHelper registers its listeners on every connection, before running any queued call.
     */
    void registerOrderListener(OrderListener orderListener) throws RemoteException;

    void registerBalanceCallback(BalanceCallback balanceCallback) throws RemoteException;

    void registerRechargeCallback(RechargeCallback listener) throws RemoteException;

    void setUserPreferences(UserPreferences preferences) throws RemoteException;

    void registerCommonCallBack(CommonCallBack callBack) throws RemoteException;

    void sendRechargeError(MoerException e) throws RemoteException;

    /** Local-side stub; the pay service runs in the app's own process. */
    abstract class PayServiceInterfaceStub extends Binder implements PayServiceInterface {
        private static final String DESCRIPTOR = "com.jalrevo.moerfinance.pay.IPayServiceInterface";

        public PayServiceInterfaceStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder or for a binder without a local interface under this descriptor.
         * No remote proxy is ever built.
         */
        public static PayServiceInterface asInterface(IBinder obj) {
            return obj == null ? null : (PayServiceInterface) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
