/*
 * Full-screen activity that shows a web page, taken from the launch intent's URL extra, in a
 * WebView, and does not continue launching when that URL is null or empty. The BaseActivity hooks
 * read the URL and supply the layout, and initViews then looks up the WebView, configures it and
 * loads the page. The Back key first closes a shown custom view, then steps back through the
 * WebView history, and finishes the activity only when no history is left. The chrome client in
 * effect finishes the activity when the page asks to enter or leave a custom view. showCustomView
 * and hideCustomView set and clear customView, customViewContainer and customViewCallback
 * together.
 */
package com.jalrevo.moerfinance.webvideo;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;

public class WebVideoActivity extends BaseActivity{

    /**
     * Intent extra key for the page URL, read once in shouldContinueLaunch.
     */
    public static final String EXTRA_SRC = "src";

    private String url;

    private WebView webView;

    private View customView;

    private FrameLayout customViewContainer;


    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Fills the parent in both directions; used both for the custom view inside its container and
     * for the container inside the decor view.
     */
    protected static final FrameLayout.LayoutParams FULLSCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    protected boolean shouldContinueLaunch() {
        // The URL is stored here because initWebView loads it later; a null or empty value makes
        // this return false.
        url = getIntent().getStringExtra(EXTRA_SRC);
        if (TextViewUtils.isEmptyOrNull(url)) {
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_video_activity;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        // The WebView must be found before initWebView, which dereferences it at once.
        webView = findViewById(R.id.webview);
        initWebView();
        findViewById(R.id.fullscreen_exit).setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initData() {

    }

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onErrorCode(int errCode) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reloading on stop resets the page, so any playback starts over when the user comes back.
        webView.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // resumeTimers applies to every WebView in the process, not just this one.
        webView.resumeTimers();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // For Back, returning true consumes the key whichever branch runs; every other key goes to
        // the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is nulled after the clients are detached, so nothing may use webView once
        // onDestroy has run.
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView = null;
    }

    public void initWebView() {

        // wvcc is installed and then replaced by the anonymous client below, so the later client
        // is the one in effect.
        WebChromeClient wvcc = new WebChromeClient();
        WebSettings settings = webView.getSettings();
        // 支持js
        settings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode fits the page width to the screen.
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load come from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(wvcc);

        WebViewClient wvc = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView, and returning true marks it as
                // handled, so links never leave the activity.
                webView.loadUrl(url);
                return true;
            }
        };

        webView.setWebViewClient(wvc);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {

                // An empty full-size FrameLayout replaces the default progress view shown while a
                // video loads.
                FrameLayout frameLayout = new FrameLayout(WebVideoActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;

            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Entering a custom view finishes the activity instead of displaying the view;
                // leaving one does the same.
                finish();
            }

            @Override
            public void onHideCustomView() {
                finish();
            }
        });

        webView.loadUrl(url);

    }

    /**
     * Covers the window with view inside a black FullscreenContainer on the decor view and sets
     * FLAG_FULLSCREEN through setFullscreen(false). A second request while one is shown is ended
     * at once through its own callback.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        customViewContainer = new FullscreenContainer(this);
        customViewContainer.addView(view, FULLSCREEN_PARAMS);
        decor.addView(customViewContainer, FULLSCREEN_PARAMS);
        customView = view;
        setFullscreen(false);
        customViewCallback = callback;

    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        // Clears the fullscreen flag, removes the container and clears both fields before the
        // callback is told, then makes the WebView visible again.
        setFullscreen(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Black backdrop for the custom view; onTouchEvent returns true so touches that reach it stop
     * here.
     */
    static class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    // true clears the fullscreen flag, false sets it
    private void setFullscreen(boolean enabled) {
        final int bits = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Only FLAG_FULLSCREEN is in the mask, so all other window flags stay as they were.
        getWindow().setFlags(enabled ? 0 : bits, bits);
    }


}
