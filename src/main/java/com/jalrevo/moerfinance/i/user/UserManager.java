/*
 * Declares the new-user gift requests and two readers of their answer bodies.
 */
package com.jalrevo.moerfinance.i.user;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * The new-user gift entrance: the two requests (the entrance, and whether to show the gift for
 * this device) and the two flags read from their answers.
 */
public interface UserManager {

    void requestGiftInlet(HttpCallback callback);

    void requestShowGift(HttpCallback callback);

    /**
     * Both readers parse a raw answer body and are declared to throw MoerException, so callers
     * must catch it.
     */
    boolean isShowGift(String responseBody) throws MoerException;

    boolean isNewPage(String responseBody) throws MoerException;
}
