/*
 * Pay-screen side of the link to PayService, kept as one process-wide instance that is itself the
 * ServiceConnection. bind starts the connection. Once onServiceConnected stores the interface,
 * each send or notify method forwards one result to the service. Before that, or after a
 * disconnect, every forward is silently skipped. A RemoteException is only printed, so callers get
 * no sign that a result was lost.
 */
package com.jalrevo.moerfinance.pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;

/**
 * 支付页一侧与支付服务的连接：把支付页的结果（订单、错误、充值成功或未完成）交给 PayService 广播。
 */
public class PayServiceConnector implements ServiceConnection {

    private static final PayServiceConnector instance = new PayServiceConnector();

    private PayServiceInterface service;

    public static PayServiceConnector getInstance() {
        return instance;
    }

    /**
     * True only while a connected interface is held. A bind that is still in progress reads false.
     */
    public boolean isBound() {
        return service != null;
    }

    /**
     * Does not check isBound, so each call binds again with the same connection; a caller wanting
     * a single bind checks first.
     */
    public void bind(Context context) {
        context.bindService(new Intent(context, PayService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Null when the binder has no local PayServiceInterface, which leaves isBound false.
        service = PayServiceInterface.PayServiceInterfaceStub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /**
     * The null check sits inside the try, so a missing service and a failing call end the same
     * way: nothing is forwarded and nothing is thrown.
     */
    public void sendPayOrder(Order order) {
        try {
            if (service != null) {
                service.notifyOrder(order);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendPayError(MoerException exception) {
        try {
            if (service != null) {
                service.notifyOrderError(exception);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** 余额不足，放弃这次支付而去充值 */
    public void notifyCancel() {
        try {
            if (service != null) {
                service.startRechargeAfterPay();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifyPaySuccess() {
        try {
            if (service != null) {
                service.notifyPaySuccess();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void notifyPayComplete() {
        try {
            if (service != null) {
                service.notifyPayComplete();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recharge errors use their own service call, separate from sendPayError, which is used for
     * orders.
     */
    public void sendRechargeError(MoerException exception) {
        try {
            if (service != null) {
                service.sendRechargeError(exception);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
