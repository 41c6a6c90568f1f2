/*
 * Shows the list of users who mentioned one stock, under a title bar that carries the stock's
 * title. The launching Intent must supply non-empty code and title extras; these are read first,
 * then the title bar is built from the title and the list view from the code. A click on the left
 * title-bar view finishes the activity.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.mentionedbigv;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class MentionedBigVActivity extends BaseActivity {

    private String stockCode;
    private String title;
    private MentionedBigVFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mentioned_big_v;
    }

    @Override
    protected boolean shouldContinueLaunch() {
        stockCode = getIntent().getStringExtra("code");
        title = getIntent().getStringExtra("title");
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing extra
        // and an empty one both make this return false. The fields set here are read by
        // initStatusBar and initViews, so this has to run before them.
        return !TextUtils.isEmpty(stockCode) && !TextUtils.isEmpty(title);
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getActivityContext());
        titleBar.setParentView(getWindow().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setUpView();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, title, "", 0);
        // Turns off ellipsizing and caps the title width at 20 ems, so a long title is shown
        // without a trailing ellipsis.
        titleBar.getTitleText().setEllipsize(null);
        titleBar.getTitleText().setMaxEms(20);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        // The stock code goes to the fragment, which issues its own requests. That is why initData
        // is empty.
        fragment = new MentionedBigVFragment(getActivityContext(), stockCode);
        fragment.attachTo(null);
        fragment.setUpView();
        FrameLayout contentView = findViewById(R.id.content);
        contentView.addView(fragment.getRootView2());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onErrorCode(int contentId) {

    }
}
