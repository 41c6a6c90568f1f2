/*
 * Fetches the big-order monitor summary through PreferenceStockManager and writes one text line
 * per result entry into the root LinearLayout. Each line is built from the kind and direction
 * names given by the static helpers, followed by the count. The helpers are public and static, so
 * they can be called without a view instance. A parse error is shown through MoerExceptionHandler.
 * A network failure is only logged, which leaves the rows from the last successful load on screen.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.BigMonitorEntity;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.List;

/**
 * The market page's monitor summary: for each kind of stock (rising, falling) and each direction
 * (buying, selling) the number of stocks with big orders. The names of the kinds and directions
 * are shared with the monitor screens' titles.
 */
public class MainMonitorView extends BaseViewGroup {

    /**
     * Log tag used when the request fails.
     */
    private static final String TAG = "MainMonitorView";

    public MainMonitorView(Context context) {
        super(context);
    }

    /** stockClass 1: rising stocks, 2: falling stocks. */
    public static String getStockClassName(int stockClass) {
        // Any value other than 2, including 0 or an unknown class, yields the rising name.
        return stockClass == 2 ? "下跌股" : "上涨股";
    }

    /** monitorType 1: buying (inflow), 2: selling (outflow). */
    public static String getMonitorTypeName(int monitorType) {
        // Every value but 2 yields the buying name, so 0 or an unknown type reads as buying.
        return monitorType == 2 ? "卖出" : "买入";
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_monitor_view;
    }

    /**
     * Any refresh the market page asks for loads the summary again.
     */
    @Override
    public void runTask(int what) {
        // The what argument is ignored, so every refresh issues the same request.
        PreferenceStockManager.getInstance().getBigMonitor(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The response value is turned into a string and parsed by the manager; a
                    // parse failure arrives as MoerException.
                    show(PreferenceStockManager.getInstance().parseBigMonitor(result.value.toString()));
                } catch (MoerException e) {
                    // The caught exception is passed on as MoerErrorInfo so the handler can show
                    // it; the rows on screen are not touched in this case.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // Failure is only logged, and the rows from the previous load stay.
                Logger.error(TAG, "onFailure: " + message, e);
            }
        });
    }

    private void show(List<BigMonitorEntity.ResultBean> monitors) {
        LinearLayout rows = (LinearLayout) getRootView2();
        // Clears the old rows first so each load replaces the list; an empty result leaves the
        // view blank.
        rows.removeAllViews();
        for (BigMonitorEntity.ResultBean monitor : monitors) {
            TextView row = new TextView(getContext2());
            // Top and bottom padding of 12 raw pixels, since setPadding takes pixels, not dp.
            row.setPadding(0, 12, 0, 12);
            // Example: stockClass 2, monitorType 1 and stockCount 15 give the falling name, the
            // buying name, the big_stock_count text, two spaces and 15.
            row.setText(getStockClassName(monitor.getStockClass()) + getMonitorTypeName(monitor.getMonitorType())
                    + getContext2().getString(R.string.big_stock_count) + "  " + monitor.getStockCount());
            rows.addView(row);
        }
    }
}
