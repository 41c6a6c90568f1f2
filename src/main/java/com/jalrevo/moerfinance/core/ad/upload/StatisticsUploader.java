/*
 * Sends a statistics payload and reports the outcome through an HttpCallback.
 */
package com.jalrevo.moerfinance.core.ad.upload;

import com.jalrevo.moerfinance.network.HttpCallback;

public interface StatisticsUploader {

    void upload(String payload, HttpCallback callback);

}
