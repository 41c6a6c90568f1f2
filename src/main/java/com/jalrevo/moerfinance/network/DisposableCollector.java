/*
 * Receives the Disposable of each subscription that CallbackObserver starts.
 */
package com.jalrevo.moerfinance.network;

import io.reactivex.disposables.Disposable;

/**
 * 订阅收集接口
 */

public interface DisposableCollector {
    void disposeAll(Disposable... callback);
}
