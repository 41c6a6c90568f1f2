/*
 * Supplies the stock-announcement tab to StockTabBase. It requests the paginator's current page
 * for the stock code and has PreferenceStockManager parse the response. When the base class fills
 * the list, it reads the announcements back from the same manager. Its rows use view type 7.
 */
package com.jalrevo.moerfinance.preferencestock.news;

import android.content.Context;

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

public class StockAnnouncementTab extends StockTabBase {
    private static final String TAG = "StockAnnouncement";

    public StockAnnouncementTab(Context context) {
        super(context);
        // The id that runTask and onDataLoaded compare against; this tab fetches and refreshes
        // only for this value.
        this.tabId = 268501010;
    }

    @Override
    public int getStockItemViewType() {
        // TabAdapter uses this for rows whose tab data is set, which setDataList does for every
        // converted item.
        return 7;
    }

    @Override
    public List<PreferenceStockItem> getStockItems() {
        // Read by setDataList through onDataLoaded after a parse has filled the manager.
        return PreferenceStockManager.getInstance().getStockAnnouncements();
    }

    @Override
    public void fetchStockItems() {
        // Uses the paginator's position, which pull-down resets to 0; getStockCode() supplies the
        // loading flag.
        PreferenceStockManager.getInstance().fetchStockAnnouncements(paging.getPageNumber(), getStockCode(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> responseInfo) {
                Logger.log(TAG, "onSuccess: " + responseInfo.value.toString());
                // Queued before parsing, so the one-second stop of the refresh indicator happens
                // whether or not parsing succeeds.
                postRefreshDone();
                try {
                    // loadingMore is true after a pull-up and false after a pull-down or
                    // refresh().
                    PreferenceStockManager.getInstance().parseStockAnnouncements(loadingMore, responseInfo.value.toString());
                } catch (MoerException e) {
                    // A MoerException from parsing is shown to the user and not thrown further.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException httpException, String msg) {
                // The refresh indicator is stopped on failure too, so a failed request does not
                // leave it spinning.
                Logger.log(TAG, "onFailure: " + msg + "/r/n :" + httpException.getMessage(), httpException);
                postRefreshDone();
            }
        });
    }
}
