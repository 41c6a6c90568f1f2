/*
 * Adapts RxJava's Observer callbacks to the simpler hooks onValue, onErrorOccurred and
 * onCompleted, and hands each new subscription's Disposable to an optional DisposableCollector.
 * Subclasses must implement onValue; the other two hooks do nothing by default.
 */
package com.jalrevo.moerfinance.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求数据回调接口
 */

public abstract class CallbackObserver<T> implements Observer<T> {

    private DisposableCollector listener;

    public CallbackObserver(DisposableCollector listener){
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        if(listener != null){
            listener.disposeAll(disposable);
        }
    }

    @Override
    @Deprecated
    public void onNext(T t) {
        onValue(t);
    }

    public abstract void onValue(T t);

    @Override
    @Deprecated
    public void onError(Throwable e) {
        // An error also fires onCompleted, so subclasses can put end-of-request work in one place
        // for both outcomes.
        onErrorOccurred(e);
        onCompleted();
    }

    @Override
    @Deprecated
    public void onComplete() {
        onCompleted();
    }

    public void onCompleted(){};

    public void onErrorOccurred(Throwable throwable){};

}
