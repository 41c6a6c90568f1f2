/*
 * Builds a K-line chart group for one stock and fills it from a network request. Callers set the
 * parent view and the stock code, then call initialize, which creates the chart, attaches it and
 * sends the request; on success the shared StockLineManager parses the reply and the chart is
 * refreshed. getView reads the chart, so it works only after initialize.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.department.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalrevo.moerfinance.chart.stockline.view.kline.KLineChartViewGroup;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 个股日K线：the stock's day K line in a K-line chart group, asked for when initialized (set the
 * parent and the stock first); the stock hero detail's K-line row shows it.
 */
public class DepartmentListView {

    private static final String TAG = "DepartmentListView";
    /**
     * The same chart type code goes to the chart, the request, the parser and the data lookup, so
     * all four refer to one data set.
     */
    private static final int DAY_K = 270008323;
    /**
     * Sent with the request and again to the parser, so the parsed data matches what was asked
     * for.
     */
    private static final String ADJUST_TYPE = "before";

    private final Context context;
    private ViewGroup parentView;
    private String stockCode;
    private KLineChartViewGroup kLineGroup;

    public DepartmentListView(Context context) {
        this.context = context;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void initialize() {
        kLineGroup = new KLineChartViewGroup(context, DAY_K, true);
        // The chart is attached before the request starts, so it is in place when the reply
        // refreshes it.
        kLineGroup.attachTo(parentView);
        StockLineManager.getInstance().requestKLineData(stockCode, ADJUST_TYPE, DAY_K, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // Parsed into the manager's shared store for this type, then marked changed so
                    // that the refresh redraws it.
                    StockLineManager.getInstance().parseKLineData(result.value.toString(), DAY_K, ADJUST_TYPE);
                    StockLineManager.getInstance().getKlineData(DAY_K).setChanged(true);
                    kLineGroup.refresh();
                } catch (MoerException e) {
                    // A parse failure is shown to the user; the cast requires every MoerException
                    // raised here to be a MoerErrorInfo.
                    MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request is only logged; the chart is not refreshed.
                Logger.error(TAG, "onFailure: " + msg, error);
            }
        });
    }

    public View getView() {
        return kLineGroup.getRootView2();
    }
}
