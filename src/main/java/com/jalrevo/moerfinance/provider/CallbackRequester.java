package com.jalrevo.moerfinance.provider;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Registers HttpCallback listeners for start, pause, stop and finish events.
 */
public interface CallbackRequester {
    void addStartListener(HttpCallback listener);
    void addPauseListener(HttpCallback listener);
    void addStopListener(HttpCallback listener);
    void addFinishListener(HttpCallback listener);
}
