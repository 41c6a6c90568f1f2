/*
 * Runs a bound service that fronts the payment and recharge flow for other processes. Clients
 * reach it through one shared Binder stub. Through it they register order, balance, recharge and
 * common callbacks into RemoteCallbackLists, ask the service to open the pay or recharge screens,
 * and report payment outcomes, which the service fans out to the matching listener list. Balance
 * queries go through PayManager over HTTP and come back as balance, refresh or error broadcasts.
 * PayDataCache holds state shared with the activities: the goods-loading method and any pending
 * order, which decides whether a successful payment is reported as an order or as a recharge.
 */
package com.jalrevo.moerfinance.pay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.pay.a.PayManager;
import com.jalrevo.moerfinance.core.runtime.CallbackBroadcaster;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.common.callback.CommonCallBack;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.preferences.UserPreferences;
import com.jalrevo.moerfinance.pay.cache.PayDataCache;

/**
 * 充值服务。
 *
 */
public class PayService extends Service {

    /**
     * Each list holds remote callbacks and drops one whose process dies; every broadcast over a
     * list must pair beginBroadcast with finishBroadcast.
     */
    private final RemoteCallbackList<OrderListener> orderListeners = new RemoteCallbackList<>();
    private final RemoteCallbackList<BalanceCallback> balanceCallbacks = new RemoteCallbackList<>();
    private final RemoteCallbackList<RechargeCallback> goodsListeners = new RemoteCallbackList<>();
    private final RemoteCallbackList<CommonCallBack> errorListeners = new RemoteCallbackList<>();
    private String tag = getClass().getSimpleName();
    /**
     * Remote calls into this stub arrive on the Binder thread pool, so several can run at once;
     * the synchronized broadcast methods below serialize themselves on the service instance.
     */
    private PayServiceInterface.PayServiceInterfaceStub binder = new PayServiceInterface.PayServiceInterfaceStub() {

        @Override
        public void startPay(BaseLoadGoodsMethod callback) {
            startPayActivity(callback);
        }

        @Override
        public void startRechargeAfterPay() throws RemoteException {
            PayService.this.startRechargeAfterPay();
        }

        @Override
        public void startRecharge() {
            PayService.this.startRecharge();
        }

        @Override
        public void sendPayResult() {
            // sendPayResult maps to clearPendingOrder, which only asks PayResultNotifier to send
            // its result.
            clearPendingOrder();
        }

        @Override
        public void notifyOrder(Order order) {
            broadcastOrder(order);
        }

        @Override
        public void notifyOrderError(MoerException e) {
            broadcastException(e);
        }

        @Override
        public void notifyPaySuccess() {
            // A payment success becomes either an order broadcast or a recharge-success broadcast,
            // depending on whether an order is pending.
            dispatchGoodsReady();
        }

        @Override
        public void notifyPayComplete() {
            // notifyPayComplete tells recharge listeners that the recharge did not finish; both
            // activities call it when they close without a completed purchase.
            dispatchGoodsFailed();
        }

        @Override
        public void queryBalance() throws RemoteException {
            requestBalance();
        }

        @Override
        public void registerOrderListener(OrderListener orderListener) {
            orderListeners.register(orderListener);
        }

        @Override
        public void registerBalanceCallback(BalanceCallback balanceCallback) {
            balanceCallbacks.register(balanceCallback);
        }

        @Override
        public void registerRechargeCallback(RechargeCallback listener) {
            goodsListeners.register(listener);
        }

        @Override
        public void setUserPreferences(UserPreferences preferences) {
            PreferencesManager.getInstance().update(preferences);
        }

        @Override
        public void registerCommonCallBack(CommonCallBack callBack) throws RemoteException {
            // Each getter is a call on the client's callback, so a RemoteException from any of
            // them ends the method before the callback is registered anywhere.
            PreferencesManager.getInstance().update(callBack.getServerPreferences());
            PreferencesManager.getInstance().update(callBack.getVersionPreferences());
            PreferencesManager.getInstance().update(callBack.getChannelPreferences());
            PreferencesManager.getInstance().update(callBack.getDeviceTokenPreferences());
            errorListeners.register(callBack);
            // The same callback also goes to CallbackBroadcaster, so it can be reached through two
            // separate registrations.
            CallbackBroadcaster.getInstance().registerCallback(callBack);
            // The client's flag overwrites a process-wide static, so the last client to register
            // decides its value.
            AppFlags.enabled = callBack.isClientFeatureEnabled();
        }

        @Override
        public void sendRechargeError(MoerException e) {
            broadcastLoadError(e);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The first bind also connects PayServiceConnector; every client gets the same stub
        // instance.
        if (!PayServiceConnector.getInstance().isBound()) {
            PayServiceConnector.getInstance().bind(getApplicationContext());
        }
        return binder;
    }

    private synchronized void broadcastOrder(Order order) {
        // beginBroadcast takes a snapshot of the registered callbacks. Each RemoteException is
        // caught per listener, so one dead client does not stop the rest and the loop still
        // reaches finishBroadcast.
        int size = orderListeners.beginBroadcast();
        for (int i = 0; i < size; i++) {
            try {
                orderListeners.getBroadcastItem(i).onOrderReady(order);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        orderListeners.finishBroadcast();
    }

    private synchronized void broadcastException(MoerException e) {
        // Errors go to the order listeners, the same list that receives orders.
        int size = orderListeners.beginBroadcast();
        for (int i = 0; i < size; i++) {
            try {
                orderListeners.getBroadcastItem(i).onOrderError(e);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
        orderListeners.finishBroadcast();
    }

    private void broadcastBalance(String balance) {
        // Called from the HTTP callback in requestBalance with the parsed balance string.
        int size = balanceCallbacks.beginBroadcast();
        for (int i = 0; i < size; i++) {
            try {
                balanceCallbacks.getBroadcastItem(i).onBalanceChanged(balance);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        balanceCallbacks.finishBroadcast();
    }

    private void broadcastBalanceRefresh() {
        // Tells balance listeners that a refresh failed; it is used for both network and parse
        // failures.
        int size = balanceCallbacks.beginBroadcast();
        for (int i = 0; i < size; i++) {
            try {
                balanceCallbacks.getBroadcastItem(i).onRefresh();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        balanceCallbacks.finishBroadcast();
    }

    /** 支付成功：如果有待处理的订单，就广播该订单；否则通知充值回调充值成功。 */
    private synchronized void dispatchGoodsReady() {
        // With a pending order in PayDataCache, success is delivered as that order to order
        // listeners and recharge listeners hear nothing; without one, each recharge listener gets
        // onRechargeSuccess. broadcastOrder is also synchronized, and since the lock is reentrant
        // the nested call does not block.
        if (hasPendingOrder()) {
            broadcastOrder(PayDataCache.getInstance().getPendingOrder());
            return;
        }
        int size = goodsListeners.beginBroadcast();
        for (int i = 0; i < size; i++) {
            try {
                goodsListeners.getBroadcastItem(i).onRechargeSuccess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        goodsListeners.finishBroadcast();
    }

    /** 通知充值回调充值未完成 */
    private synchronized void dispatchGoodsFailed() {
        int size = goodsListeners.beginBroadcast();
        for (int i = 0; i < size; i++) {
            try {
                goodsListeners.getBroadcastItem(i).onRechargeFailed();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        goodsListeners.finishBroadcast();
    }

    private void startPayActivity(BaseLoadGoodsMethod callback) {
        // Clears cached pay data first, then stores the client's goods-loading method before the
        // activity starts.
        PayDataCache.getInstance().clear();
        PayDataCache.getInstance().setLoadGoodsMethod(callback);
        Intent intent = new Intent(PayService.this, PayActivity.class);
        // NEW_TASK is needed because a Service context has no activity task to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void startRechargeAfterPay() {
        // Unlike startRecharge, this clears cached pay data before opening the recharge screen.
        PayDataCache.getInstance().clear();
        Intent intent = new Intent(PayService.this, RechargeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void startRecharge() {
        Intent intent = new Intent(PayService.this, RechargeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void clearPendingOrder() {
        PayResultNotifier.getInstance().sendResult();
    }

    private void requestBalance() {
        // The result is broadcast to balance listeners rather than returned, so queryBalance
        // callers get nothing back directly.
        PayManager.getInstance().queryBalance(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(tag, "onSuccess: " + result.value.toString());
                try {
                    // A parse failure sends a refresh notice to balance listeners and the error to
                    // common callbacks; a network failure in onFailure sends only the refresh
                    // notice.
                    String balance = PayManager.getInstance().parseBalance(result.value.toString());
                    broadcastBalance(balance);
                } catch (MoerException e) {
                    broadcastBalanceRefresh();
                    broadcastLoadError(e);
                }
            }

            @Override
            public void onFailure(HttpException e, String error) {
                Logger.log(tag, "onFailure: " + error, e);
                broadcastBalanceRefresh();
            }
        });
    }

    private void broadcastLoadError(MoerException e) {
        // Errors go to the CommonCallBack list filled by registerCommonCallBack; with none
        // registered the error is dropped.
        int size = errorListeners.beginBroadcast();
        for (int i = 0; i < size; i++) {
            try {
                errorListeners.getBroadcastItem(i).onError(e);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
        errorListeners.finishBroadcast();
    }

    private boolean hasPendingOrder() {
        // A pending order is whatever PayDataCache currently holds for getPendingOrder.
        return PayDataCache.getInstance().getPendingOrder() != null;
    }


}
