/*
 * Adds an optional scroll callback to a WebView. Every scroll-position change the view reports is
 * passed on to the listener, after the base class has handled it. Only one listener is held;
 * setting a new one replaces it, and setting null stops the callbacks.
 */
package com.jalrevo.moerfinance.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    private ScrollListener scrollListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            // Arguments are passed unchanged: the new horizontal and vertical offsets followed by
            // the old ones.
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedCallback(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Impliment in the activity/fragment/view that you want to listen to the
     * webview
     */
    public interface ScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
