/*
 * Coalesces concurrent requests that share a string key. The first request for a key gets a
 * handler from the factory. While that handler is still waiting, started or loading, later
 * requests for the key only add their callback to it. Handlers are kept through weak references.
 * Each callback is wrapped so that success or failure drops the key, letting the next request
 * start afresh.
 */
package com.jalrevo.moerfinance.core.network;

import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.network.HttpResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次从头到尾限制流量的方案。
 * 第一次请求有效，根据{@linkplain HandlerFactory}执行请求，
 * request时只有第一次request有效，并在没有完成前添加监听的情况下该第一次无效的request被
 * 加入该{@link HttpHandler}的监听列表中，
 *
 */
public class ThrottleFirstNetworkHelper {

    private static final String TAG = "ThrottleFirstNetworkHel";

    /**
     * A handler no longer strongly referenced elsewhere may be collected, after which its key
     * reads as absent and a new request is created.
     */
    private Map<String, WeakReference<HttpHandler>> handlers = new HashMap<>();

    public interface HandlerFactory {
        HttpHandler create(List<HttpCallback> callbacks);
    }

    /**
     * 执行一个key对应的请求。
     * 若该key的请求仍在进行，callback被加入正在进行的请求的监听者列表；
     * 否则由factory产生新的请求。
     */
    public void request(String key, HandlerFactory factory, HttpCallback callback) {
        // Wrapped before either branch, so joined callbacks also clear the key when the shared
        // request finishes.
        HttpCallback wrapped = wrapListener(key, callback);
        HttpHandler handler = findActiveHandler(key);
        if (handler == null) {
            HttpHandler h = factory.create(wrapAsList(wrapped));
            storeHandler(key, h);
        } else {
            handler.addCallback(wrapped);
        }
    }

    /**
     * 使用单独的对象将{@link HttpHandler}保存，并根据key区分不同的请求
     *
     * @param key     HttpHandler的key
     * @param handler 没有被保存的{@link HttpHandler}
     */
    private void storeHandler(String key, HttpHandler handler) {
        handlers.put(key, new WeakReference<>(handler));
    }

    /**
     * @param key HttpHandler的key
     * @return 处于请求状态的{@link HttpHandler}或者是null
     */
    private HttpHandler findActiveHandler(String key) {
        WeakReference<HttpHandler> reference = handlers.get(key);
        HttpHandler handler;
        if (reference != null && (handler = reference.get()) != null) {
            HttpHandler.State state = handler.getState();
            // Any other state counts as finished; the stale entry is then overwritten by
            // storeHandler on the next request.
            if (state.equals(HttpHandler.State.WAITING) || state.equals(HttpHandler.State.LOADING)
                    || state.equals(HttpHandler.State.STARTED))
                return handler;
        }
        return null;
    }

    /**
     * @param callback 监听属性变化的接口
     * @return 包含监听接口的{@link List}
     */
    private List<HttpCallback> wrapAsList(HttpCallback callback) {
        List<HttpCallback> result = new ArrayList<>();
        result.add(callback);
        return result;
    }

    private HttpCallback wrapListener(String key, HttpCallback callback) {
        return new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // The key is removed before the callback runs, so a callback that requests the
                // same key again starts a new request instead of joining the one that just
                // finished.
                handlers.remove(key);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error(TAG, "onFailure: " + msg, e);
                handlers.remove(key);
                callback.onFailure(e, msg);
            }
        };
    }
}
