/*
 * Supplies the news tab, which keeps its data somewhere else than the other tabs do. The fetch
 * passes the whole paginator with the type news. A successful response is loaded into
 * AttentionManager's stock dynamics instead of PreferenceStockManager. StockTabBase.onDataLoaded
 * then reads those dynamics directly for this tab's id, so getStockItems is not used here.
 */
package com.jalrevo.moerfinance.preferencestock.news;

import android.content.Context;

import com.jalrevo.moerfinance.core.attention2.AttentionManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.impl.PreferenceStockItem;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.List;

public class StockNewsTab extends StockTabBase {

    private static final String TAG = "StockNewsList";

    public StockNewsTab(Context context) {
        super(context);
        // StockTabBase.onDataLoaded special-cases this id and reads from AttentionManager instead
        // of getStockItems().
        tabId = 268501003;
    }

    @Override
    public int getStockItemViewType() {
        // Rows that carry tab data get this type; stock dynamics set straight on the adapter may
        // not.
        return 6;
    }

    @Override
    public void fetchStockItems() {
        // Unlike the other tabs, this call receives the paginator object itself rather than its
        // page number.
        PreferenceStockManager.getInstance().fetchStockNews(getStockCode(), "news", paging, null, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> responseInfo) {
                Logger.log(TAG, "onSuccess:" + responseInfo.value.toString());
                try {
                    // loadingMore is true after a pull-up and false after a pull-down, so the
                    // dynamics loader can tell a further page from a fresh one.
                    AttentionManager.getInstance().loadStockDynamics(loadingMore, responseInfo.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
                // Runs after parsing here; because a MoerException is caught above, the indicator
                // still stops.
                postRefreshDone();
            }

            @Override
            public void onFailure(HttpException httpException, String msg) {
                Logger.log(TAG, "onFailure:" + msg, httpException);
                postRefreshDone();
            }
        });
    }

    @Override
    public List<PreferenceStockItem> getStockItems() {
        // Returning null has no effect: onDataLoaded takes this tab's rows from AttentionManager,
        // and setDataList ignores null.
        return null;
    }
}
