/*
 * Process-wide singleton that passes each distinct message to StatisticsUtils.onEvent at most once
 * per second. On the first call with a message it builds an RxJava stream whose source stores its
 * emitter in pending. Later calls push into that stored emitter, and throttleFirst drops repeats
 * that arrive within the window.
 */
package com.jalrevo.moerfinance.core.utils;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 按消息节流的处理工具类
 */
public class ThrottledToast {
    
    /**
     * volatile with the double null check in getInstance ensures only one instance is created and
     * fully published across threads.
     */
    private static volatile ThrottledToast instance;
    /**
     * One emitter per message text. Entries are never removed, so each message keeps its stream
     * for the singleton's lifetime.
     */
    private Map<String, ObservableEmitter<String>> pending = new HashMap<>();
    
    private ThrottledToast() {}
    
    public static ThrottledToast getInstance() {
        if (instance == null) {
            synchronized (ThrottledToast.class) {
                if (instance == null) {
                    instance = new ThrottledToast();
                }
            }
        }
        return instance;
    }
    
    /**
     * 同一消息一秒内只处理一次
     */
    public void showThrottled(String message) {
        if (pending.get(message) == null) {
            // subscribe runs ToastSource.subscribe synchronously on this thread, so the emitter is
            // already in pending when the lookup below runs.
            Observable.create(new ToastSource(message))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String msg) throws Exception {
                            showMessage(msg);
                        }
                        
                        public void showMessage(String msg) {
                            StatisticsUtils.onEvent(ApplicationContextHelper.getInstance().getContext(), msg);
                        }
                    });
        }
        ObservableEmitter<String> emitter = pending.get(message);
        if (emitter != null && !emitter.isDisposed()) {
            // throttleFirst passes the first message and drops the same message for the following
            // second.
            emitter.onNext(message);
        }
    }
    
    /**
     * 消息发射源
     */
    final class ToastSource implements ObservableOnSubscribe<String> {
        private final String message;
        
        ToastSource(String message) {
            this.message = message;
        }
        
        @Override
        public void subscribe(ObservableEmitter<String> emitter) {
            if (!emitter.isDisposed()) {
                pending.put(message, emitter);
            }
        }
    }
}
