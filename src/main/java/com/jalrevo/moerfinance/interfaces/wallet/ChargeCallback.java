/*
 * Reports how a recharge ended; a failure carries no details.
 */
package com.jalrevo.moerfinance.interfaces.wallet;

/**
 * The end of a recharge: the balance may have changed, or the recharge did not start.
 */
public interface ChargeCallback {
    void onSuccess();

    void onFailure();
}
