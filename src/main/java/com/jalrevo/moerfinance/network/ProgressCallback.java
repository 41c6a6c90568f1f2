/*
 * An HttpCallback with extra hooks for a transfer's start, byte progress and finish.
 */
package com.jalrevo.moerfinance.network;

/**
 * 请求进度回调接口
 */

public interface ProgressCallback extends HttpCallback {
    void onProgress(long bytesRead,long contentLength,boolean done);
    void onStart();
    void onFinish();
}
