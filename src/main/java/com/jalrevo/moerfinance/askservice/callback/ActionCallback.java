/*
 * Declares one void method that takes id, uid, content, a boolean sync flag and an HttpCallback
 * for the outcome.
 */
package com.jalrevo.moerfinance.askservice.callback;

import com.jalrevo.moerfinance.network.HttpCallback;

public interface ActionCallback {

    void saveAnswer(String id, String uid, String content, boolean isSyncToStudio, HttpCallback cb);

}
