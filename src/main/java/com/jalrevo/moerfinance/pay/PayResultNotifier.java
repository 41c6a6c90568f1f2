/*
 * Single process-wide relay from a payment result to whichever screen handler is attached. The
 * screen sets its handler while it waits and detaches it afterwards. sendResult posts one empty
 * message to that handler.
 */
package com.jalrevo.moerfinance.pay;

import android.os.Handler;

/**
 * 把第三方支付（微信）的支付成功结果交给正在等待的支付方式界面（PaymentMethodActivity 的 handler）。
 */
public class PayResultNotifier {

    /** 充值已确认，见 PaymentMethodActivity */
    private static final int RECHARGE_CONFIRMED = 3003;

    private static final PayResultNotifier instance = new PayResultNotifier();

    private Handler handler;

    public static PayResultNotifier getInstance() {
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void detachHandler() {
        handler = null;
    }

    /**
     * With no handler attached, the result is dropped rather than kept for a later handler.
     */
    public void sendResult() {
        if (handler != null) {
            handler.sendEmptyMessage(RECHARGE_CONFIRMED);
        }
    }
}
