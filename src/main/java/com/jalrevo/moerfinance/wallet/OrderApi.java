/*
 * Connects the wallet's callback interfaces to PayManager and PayHelper. getBalance asks
 * PayManager for the balance, parses the reply with it and reports either the result or a bare
 * failure. recharge opens the recharge flow and reports success when it finishes.
 */
package com.jalrevo.moerfinance.wallet;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.a.PayManager;
import com.jalrevo.moerfinance.i.callback.ActionCallback;
import com.jalrevo.moerfinance.interfaces.wallet.BalanceCallback;
import com.jalrevo.moerfinance.interfaces.wallet.ChargeCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.order.PayHelper;

/**
 * The account centre's wallet: the balance read from the pay backend, and a recharge through the
 * app's pay service (its recharge screen).
 */
public class OrderApi {

    public static void getBalance(final BalanceCallback callback) {
        PayManager.getInstance().queryBalance(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    callback.onSuccess(PayManager.getInstance().parseBalance(result.value.toString()));
                } catch (MoerException e) {
                    // A reply that PayManager cannot parse is reported exactly like a network
                    // failure, and the callback gets no reason.
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                callback.onFailure();
            }
        });
    }

    /** The callback hears onSuccess when the recharge screen is done, paid or not. */
    public static void recharge(final ChargeCallback callback) {
        PayHelper.recharge(new ActionCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                callback.onSuccess();
            }
        });
    }
}
