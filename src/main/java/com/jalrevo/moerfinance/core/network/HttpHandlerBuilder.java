/*
 * Fluent builder that creates an HttpHandler for an observable and runs it at once with either one
 * callback or a list of callbacks.
 */
package com.jalrevo.moerfinance.core.network;

import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;

import java.util.List;

public class HttpHandlerBuilder {

    private HttpCallback listener;
    private List<HttpCallback> listeners;
    private Observable<String> observer;

    public HttpHandlerBuilder setObserver(Observable<String> observer) {
        this.observer = observer;
        return self();
    }

    /**
     * A single listener and a listener list exclude each other: each setter clears the other, so
     * the last one called wins.
     */
    public HttpHandlerBuilder setListener(HttpCallback listener) {
        this.listener = listener;
        listeners = null;
        return self();
    }

    public HttpHandlerBuilder setListeners(List<HttpCallback> listeners) {
        this.listeners = listeners;
        listener = null;
        return self();
    }

    public HttpHandler build() {
        HttpHandler handler = new HttpHandler<>(observer);
        // With no single listener the list is used, and that list is null if neither setter was
        // called.
        if (listener == null) {
            handler.executeWithCallbacks(listeners);
        } else {
            handler.executeWithListener(listener);
        }
        return handler;
    }

    public HttpHandlerBuilder self() {
        return this;
    }

}
