/*
 * Recycler view holder that wraps a stock pool detail group tagged with the "big_data" source and
 * keeps its content hidden until a report with a stock list is bound. On bind, the report's
 * display-current-value and open flag are copied onto each stock in the list before the list is
 * handed to the group.
 */
package com.jalrevo.moerfinance.research.report.holder;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.breakthroughselection.holder.StockPoolDetailViewGroup;
import com.jalrevo.moerfinance.research.model.ReportInfo;
import com.jalrevo.moerfinance.research.model.StockListBean;

import java.util.List;

public class BigDataStockPoolDetailHolder extends BaseRecyclerViewViewHolder {

    private StockPoolDetailViewGroup stockPoolDetailViewGroup;

    public BigDataStockPoolDetailHolder(Context context, View v, View.OnClickListener clickListener) {
        super(context,v);
        stockPoolDetailViewGroup = new StockPoolDetailViewGroup(getContext(),clickListener);
        // attachTo and setUpView are called in the same order as for the K-line group further
        // down, before the root view is taken.
        stockPoolDetailViewGroup.attachTo(null);
        stockPoolDetailViewGroup.setUpView();
        stockPoolDetailViewGroup.setSource("big_data");
        contentLayout.addView(stockPoolDetailViewGroup.getRootView2());
        // The content starts hidden and is made visible by the first bindData that gets a non-null
        // stock list. No later bind sets it back to GONE.
        contentLayout.setVisibility(View.GONE);

    }

    @Override
    public void bindData(Context context, Object o, int position) {
        if(o!=null){
            ReportInfo info = (ReportInfo) o;
            List<StockListBean> list =  info.getStockList();
            if(list !=null){
                // Each stock receives the report-level values before setStocks runs, so the group
                // gets a list in which every item carries them.
                for(StockListBean b:list){
                    b.setDisplayCurrentValue(info.getDisplayCurrentValue());
                    b.setOpenFlag(info.getOpenFlag());
                }
                stockPoolDetailViewGroup.setStocks(list);
                contentLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void bindPosition(Context context, int position) {

    }
}
