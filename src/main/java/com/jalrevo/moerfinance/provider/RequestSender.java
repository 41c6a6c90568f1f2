package com.jalrevo.moerfinance.provider;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Control methods throw MoerException, while listener registration methods do not; each listener
 * kind has its own add method.
 */
public interface RequestSender {
    void startRequest(String key) throws MoerException;
    void cancelRequest(String key) throws MoerException;
    void retryRequest(String key) throws MoerException;
    void resumeRequest(String key) throws MoerException;
    /**
     * Only add methods exist, with no matching remove.
     */
    void addErrorListener(HttpCallback listener);
    void addSuccessListener(HttpCallback listener);
    void addProgressListener(HttpCallback listener);
    void addCompleteListener(HttpCallback listener);
}
