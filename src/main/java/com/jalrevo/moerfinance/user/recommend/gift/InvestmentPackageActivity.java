/*
 * Hosts the investment gift screen: a top bar area, a GiftListView in the middle and a bottom
 * button. The HAND_TYPE extra read at launch decides which top bars show, and it also becomes the
 * list's starting rank type. The list calls back in two ways. Scroll progress crossfades the
 * normal and scrolled top bars. After data loads, updateTopBarBackground swaps drawables by the
 * list's new rank type.
 */
package com.jalrevo.moerfinance.user.recommend.gift;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.internal.ViewUtils;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;

/**
 * 投资礼包页
 */
public class InvestmentPackageActivity extends BaseActivity {

    private RelativeLayout topBarContainer;
    private View normalTopBar;
    private View normalBackTopBar;
    private View scrollTopBar;
    private View scrollBackTopBar;
    private TextView bottomArea;

    private FrameLayout listContainer;
    private GiftListView giftListView;

    /**
     * Value of the HAND_TYPE extra; null when absent. When it is empty or null, the normal and
     * scrolled top bars are hidden and the back-only bars are shown.
     */
    private String handType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normal_back_icon:
            case R.id.scroll_back_icon:
            case R.id.normal_back:
            case R.id.scroll_back:
            case R.id.normal_previous:
            case R.id.scroll_previous:
                finish();
                break;

            case R.id.normal_close:
            case R.id.scroll_close:
                exitToMainPage();
                break;

            case R.id.bottom_area:
                // With no hand type an empty path is opened, otherwise the main page path; this
                // screen closes in both cases.
                AccountManager.getInstance().openPage(getContext(), TextUtils.isEmpty(handType) ? "" : "/mainpage/MainPage");
                finish();
                break;
        }
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // initViews and initData both read handType, so it has to be set by the time they run.
        handType = getIntent().getStringExtra("HAND_TYPE");
        return true;
    }


    @Override
    protected void initViews() {
        topBarContainer = findViewById(R.id.top_bar_container);
        normalTopBar = findViewById(R.id.normal_top_bar);
        scrollTopBar = findViewById(R.id.scroll_top_bar);
        normalBackTopBar = findViewById(R.id.normal_back_top_bar);
        scrollBackTopBar = findViewById(R.id.scroll_back_top_bar);

        findViewById(R.id.normal_back_icon).setOnClickListener(this);
        findViewById(R.id.scroll_back_icon).setOnClickListener(this);

        findViewById(R.id.normal_back).setOnClickListener(this);
        findViewById(R.id.scroll_back).setOnClickListener(this);
        findViewById(R.id.normal_previous).setOnClickListener(this);
        findViewById(R.id.normal_close).setOnClickListener(this);

        findViewById(R.id.scroll_previous).setOnClickListener(this);
        findViewById(R.id.scroll_close).setOnClickListener(this);
        topBarContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(R.dimen.top_bar_height) + DisplayConfig.statusBarHeight
        ));
        refreshTopBarVisibility();

        setupStatusBar(findViewById(R.id.top_bar));
    }


    /**
     * At alpha 1 the normal bars are opaque and the scrolled bars are transparent; at 0 it is the
     * reverse, with a linear crossfade in between.
     */
    private GiftListView.ScrollListener scrollListener = new GiftListView.ScrollListener() {
        @Override
        public void onScroll(float alpha) {
            normalTopBar.setAlpha(alpha);
            scrollTopBar.setAlpha(1f - alpha);

            normalBackTopBar.setAlpha(alpha);
            scrollBackTopBar.setAlpha(1f - alpha);
        }
    };

    /**
     * When a hand type is present, the normal and scrolled top bars show and the back-only bars
     * hide; when it is absent, the reverse.
     */
    private void refreshTopBarVisibility() {
        normalTopBar.setVisibility(topBarVisibility());
        scrollTopBar.setVisibility(topBarVisibility());

        normalBackTopBar.setVisibility(hasHandType() ? View.GONE : View.VISIBLE);
        scrollBackTopBar.setVisibility(hasHandType() ? View.GONE : View.VISIBLE);
    }

    private boolean hasHandType() {
        return !TextViewUtils.isEmptyOrNull(handType);
    }

    private int topBarVisibility() {
        return hasHandType() ? View.VISIBLE : View.GONE;
    }


    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initData() {
        listContainer = findViewById(R.id.list_view);
        // handType is only the starting rank type; the first response replaces it inside the list.
        giftListView = new GiftListView(getContext(), handType);

        giftListView.attachTo(null);
        giftListView.setScrollListener(scrollListener);
        giftListView.setUpView();

        // Starts from a copy of the container's current params, then adds a top margin equal to
        // the status bar height and a bottom margin of gap_47.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(listContainer.getLayoutParams());
        params.setMargins(0, DisplayConfig.statusBarHeight, 0, getContext().getResources().getDimensionPixelSize(R.dimen.gap_47));
        listContainer.setLayoutParams(params);
        listContainer.addView(giftListView.getRootView2());
    }

    @Override
    protected void initListeners() {
        bottomArea = findViewById(R.id.bottom_area);
        bottomArea.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_investment_package;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    /**
     * GiftListView calls this after a response has set its rank type. Only the normal bars and the
     * bottom area change; the scrolled bars keep their background.
     */
    public void updateTopBarBackground() {
        ViewUtils.setBackground(normalTopBar, getTopDrawable());
        ViewUtils.setBackground(normalBackTopBar, getTopDrawable());
        ViewUtils.setBackground(bottomArea, getBottomDrawable());
    }

    private Drawable getBottomDrawable() {
        return getContext().getResources().getDrawable(isNewUser() ? R.drawable.investment_new_user_bottom : R.drawable.investment_old_user_bottom);
    }

    private Drawable getTopDrawable() {
        return getContext().getResources().getDrawable(isNewUser() ? R.drawable.investment_new_user_top : R.drawable.investment_old_user_top);
    }

    /**
     * Reads giftListView, so it only works after initData has created it.
     */
    private boolean isNewUser() {
        return this.giftListView.isNewUser();
    }


    private void exitToMainPage() {
        startMainPage(null, null);
    }

    /**
     * The extra is added only when both key and tag are non-empty; exitToMainPage passes nulls, so
     * it never adds one. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing main
     * page in the task.
     */
    private void startMainPage(String key, String tag) {
        Intent intent = new Intent(getContext(), MainPageActivity.class);
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(tag)) {
            intent.putExtra(key, tag);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
