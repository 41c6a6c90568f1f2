/*
 * Callback for reporting a string result and a separate completion signal.
 */
package com.jalrevo.moerfinance.setting;

public interface ResultCallback {
    void onFinish();

    void onResult(String result);
}
