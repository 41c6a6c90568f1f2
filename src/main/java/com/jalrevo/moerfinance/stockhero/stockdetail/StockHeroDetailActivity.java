/*
 * Screen that shows the stock-hero detail for one stock. shouldContinueLaunch reads the stock code
 * and trading date from the intent extras and returns false when the code is empty. initViews then
 * builds a StockHeroDetailFragment with those two values and adds its root view to the container.
 * The title bar's back button finishes the screen, and onCreate records a statistics event.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 经营部股票明细页面
 */

public class StockHeroDetailActivity extends BaseActivity {

    private String stockCode;
    private String tradingDate;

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
        // The title bar is bound to the top_bar view that is already in the layout from
        // getLayoutId, and the status bar is then styled from that view's root.
        titleBar.bindView(findViewById(R.id.top_bar));
        // Title-bar clicks are routed to this activity's onClick, where only the left button acts.
        titleBar.setTitleClickListener(getClickListener());
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.preference_stock_hero, 0, 0);
        titleBar.hideDivider();
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // attachTo receives null here, and the fragment's root view is added to the container by
        // hand at the end of this method.
        StockHeroDetailFragment fragment = new StockHeroDetailFragment(getContext());
        fragment.attachTo(null);
        // The fragment loads its data with these fields in onInitView, so both setters run before
        // setUpView.
        fragment.setStockCode(stockCode);
        fragment.setTradingDate(tradingDate);
        fragment.setUpView();
        ((FrameLayout) findViewById(R.id.container)).addView(fragment.getRootView2());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtils.onEvent(getContext(), StatCodes.STOCK_HERO_DETAIL);
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Only the stock code is required; a missing trading date stays null and is passed on to
        // the fragment as it is.
        stockCode = getIntent().getStringExtra("stock_code");
        tradingDate = getIntent().getStringExtra("trading_date");
        return !TextViewUtils.isEmptyOrNull(stockCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    public String getStockCode() {
        return stockCode;
    }
}
