/*
 * Implements the IStockApi entry points for this module by building its views: a simplified market
 * index view set to market type 1, and a group-selection popup for one stock.
 */
package com.jalrevo.moerfinance.preferencestock;

import android.content.Context;

import com.jalrevo.moerfinance.api.IStockApi;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.PreferenceStockGroupPopup;
import com.jalrevo.moerfinance.preferencestock.marketindex.MarketIndexView;

public class StockApiImpl implements IStockApi {

	/**
	 * Builds a simplified market index view with market type 1 selected (which sets its tabs)
	 * before it is returned.
	 */
	@Override
    public BaseViewGroup getSimpleMarketIndexViewGroup(Context context) {
        MarketIndexView marketIndexView = new MarketIndexView(context, true);
        marketIndexView.setMarketType(1);
        return marketIndexView;
    }

    @Override
    public void getSelectPreferenceStockPopupAndShow(Context context, String stockId, String stockName) {
        // Builds a popup for the given stock id and name and calls refreshGroups on it; the popup
        // is not kept after this call.
        PreferenceStockGroupPopup popup = new PreferenceStockGroupPopup(context, stockId, stockName);
        popup.refreshGroups();
    }

}
