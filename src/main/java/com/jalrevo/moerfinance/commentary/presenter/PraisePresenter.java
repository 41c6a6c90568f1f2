/*
 * Implemented by the screen so that its bottom bar's praise control can send requests through it.
 */
package com.jalrevo.moerfinance.commentary.presenter;

import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Praises a commentary ("1") or takes the praise back ("2"); the key names the commentary.
 */
public interface PraisePresenter {

    void praise(String key, String action, HttpCallback callback);
}
