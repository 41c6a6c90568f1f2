/*
 * Shows a WebView that ArticleWebViewManager keeps under the tag given by EXTRA_VIDEO_TAG. The
 * view is borrowed: onResume moves it into this screen's container and onPause takes it out again,
 * so the view is free to be placed elsewhere while this screen is not in front. The exit button
 * finishes the activity.
 */
package com.jalrevo.moerfinance.article;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;

public class FullScreenVideoActivity extends BaseActivity {

    public static final String EXTRA_VIDEO_TAG = "video_tag";

    private RelativeLayout videoContainer;
    private WebView webView;
    /**
     * Key for the manager lookup, taken from the intent; shouldContinueLaunch returns false when
     * it is null or empty.
     */
    private String videoTag;

    @Override
    protected void onResume() {
        super.onResume();
        // initViews may have found no view for the tag, so the lookup is tried again; if there is
        // still none, nothing is shown.
        if (webView == null) {
            webView = ArticleWebViewManager.getInstance().getWebView(videoTag);
            if (webView == null) {
                return;
            }
        }
        ViewParent parent = webView.getParent();
        // A view can have only one parent, so it is detached from wherever it is before being
        // added; index 0 places it beneath the container's other children.
        if (!videoContainer.equals(parent)) {
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            videoContainer.addView(webView, 0,
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView == null) {
            return;
        }
        // WebView.onPause is called only above API 21, but the view is removed from the container
        // on every version.
        if (Build.VERSION.SDK_INT>21)
            webView.onPause();
        videoContainer.removeView(webView);
    }

    @Override
    protected void initViews() {
        videoContainer = (RelativeLayout) findViewById(R.id.web_view_container);
        ImageView exitFullScreen = (ImageView) findViewById(R.id.fullscreen_exit);
        exitFullScreen.setOnClickListener(this);
        webView = ArticleWebViewManager.getInstance().getWebView(videoTag);
    }

    @Override
    protected boolean shouldContinueLaunch() {
        videoTag = getIntent().getStringExtra(EXTRA_VIDEO_TAG);
        return !TextUtils.isEmpty(videoTag);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fullscreen_exit) {
            finish();
        }
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_web_view_landscape;
    }

    @Override
    protected View createContentView() {
        return null;
    }
}
