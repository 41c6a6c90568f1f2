/*
 * Places a StockPoolPanel in a list row. The MasterStockCallback is handed to the panel before
 * initialize is called, and the panel's view is added to contentLayout once. Each bind calls
 * refreshData, and onViewShown does nothing.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.stockpool;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.MasterStockCallback;

public class StockPoolViewHolder extends BaseRecyclerViewViewHolder {

    private StockPoolPanel stockPoolPanel;

    public StockPoolViewHolder(Context context, View itemView, MasterStockCallback callback) {
        super(context, itemView);


        stockPoolPanel = new StockPoolPanel(context);
        stockPoolPanel.setParentView(null);
        stockPoolPanel.setCallback(callback);
        stockPoolPanel.initialize();
        contentLayout.addView(stockPoolPanel.getView());
    }

    @Override
    public void bindData(Context context, int index) {
        stockPoolPanel.refreshData();
    }

    @Override
    public void onViewShown() {

    }

    @Override
    public void onRelease() {
        // Releasing only stops the panel's auto refresh. The panel itself gets no release call
        // here.
        stockPoolPanel.stopAutoRefresh();
    }
}
