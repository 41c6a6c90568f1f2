/*
 * Reports a balance read: the text on success, nothing on failure.
 */
package com.jalrevo.moerfinance.interfaces.wallet;

/**
 * The account balance, as text, or that it could not be read.
 */
public interface BalanceCallback {
    void onSuccess(String balance);

    void onFailure();
}
