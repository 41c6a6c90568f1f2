/*
 * Embeds a single JavaScript-enabled WebView in a container that is sized to 16:9 on its first
 * layout pass, and loads either a URL or raw HTML into it. onInitView builds the WebView,
 * registers it with ArticleWebViewManager under a per-instance tag, and attaches it to the
 * container about 100 ms later. onPause takes the WebView out of the container and onResume puts
 * it back, recovering it from the manager by tag when the field is null. Detaching from the window
 * unregisters the observer, drops the tag and destroys the WebView. After each page finishes, an
 * optional listener is notified and then an optional script runs.
 */
package com.jalrevo.moerfinance.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * Hosts one video WebView inside a 16:9 container; the WebView is also registered in
 * ArticleWebViewManager under videoTag so a full screen screen can reuse the same instance.
 */
public class VideoWebView extends BaseViewGroup implements ArticleWebViewManager.LifecycleObserver{

    private static final String TAG = "VideoView";

    public static final String PLAYER_KEY = "YOUR_YOUKU_CLIENT_ID";

    /**
     * Built in onInitView and also held by ArticleWebViewManager; attachWebView moves it back
     * under container from any other parent.
     */
    private WebView webView;
    private RelativeLayout container;
    private String videoTag = null;
    /**
     * Notified from onPageFinished before jsScript runs; it may stay null.
     */
    private PageFinishedListener listener;
    /**
     * Checked after every page load, so setting it before loadContent applies it to that load; an
     * empty or null value skips the script.
     */
    private String jsScript = null;

    public VideoWebView(Context context) {
        super(context);
    }

    public void setJsScript(String jsScript) {
        this.jsScript = jsScript;
    }

    /**
     * Precondition: onInitView must already have run, otherwise webView is still null.
     */
    public void loadContent(String content,boolean isUrl) {
        // A URL goes to loadUrl; any other content is treated as an HTML string.
        if(isUrl) {
            webView.loadUrl(content);
        }else{
            // With null base and history URLs, both default to about:blank, so relative links in
            // the HTML do not resolve against any site.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onInitView() {
        // The tag is this object's default toString, so each instance gets its own key in
        // ArticleWebViewManager.
        videoTag = toString();

        // Created in code rather than taken from the layout; it only becomes visible once
        // attachWebView adds it to container.
        webView = new WebView(getContext2());

        container = (RelativeLayout) getRootView2().findViewById(R.id.web_view_container);
        // The listener removes itself on the first layout, so the height is set once from the
        // first measured width: a width of 1080 px gives 1080 * 9 / 16 = 607 px after integer
        // division.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
                // earlier removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT < 16) {
                    container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // 容器高度按 16:9 设置
                container.getLayoutParams().height = (container.getWidth() * 9 / 16);
            }
        });
        ImageView fullScreen = (ImageView)getRootView2().findViewById(R.id.fullscreen_enter);
        // Required by playVideo and by the javascript: URLs built in executeJsScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, including link taps, loads in this same WebView; returning
                // true tells WebView that the load was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.d(TAG, "onPageFinished() called with: view = [" + view + "], url = [" + url + "]");
                super.onPageFinished(view, url);
                // The listener runs before the script on every onPageFinished call.
                if (null != listener) {
                    listener.onPageFinished();
                }
                if (!TextViewUtils.isEmptyOrNull(jsScript)) {
                    executeJsScript();
                }
            }

        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext2(), FullScreenVideoActivity.class);
                // The full screen screen receives only the tag and has to fetch the WebView from
                // ArticleWebViewManager with it.
                intent.putExtra("video_tag", videoTag);
                getContext2().startActivity(intent);
            }
        });

        // Registering before the WebView is attached lets onResume recover the instance by
        // videoTag whenever the field is null.
        ArticleWebViewManager.getInstance().putWebView(videoTag, webView);

        // 延迟 100ms 后再把 WebView 加入容器
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // This sleep runs off the main thread; onPostExecute then calls attachWebView
                    // on the main thread about 100 ms after onInitView returns. An interrupt only
                    // ends the wait early.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                attachWebView();
            }
        }.execute();
        // Above SDK level 19, mixed content is set to compatibility mode, so a secure page may
        // still load some insecure resources such as media.
        if (Build.VERSION.SDK_INT > 19) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 没有 WebView 时从管理器中按标签取回
        if (webView == null && (webView = ArticleWebViewManager.getInstance().getWebView(videoTag)) == null) {
            return;
        }
        // attachWebView reparents the WebView from wherever it was left before the page is
        // resumed.
        attachWebView();
        webView.onResume();
    }

    private void attachWebView() {
        // Nothing changes when the WebView already belongs to container. Otherwise it is first
        // removed from its old parent, because a view that has a parent cannot be added elsewhere,
        // and is then placed at index 0 so container's other children draw above it.
        ViewParent oldParent = webView.getParent();
        if (!container.equals(oldParent)) {
            if(oldParent != null) {
                ((ViewGroup) oldParent).removeView(webView);
            }
            container.addView(webView, 0, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView == null) return;
        // WebView.onPause runs only above SDK level 21, while the removal from container below
        // happens on every pause.
        if (Build.VERSION.SDK_INT > 21) {
            webView.onPause();
        }
        container.removeView(webView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_web_view_portrait;
    }

    /**
     * Starts receiving lifecycle events from ArticleWebViewManager once this view is removed.
     */
    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        // Registration here is paired with removal in onViewDetached, so any callbacks the manager
        // sends to this observer arrive only while the view is attached.
        ArticleWebViewManager.getInstance().addObserver(this);
    }

    @Override
    public void onViewDetached(View view) {
        super.onViewDetached(view);
        // Steps run in order: stop observing, drop the tag from the manager, then remove and
        // destroy the WebView. The field keeps the destroyed instance.
        ArticleWebViewManager.getInstance().removeObserver(this);
        ArticleWebViewManager.getInstance().removeWebView(videoTag);
        if (webView == null) return;
        container.removeView(webView);
        webView.destroy();
    }

    public void setListener(PageFinishedListener listener) {
        this.listener = listener;
    }

    public void playVideo() {
        // Plays the first video element in the page; if the page has none, v[0] is undefined and
        // the script stops without effect.
        webView.loadUrl( "javascript: var v = document.getElementsByTagName('video'); v[0].play();");
    }

    public void executeJsScript() {
        // Waits 100 ms on the WebView's handler before injecting jsScript as a javascript: URL;
        // jsScript is read when the task runs, not when it is posted.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + jsScript);
            }
        }, 100);
    }
}
