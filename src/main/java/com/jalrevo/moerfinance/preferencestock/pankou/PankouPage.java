/*
 * onInitView builds four part views for the stock code, attaches each to the content layout, sets
 * it up and adds its root, keeping them in parts. refresh, pause and resume go through that list,
 * so the parts receive them only after onInitView has filled it.
 */
package com.jalrevo.moerfinance.preferencestock.pankou;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.preferencestock.detail.BaseDetailPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The order-book tab of the A-share detail: today's capital flow, the five days' flows, the big
 * orders and the stock's commodities, one under the other. Each part loads and refreshes itself.
 */
public class PankouPage extends BaseDetailPage {

    private View scrollView;
    private final List<BaseViewGroup> parts = new ArrayList<>();

    public PankouPage(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_tab_pankou;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // getScrollableView reports the whole root for scrolling.
        scrollView = getRootView2();
        LinearLayout content = (LinearLayout) getRootView2().findViewById(R.id.content);
        // Cleared so that a second onInitView does not keep parts from an earlier build.
        parts.clear();
        parts.add(new CapitalFlowTodayView(getContext2(), getStockCode()));
        parts.add(new CapitalFlowFiveDayView(getContext2(), getStockCode()));
        parts.add(new BigOrderView(getContext2(), getStockCode()));
        parts.add(new CommodityView(getContext2(), getStockCode()));
        for (BaseViewGroup part : parts) {
            part.attachTo(content);
            part.setUpView();
            content.addView(part.getRootView2());
        }
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    @Override
    public boolean isRefreshable() {
        // Always refreshable; refresh reloads every part.
        return true;
    }

    @Override
    public void refresh() {
        reloadParts();
    }

    /**
     * Has every part load its data again (the detail's header has loaded a new quote).
     */
    public void reloadParts() {
        for (BaseViewGroup part : parts) {
            // Each part gets onViewAttached with null as its reload step.
            part.onViewAttached(null);
        }
    }

    @Override
    public void onPause() {
        // Parts pause before the page does, and in onResume they also resume first.
        for (BaseViewGroup part : parts) {
            part.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        for (BaseViewGroup part : parts) {
            part.onResume();
        }
        super.onResume();
    }
}
