/*
 * Fills one pager page from a StockListBean. setStock looks each text view up on the root view at
 * every call, so it needs the layout inflated first. It then writes the plain fields directly,
 * while both yields go through the shared percent formatter. setPageId and setSource only store
 * values for the page; setStock does not read them.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.holder;

import android.content.Context;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.research.model.StockListBean;
import com.jalrevo.research.R;

/**
 * One page of the stock pool's pager: a picked stock's name and code, current price, today's and
 * total yield, the day it was bought and why it was picked.
 */
public class StockDetailPageView extends BaseViewGroup {
    private String source;

    public StockDetailPageView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_stock_detail_page;
    }

    /**
     * Sets the id on the page's root view, not on this object, so the root view must exist before
     * this call.
     */
    public void setPageId(int pageId) {
        getRootView2().setId(pageId);
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The stock must not be null, because its getters are called directly. Name, code, price, buy
     * date and reason are shown as the strings the bean holds.
     */
    public void setStock(StockListBean stock) {
        ((TextView) getRootView2().findViewById(R.id.stock_name)).setText(stock.getStockName());
        ((TextView) getRootView2().findViewById(R.id.stock_code)).setText(stock.getStockCode());
        ((TextView) getRootView2().findViewById(R.id.price)).setText(stock.getCurrentPrice());
        // Today's yield and total yield use the same formatter and flag, so both show alike.
        TextColorUtil.setPercentTextWithPlus((TextView) getRootView2().findViewById(R.id.yield_today), stock.getYieldToday(), false);
        TextColorUtil.setPercentTextWithPlus((TextView) getRootView2().findViewById(R.id.yield), stock.getYieldTotal(), false);
        ((TextView) getRootView2().findViewById(R.id.buy_date)).setText(stock.getBuyDate());
        ((TextView) getRootView2().findViewById(R.id.reason)).setText(stock.getRecommendReason());
    }
}
