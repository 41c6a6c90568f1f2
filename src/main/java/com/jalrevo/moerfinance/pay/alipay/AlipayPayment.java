/*
 * Starts an Alipay payment off the main thread and delivers the raw result string to the caller's
 * handler.
 */
package com.jalrevo.moerfinance.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝充值：把订单交给支付宝的 PayTask，在后台线程等它的结果，再把结果串作为消息 1 交给界面的 handler。
 */
public class AlipayPayment {

    private static final int MSG_PAY_RESULT = 1;

    private final Activity activity;

    public AlipayPayment(Activity activity) {
        this.activity = activity;
    }

    public void pay(final String orderId, final String title, final String description, final String amount,
                    final Handler handler) {
        // Example: orderId A1, title T, description D and amount 0.01 give
        // out_trade_no="A1"&subject="T"&body="D"&total_fee="0.01".
        final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + title + "\"&body=\""
                + description + "\"&total_fee=\"" + amount + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow returns, which is why it runs on a new
                // thread rather than the caller's.
                String result = new PayTask(activity).pay(orderInfo, true);
                // Message.obtain targets the given handler, so the result arrives on that
                // handler's thread as obj, with what set to 1.
                Message msg = Message.obtain(handler, MSG_PAY_RESULT, result);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
