package com.android.thinkive.framework;

/**
 * Stand-in for the broker SDK's shared WebView pool (not served by any registry). The screens here
 * keep their own WebViews, so the pool holds none and releasing it frees nothing.
 */
public class WebViewManager {

    private static final WebViewManager instance = new WebViewManager();

    public static WebViewManager getInstance() {
        return instance;
    }

    public void release() {
    }
}
