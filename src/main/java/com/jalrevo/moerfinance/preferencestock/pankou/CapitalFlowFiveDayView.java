/*
 * Shows five days of capital flow for one stock as a bar chart. runTask fetches on the first timed
 * message after the view is attached and then on every tenth message. It passes the response to
 * PreferenceStockManager to parse and ignores the parse result. onDataLoaded instead reads
 * getFiveDayCapitalFlow from the manager and redraws. Until data arrives, or when the data is
 * empty, the chart shows five zero bars.
 */
package com.jalrevo.moerfinance.preferencestock.pankou;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.chart.barchart.view.BarChartView;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.LabelValue;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流向
 *
 */

public class CapitalFlowFiveDayView extends BaseViewGroup {

    private static final String TAG = "CapitalFlowFiveDayView";

    private int messageCode = 268501009;
    private List<LabelValue> flows;
    private String stockCode;
    private BarChartView chart;

    /**
     * -1 means no message has arrived since the view was attached. The first increment makes it 0,
     * which passes the modulo check.
     */
    private int refreshCounter = -1;

    public CapitalFlowFiveDayView(Context context, String stockCode) {
        super(context);
        this.stockCode = stockCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_tab_pankou_capital_flow_five_day;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        list.add(new TimedMessage(messageCode, 0));
        return list;
    }

    @Override
    public void onDataLoaded(int code) {
        if (code == messageCode) {
            List<LabelValue> list = PreferenceStockManager.getInstance().getFiveDayCapitalFlow();
            showFlows(list);
        }
    }

    private void showFlows(List<LabelValue> list) {
        // A null or empty list falls back to the placeholder bars rather than leaving the chart
        // blank.
        if (list != null && list.size() > 0) {
            chart.setStockItems(list);
        }else {
            showDefaultFlows();
        }
    }

    private void showDefaultFlows() {
        chart.setStockItems(flows);
    }

    @Override
    public void runTask(int code) {
        if (code == messageCode) {
            refreshCounter++;
            // Traced from -1: the first message gives 0 and fetches. Messages two to ten give 1 to
            // 9 and return. The eleventh gives 10, fetches, and resets to 0. So fetches happen on
            // every tenth message after the first.
            if (refreshCounter % 10 != 0) {
                // 每收到10次消息请求一次
                return;
            }
            refreshCounter = 0;
            PreferenceStockManager.getInstance().fetchFiveDayCapitalFlow(stockCode, new HttpCallback() {

                @Override
                public <T> void onSuccess(HttpResult<T> httpResult) {
                    Logger.debug(TAG, httpResult.value.toString());
                    try {
                        PreferenceStockManager.getInstance().parseFiveDayCapitalFlow(httpResult.value.toString());
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(),
                                (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String message) {
                    Logger.error(TAG, "onFailure: " + message, error);
                }
            });
        }
    }

    @Override
    public void onInitView() {
        FrameLayout container = (FrameLayout) getRootView2().findViewById(R.id.bar_chart_container);
        chart = new BarChartView(getContext2());
        chart.attachTo(null);
        chart.setUpView();
        container.addView(chart.getRootView2());

        // Five zero bars with blank labels give the chart its shape before real values arrive.
        flows = new ArrayList<>();
        flows.add(new LabelValue(0, ""));
        flows.add(new LabelValue(0, ""));
        flows.add(new LabelValue(0, ""));
        flows.add(new LabelValue(0, ""));
        flows.add(new LabelValue(0, ""));

        showDefaultFlows();
    }

    public void resetCounter() {
        refreshCounter = -1;
    }

    @Override
    public void onViewAttached(View view) {
        // Resetting before the base call makes the first message after each attach fetch
        // immediately.
        resetCounter();
        super.onViewAttached(view);
    }
}
