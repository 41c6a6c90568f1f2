/*
 * Declares stock helpers: showing the preferred-stock selection popup for a stock code and name,
 * and building the simple market index view for a Context.
 */
package com.jalrevo.moerfinance.api;

import android.content.Context;

import com.jalrevo.api.IApi;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

public interface IStockApi extends IApi {
    void getSelectPreferenceStockPopupAndShow(Context stockInfoView, final String stockCode, final String stockName);

    BaseViewGroup getSimpleMarketIndexViewGroup(Context context);
}
