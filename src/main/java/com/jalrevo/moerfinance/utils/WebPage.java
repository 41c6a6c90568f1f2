/*
 * Wraps WebFragment's methods under the names the guide calls and adds no state. The guide creates
 * it with a url, attaches it with createView, sets it up with init and takes getView for its
 * layout. Link interception goes through setOnUrlListener.
 */
package com.jalrevo.moerfinance.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A web page shown as one page of a screen (the gift page of the guide): the WebFragment, under
 * the names the guide uses. A listener may take over a link before the page loads it.
 */
public class WebPage extends WebFragment {

    public interface OnUrlListener {
        /** True when the link was handled here and the page should not load it. */
        boolean onUrlLoading(String url);
    }

    public WebPage(Context context, String url) {
        super(context, url);
    }

    public void setOnUrlListener(OnUrlListener listener) {
        // The bound method reference reads listener now, so a null listener throws
        // NullPointerException here.
        setUrlInterceptor(listener::onUrlLoading);
    }

    public String processUrl(String raw, String fallback) {
        // Delegates to resolveSchemeUrl, which gets the raw url and the fallback unchanged.
        return resolveSchemeUrl(raw, fallback);
    }

    public void createView(ViewGroup container) {
        attachTo(container);
    }

    public void init() {
        setUpView();
    }

    public View getView() {
        return getRootView2();
    }
}
