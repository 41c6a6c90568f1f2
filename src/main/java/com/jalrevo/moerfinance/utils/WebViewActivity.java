/*
 * Shows a web page inside a WebFragment, with a configurable title bar above it.
 * shouldContinueLaunch reads the address, the statistics name and the starting bar style from the
 * intent. initStatusBar builds the TitleBar, and initViews attaches the fragment. The bar style is
 * then chosen from the address and chosen again for every address the fragment reports while the
 * user navigates. Time spent visible is added up between onResume and onPause and reported when
 * the activity is destroyed, if a statistics name was given.
 */
package com.jalrevo.moerfinance.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class WebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_ADV_STATISTICS = "extra_adv_statistics";
    /**顶部标题栏状态的配置*/
    public static final String EXTRA_TOP_BAR_STATE = "top_bar_state";
    /**
     * Read as an int with default 1 and used as the scroll distance for the style 2 title fade.
     */
    public static final String EXTRA_TITLE_HEIGHT = "title_height";
    /**
     * 默认显示（有顶部返回键和标题及分享按钮）
     */
    public static final String TOP_BAR_STYLE_1 = "1";
    /**
     * 顶部透明（有顶部返回键和分享按钮）
     */
    public static final String TOP_BAR_STYLE_2 = "2";
    /**
     * 顶部隐藏（显示左上角返回，右上角...）
     */
    public static final String TOP_BAR_STYLE_3 = "3";
    /**
     * 默认显示无分享转发按钮
     */
    public static final String TOP_BAR_STYLE_4 = "4";
    private static final String TAG = "WebViewActivity";
    private String url;
    private String advStatisticsParam;
    private String topBarState;
    private TitleBar topBar;
    private TextView titleView;
    private FrameLayout webContainer;
    /**
     * Set only in initViews, so it can be null in lifecycle callbacks that run earlier.
     */
    private WebFragment webFragment;
    /**
     * Stamped on every onResume; each onPause adds the time since that stamp, in milliseconds, to
     * totalDuration.
     */
    private long resumeTime;
    private long totalDuration;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
            // Both back views go through onBackPressed, which returns RESULT_OK to the caller.
            case R.id.un_title_back:
                onBackPressed();
                break;
            case R.id.right:
                // 分享
                webFragment.share();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean shouldContinueLaunch() {
        url = getIntent().getStringExtra(EXTRA_URL);
        advStatisticsParam = getIntent().getStringExtra(EXTRA_ADV_STATISTICS);
        topBarState = getIntent().getStringExtra(EXTRA_TOP_BAR_STATE);
        // Only the address is required. Without a statistics name no duration is reported, and a
        // null bar state lets the address choose the style.
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initStatusBar() {
        topBar = new TitleBar(this);
        //顶部标题栏
        topBar.bindView(findViewById(R.id.top_bar));
        topBar.setClickListener(getClickListener());
        topBar.setUpView();
        // titleView is handed to the fragment later in initViews, where the fragment's page title
        // is shown.
        titleView = topBar.getRootView2().findViewById(R.id.title);
        // For addresses containing either of these two hosts, both bars are hidden and the
        // separate un_title_back view becomes the back control. All other addresses get status bar
        // spacing on both bars.
        if (!TextUtils.isEmpty(url) && (url.contains("https://m.broker-one.example") || url.contains("https://account.broker-two.example"))) {
            setTopBarVisibility(View.GONE);
            findViewById(R.id.un_title_back).setOnClickListener(getClickListener());
        } else {
            setupStatusBar(topBar.getRootView2());
            setupStatusBar(findViewById(R.id.top_bar_simple));
        }

    }

    public void setTopBarVisibility(int visibility) {
        //顶部栏
        findViewById(R.id.top_bar).setVisibility(visibility);
        //顶部简单栏
        findViewById(R.id.top_bar_simple).setVisibility(visibility);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        webContainer = findViewById(R.id.webView_container);
        webFragment = new WebFragment(getContext(), url);
        webFragment.attachTo(webContainer);
        webFragment.setUpView();
        webFragment.setTitleView(titleView);
        webContainer.addView(webFragment.getRootView2());
        //从URL中配置topBarState
        refreshTopBarStyleFromUrl(url);
        // Every address the fragment reports runs the style choice again, so moving between pages
        // inside the fragment can switch the bar style.
        webFragment.setOverrideUrlListener(this::refreshTopBarStyleFromUrl);
    }

    private void refreshTopBarStyleFromUrl(String url) {
        Logger.log(TAG, "refreshTopBarStyleFromUrl() called with: url = [" + url + "]");
        // Style 4 passed in the intent is never replaced. Any other value, including null, is
        // replaced by the choice from the address. For example, an intent with "2" that loads a
        // bigEvent page ends up with style 3.
        if (!TOP_BAR_STYLE_4.equals(topBarState)) {
            if (url.contains("https://www.stockhub.example/topicDetails.htm?topicId=")) {
                topBarState = TOP_BAR_STYLE_2;
            } else if (url.contains("https://www.stockhub.example/bigEvent.htm")) {
                topBarState = TOP_BAR_STYLE_3;
            } else {
                topBarState = TOP_BAR_STYLE_1;
            }
        }
        applyTopBarStyle();
    }

    public void applyTopBarStyle() {
        // Style 2: the bar starts fully transparent, and onWebViewScrolledTitle fades it as the
        // page scrolls.
        if (TOP_BAR_STYLE_2.equals(topBarState)) {
            webFragment.setScrollListener(this::onWebViewScrolledTitle);
            topBar.getRootView2().setBackgroundResource(R.color.color37);
            topBar.setupTitleBarWithoutSecond(getString(R.string.common_null), R.drawable.tutorial_back_dark, getString(R.string.empty), "", R.drawable.tutorial_share_dark);
            topBar.getRootView2().setAlpha(0f);
            statusBarManager.titleBar(webFragment.getRootView2()).init();
        } else if (TOP_BAR_STYLE_3.equals(topBarState)) {
            // Style 3: the top margin and padding are removed so the page draws under the bar. The
            // bar gets a transparent background with color11 text and the white icons, and
            // applyScrollStyle then drives it on scroll.
            findViewById(R.id.top_bar_simple).setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webFragment.getRootView2().getLayoutParams();
            layoutParams.topMargin = 0;
            webContainer.setPadding(0, 0, 0, 0);
            webFragment.getRootView2().setLayoutParams(layoutParams);
            this.setupStatusBarView(topBar.getRootView2(), false);
            topBar.setBackgroundColor(getContext().getResources().getColor(R.color.color11));
            topBar.getRootView2().getBackground().setAlpha(0);
            topBar.hideDivider();
            topBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.empty), "", R.drawable.ask_question_answers_share);
            topBar.setTextColors(R.color.color11, R.color.color11, R.color.color11);
            topBar.getLeftIcon().setImageResource(R.drawable.back_white);
            topBar.getRightIcon().setImageResource(R.drawable.share_three_white_points);
            webFragment.setScrollListener(this::applyScrollStyle);
        } else if (TOP_BAR_STYLE_1.equals(topBarState)) {
            // Style 1: the bar is fully opaque, and the container is padded by top_bar_height so
            // the page starts below the bar. The padding is applied only when the status bar
            // manager has a config.
            topBar.setTextColors(R.color.color5, R.color.color5, R.color.color5);
            topBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.empty), "", R.drawable.ask_question_answers_share);
            topBar.getRootView2().setAlpha(1f);
            if (null != statusBarManager && null != statusBarManager.getConfig()) {
                webContainer.setPadding(0, getResources().getDimensionPixelSize(R.dimen.top_bar_height), 0, 0);
                statusBarManager.titleBar(webFragment.getRootView2()).init();
            }
            // Clearing the listener stops any fade set up by an earlier style 2 or 3 choice. The
            // cast picks the ScrollListener overload for the null argument.
            webFragment.setScrollListener((ObservableWebView.ScrollListener) null);
        } else if (TOP_BAR_STYLE_4.equals(topBarState)) {
            topBar.setTextColors(R.color.color5, R.color.color5, R.color.color5);
            // Style 4 matches style 1 except that the right icon resource is 0.
            topBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.empty), "", 0);
            topBar.getRootView2().setAlpha(1f);
            if (null != statusBarManager && null != statusBarManager.getConfig()) {
                webContainer.setPadding(0, getResources().getDimensionPixelSize(R.dimen.top_bar_height), 0, 0);
                statusBarManager.titleBar(webFragment.getRootView2()).init();
            }
            webFragment.setScrollListener((ObservableWebView.ScrollListener) null);
        }
        // Checks the url field, which holds the launch address, not the address passed to
        // refreshTopBarStyleFromUrl.
        updateRightButtonVisibility(url);
    }

    private void onWebViewScrolledTitle(int l, int t, int oldl, int oldt) {
        // The int extra becomes a float; without the extra, 1 is used.
        float hiddenTitleHeight = getIntent().getIntExtra(EXTRA_TITLE_HEIGHT, 1);
        topBar.updateAlpha(hiddenTitleHeight, l, t, oldl, oldt);
    }

    private void applyScrollStyle(int l, int t, int oldl, int oldt) {
        // The background alpha follows half the vertical offset, capped at 255. For example, t=100
        // gives 50, and any t of 510 or more gives 255.
        topBar.getRootView2().getBackground().setAlpha(Math.min(t / 2, 255));
        // Text, icons and the status bar flag change only when the offset crosses zero. Returning
        // to the top restores the white icons with flag false. Leaving the top switches to color5
        // and the regular drawables with flag true. Scrolling between other positions changes only
        // the alpha.
        if (oldt > 0 && t == 0) {
            this.setupStatusBarView(topBar.getRootView2(), false);
            topBar.setTextColors(R.color.color11, R.color.color11, R.color.color11);
            topBar.getLeftIcon().setImageResource(R.drawable.back_white);
            topBar.getRightIcon().setImageResource(R.drawable.share_three_white_points);
        } else if (oldt == 0 && t > 0) {
            this.setupStatusBarView(topBar.getRootView2(), true);
            topBar.setTextColors(R.color.color5, R.color.color5, R.color.color5);
            topBar.getLeftIcon().setImageResource(R.drawable.back);
            topBar.getRightIcon().setImageResource(R.drawable.ask_question_answers_share);
        }
    }

    public void updateRightButtonVisibility(String url) {
        // The match is exact, so an address with extra query parameters or a trailing slash still
        // shows the share button.
        topBar.getRootView2().findViewById(R.id.right)
                .setVisibility((UrlConstants.URL_OPEN_ACCOUNT_LIST.equals(url)
                        || UrlConstants.URL_SJKH_MEJR.equals(url)) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void onResume() {
        if (null != webFragment) {
            webFragment.onResume();
        }
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        if (null != webFragment) {
            webFragment.onPause();
        }
        super.onPause();
        //累加统计界面可视时长
        long pauseTime = System.currentTimeMillis();
        // Example: resuming at 1000 ms and pausing at 4000 ms adds 3000 ms.
        totalDuration += (pauseTime - resumeTime);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //统计界面可视时长
        if (!TextUtils.isEmpty(advStatisticsParam)) {
            // Reported only when a statistics name was supplied; the millisecond total is divided
            // by 1000 before it is sent.
            StatisticsUtils.onEventValue(getContext(),
                    advStatisticsParam, null, (int) totalDuration / 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are always passed on to the fragment, which handles its own requests.
        webFragment.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionResult(boolean hasPermission, int requestCode) {
        // Only a granted request with code 211 makes the fragment prepare its camera URI; other
        // results are ignored.
        if (hasPermission && requestCode == 211) {
            webFragment.prepareCameraUri();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_utils_webview;
    }

    @Override
    protected View createContentView() {
        return null;
    }


}
