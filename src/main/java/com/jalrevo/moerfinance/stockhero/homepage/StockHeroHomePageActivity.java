/*
 * Builds the stock hero home screen through the base activity's hooks: initStatusBar sets up a
 * title bar with a back button and the stock hero title, and initViews places one home fragment's
 * view in the container layout. Only the left (back) view is handled in onClick, and tapping it
 * finishes the activity.
 */
package com.jalrevo.moerfinance.stockhero.homepage;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 股市英雄首页：标题栏下是按交易日排列的龙虎榜列表。
 */
public class StockHeroHomePageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sales_stock_detail;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.setUpView();
        // Resources are set only after the bar is bound to its view, given the click listener and
        // set up.
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.preference_stock_hero, 0, 0);
        titleBar.hideDivider();
        // The status bar is set up last, from the fully configured title bar's root view.
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        StockHeroHomeFragment fragment = new StockHeroHomeFragment(getContext());
        // The fragment gets no parent; set up, its root view is added to the container by hand on
        // the next lines.
        fragment.attachTo(null);
        fragment.setUpView();
        ((FrameLayout) findViewById(R.id.container)).addView(fragment.getRootView2());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }
}
