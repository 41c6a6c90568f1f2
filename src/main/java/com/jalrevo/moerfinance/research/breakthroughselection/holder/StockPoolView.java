/*
 * Lists the picked stocks as tappable rows and adds a history button, all routed to one click
 * listener given at construction. onInitView finds the row container and wires the history button.
 * setInfo then rebuilds the rows from scratch on each call, and tags each row with its index in
 * the stock list so the listener can find the stock that was tapped.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.research.model.BreakthroughSelectionInfo;
import com.jalrevo.moerfinance.research.model.StockListBean;
import com.jalrevo.research.R;

import java.util.List;

/**
 * The stock pool of the breakthrough selection: one row per picked stock (name, price, total
 * yield). A row carries its position as tag and goes to the given listener; so does the history
 * button.
 */
public class StockPoolView extends BaseViewGroup {
    private LinearLayout stockContainer;

    /**
     * One listener serves both the rows and the history button. It can tell them apart by the view
     * clicked, and for rows by the Integer tag.
     */
    public StockPoolView(Context context, View.OnClickListener listener) {
        super(context);
        setClickListener(listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_stock_pool;
    }

    @Override
    public void onInitView() {
        stockContainer = getRootView2().findViewById(R.id.stock_container);
        // The history button is wired once here, not in setInfo, so repeated setInfo calls do not
        // touch it.
        getRootView2().findViewById(R.id.history).setOnClickListener(getClickListener());
    }

    /**
     * Clears old rows first, so a null info or list leaves the pool empty.
     */
    public void setInfo(BreakthroughSelectionInfo info) {
        stockContainer.removeAllViews();
        if (info == null || info.getStockList() == null) {
            return;
        }
        List<StockListBean> stocks = info.getStockList();
        for (int i = 0; i < stocks.size(); i++) {
            StockListBean stock = stocks.get(i);
            // The row is inflated with attachToRoot false so that it takes the container's layout
            // params but is added only once, by the addView below.
            View row = LayoutInflater.from(getContext2()).inflate(R.layout.research_historical_record_item, stockContainer, false);
            ((TextView) row.findViewById(R.id.stock_name)).setText(stock.getStockName());
            ((TextView) row.findViewById(R.id.price)).setText(stock.getCurrentPrice());
            // Only the total yield is shown on a row, not today's.
            TextColorUtil.setPercentTextWithPlus((TextView) row.findViewById(R.id.yield), stock.getYieldTotal(), false);
            // The tag is the list index as an Integer. For example, the third stock gets tag 2, so
            // the listener can use stockList.get(2) on the same info to reach it.
            row.setTag(i);
            row.setOnClickListener(getClickListener());
            stockContainer.addView(row);
        }
    }
}
