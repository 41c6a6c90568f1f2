/*
 * Builds a tab whose content area holds a PerformanceGrowthPage: onInitView creates the page,
 * attaches it, hands it the stock code as its company id, sets it up and adds its root view.
 */
package com.jalrevo.moerfinance.preferencestock.finance;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.preferencestock.briefing.performance.PerformanceGrowthPage;
import com.jalrevo.moerfinance.preferencestock.detail.BaseDetailPage;

/**
 * The finance tab of the A-share detail: the company's performance growth (revenue and profit by
 * period), loaded for the stock's code.
 */
public class FinanceTab extends BaseDetailPage {

    private View scrollView;

    public FinanceTab(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_tab_finance;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The whole root is the view the detail scrolls, and getScrollableView returns it.
        scrollView = getRootView2();
        FrameLayout content = (FrameLayout) getRootView2().findViewById(R.id.content);
        PerformanceGrowthPage growthView = new PerformanceGrowthPage(getContext2());
        growthView.attachTo(content);
        // The stock code serves as the growth page's company id and is handed in before setUpView.
        growthView.setCompanyId(getStockCode());
        growthView.setUpView();
        content.addView(growthView.getRootView2());
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }
}
