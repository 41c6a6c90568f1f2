/*
 * Combines ActionCallback's saveAnswer and AnswerChecker's parseSaveAnswer with identical
 * signatures, without extending either interface, so an implementation is not usable as either of
 * those types.
 */
package com.jalrevo.moerfinance.askservice.callback;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface CheckableCallback {
    void saveAnswer(String id, String uid, String content, boolean isSyncToStudio, HttpCallback cb);

    boolean parseSaveAnswer(String jsonString) throws MoerException;
}
