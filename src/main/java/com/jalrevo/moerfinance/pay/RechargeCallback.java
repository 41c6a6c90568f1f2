/*
 * Listener for how a recharge ended. Its local stub attaches itself under a fixed descriptor, so
 * queryLocalInterface can hand the same object back within the process.
 */
package com.jalrevo.moerfinance.pay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 充值结果回调：充值成功，或充值界面关闭而未完成。
 */
public interface RechargeCallback extends IInterface {

    void onRechargeSuccess() throws RemoteException;

    /**
     * PayHelper treats this the same as success: both simply end the caller's recharge.
     */
    void onRechargeFailed() throws RemoteException;

    /** Local-side stub; the pay service runs in the app's own process. */
    abstract class RechargeCallbackStub extends Binder implements RechargeCallback {
        private static final String DESCRIPTOR = "com.jalrevo.moerfinance.pay.IRechargeCallback";

        public RechargeCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
