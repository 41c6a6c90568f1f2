/*
 * Lays out a section's indexes in rows of three on the root LinearLayout, and rebuilds every row
 * on each update. Each cell is a GlobalStockIndexItemView. Tapping a cell's root routes to the
 * stock detail screen with that index's code and name.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.common.RouteConstants;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.mainpage.content.GlobalStockIndexItemView;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.IndexMoreEntity;

import java.util.List;

/**
 * One section of the index list (IndexMoreActivity): the section's indexes, three to a row, each
 * opening its index's detail. Its root is the row container the adapter binds.
 */
public class IndexListView extends BaseViewGroup {

    /**
     * Cells per row. A new horizontal row starts at every position that is a multiple of this, so
     * 7 indexes give rows of 3, 3 and 1.
     */
    private static final int PER_ROW = 3;

    public IndexListView(Context context) {
        super(context);
    }

    /**
     * Removes what an earlier call built, so a second call replaces the section rather than adding
     * to it; an empty list leaves the container empty.
     */
    public void updateIndexList(List<IndexMoreEntity.ResultBean.IndexHsBean> indexes) {
        LinearLayout rows = (LinearLayout) getRootView2();
        rows.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < indexes.size(); i++) {
            // This is true at position 0, so row is always set before the first cell is added to
            // it.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext2());
                row.setOrientation(LinearLayout.HORIZONTAL);
                rows.addView(row);
            }
            // Held in a final local so each click listener keeps its own cell's index, not the
            // loop's last one.
            final IndexMoreEntity.ResultBean.IndexHsBean index = indexes.get(i);
            GlobalStockIndexItemView cell = new GlobalStockIndexItemView(getContext2());
            cell.attachTo(row);
            cell.onInitView();
            cell.bindIndexHs(index);
            cell.getRootView2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(RouteConstants.StockRoutes.stockDetailPath)
                            .withString(RouteConstants.StockRoutes.stockCodeKey, index.getIndex_code())
                            .withString(RouteConstants.StockRoutes.stockNameKey, index.getIndex_name())
                            .navigation(getContext2());
                }
            });
            // Width 0 with weight 1 shares the row by weight, so a last row of one or two cells
            // stretches them across the full width.
            row.addView(cell.getRootView2(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
