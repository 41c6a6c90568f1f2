/*
 * Chart row of the stock detail list. The constructor builds a DepartmentListView for the given
 * stock code, initializes it, fixes the container to full width and gap_200 height, and adds the
 * view; bindData isn't overridden, so the row is never rebound.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.subblock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.view.DepartmentListView;

/**
 * K线图
 *
 */
public class KLineHolder extends BaseHeroHolder {

    public KLineHolder(Context context, View itemView, String stockCode) {
        super(context, itemView);

        DepartmentListView view = new DepartmentListView(getContext());
        view.setParentView((ViewGroup) null);
        view.setStockCode(stockCode);
        view.initialize();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.gap_200));
        container.setLayoutParams(params);
        container.addView(view.getView());
    }
}
