package com.jalrevo.moerfinance.askservice.callback;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Sends a check action through the callback and queries the checked state directly.
 */
public interface CheckableCallback {
    void check(String itemId, String action, String extra, boolean flag, HttpCallback httpCallBack);

    boolean isChecked(String itemId) throws MoerException;
}
