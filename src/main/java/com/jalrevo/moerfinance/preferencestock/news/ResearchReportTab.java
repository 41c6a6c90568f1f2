/*
 * Supplies the research-report tab of a stock detail page to StockTabBase. It fetches one page of
 * reports for the current stock code and hands the response to PreferenceStockManager for parsing.
 * When the base class fills the adapter, it reads the parsed list back from the same manager. Its
 * rows use view type 8.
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

public class ResearchReportTab extends StockTabBase {
    private static final String TAG = "ResearchReportList";

    public ResearchReportTab(Context context) {
        super(context);
        // Business id of this tab; it has to match the type passed to runTask and
        // onDataLoaded for this tab to respond.
        this.tabId = 268501002;
    }

    @Override
    public int getStockItemViewType() {
        // TabAdapter returns this for every row that carries tab data.
        return 8;
    }

    @Override
    public List<PreferenceStockItem> getStockItems() {
        return PreferenceStockManager.getInstance().getResearchReports();
    }

    @Override
    public void fetchStockItems() {
        // Requests the page the paginator is on: 0 after a pull-down, and one further after each
        // pull-up.
        PreferenceStockManager.getInstance().fetchResearchReports(paging.getPageNumber(), getStockCode(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> responseInfo) {
                Logger.log(TAG, "onSuccess:" + responseInfo.value.toString());
                // This is scheduled before parsing, so the refresh indicator stops one second
                // later even if parsing throws.
                postRefreshDone();
                try {
                    // loadingMore tells the parser whether this response follows a pull-up (true)
                    // or a pull-down (false).
                    PreferenceStockManager.getInstance().parseResearchReports(loadingMore, responseInfo.value.toString());
                } catch (MoerException e) {
                    // Parse errors are shown to the user through the shared exception handler
                    // instead of being thrown.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException httpException, String msg) {
                Logger.log(TAG, "onFailure:" + msg, httpException);
                // A failed request still stops the refresh indicator, and the adapter is not
                // touched.
                postRefreshDone();
            }
        });
    }
}
