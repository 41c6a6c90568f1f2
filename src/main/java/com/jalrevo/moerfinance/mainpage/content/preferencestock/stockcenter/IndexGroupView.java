/*
 * Lays out one equal-share cell per quote in a LinearLayout container and opens the stock detail
 * route when a cell is tapped. Cells are GlobalStockIndexItemView instances kept in a pool that
 * only grows, so repeated setItems calls rebind them instead of rebuilding. onInitView must run
 * first so that the container is found.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.RouteConstants;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.mainpage.content.GlobalStockIndexItemView;
import com.jalrevo.moerfinance.stockdata.QuoteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of IndexPagerView: the given index quotes side by side, each opening its index's detail.
 */
public class IndexGroupView extends BaseViewGroup {

    private LinearLayout container;
    /**
     * Pool of built cells; on each setItems, cell i shows quote i.
     */
    private final List<GlobalStockIndexItemView> cells = new ArrayList<>();

    public IndexGroupView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_group_view;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        container = (LinearLayout) getRootView2().findViewById(R.id.content);
    }

    /**
     * Shows one cell per quote, reusing the cells already built.
     */
    public void setItems(ArrayList<QuoteInfo> items) {
        // Builds only the missing cells. With 2 cells and 3 quotes, one is added; with 3 cells and
        // 2 quotes, none are, and the third cell stays out of the layout.
        while (cells.size() < items.size()) {
            GlobalStockIndexItemView cell = new GlobalStockIndexItemView(getContext2());
            cell.attachTo(container);
            cell.onInitView();
            cells.add(cell);
        }
        // Cleared and refilled so the layout holds exactly the first items.size() cells, in quote
        // order.
        container.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Final within each iteration, so each click listener opens its own quote.
            final QuoteInfo quote = items.get(i);
            GlobalStockIndexItemView cell = cells.get(i);
            cell.bindIndex(quote);
            // the index's code is kept in its time field (see PreferenceStockManager.readQuotes)
            cell.getRootView2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(RouteConstants.StockRoutes.stockDetailPath)
                            .withString(RouteConstants.StockRoutes.stockCodeKey, quote.getTime())
                            .withString(RouteConstants.StockRoutes.stockNameKey, quote.getCode())
                            .navigation(getContext2());
                }
            });
            // Zero size with weight 1 splits the container evenly among the cells.
            container.addView(cell.getRootView2(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
