/*
 * Shows one stock's big-order sell and buy figures as a four-bar chart, with a link to a
 * monitoring screen. A TimedMessage from getTasks makes the framework call runTask, which requests
 * data through PreferenceStockManager. A parsed BigOrderFlow replaces bigOrderData, and
 * refreshView then redraws the chart. onInitView must build the chart and find rootContainer
 * before the first response arrives, because refreshView uses both.
 */
package com.jalrevo.moerfinance.preferencestock.pankou;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.chart.barchart.view.BarChartView;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.LabelValue;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.model.BigOrderFlow;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.MainMonitorSecondActivity;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 大单流入
 *
 */

public class BigOrderView extends BaseViewGroup {

    /**
     * Starts as an empty BigOrderFlow so refreshView has something to draw if a request fails
     * before any request has succeeded.
     */
    private BigOrderFlow bigOrderData = new BigOrderFlow();
    private String stockCode;
    private View rootContainer;
    private BarChartView chart;

    public BigOrderView(Context context, String stockCode) {
        super(context);
        this.stockCode = stockCode;
    }


    @Override
    public void onInitView() {
        super.onInitView();

        // The chart is created in code and placed into this container, not declared in the layout.
        FrameLayout container = (FrameLayout) getRootView2().findViewById(R.id.big_order_chart_container);
        chart = new BarChartView(getContext2());
        chart.attachTo(null);
        chart.setUpView();
        container.addView(chart.getRootView2());

        rootContainer = getRootView2().findViewById(R.id.root);

        getRootView2().findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext2().startActivity(new Intent(getContext2(), MainMonitorSecondActivity.class));
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_tab_pankou_big_order;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        // The same code is checked in runTask; the two values must stay equal or the view
        // never requests data.
        list.add(new TimedMessage(268501030, 0));
        return list;
    }

    @Override
    public void runTask(int code) {
        if (code == 268501030) {
            requestBigOrder();
        }
    }

    /**
     * Hides the whole section when the data reports no data. Otherwise it builds four bars in
     * order: big-order sell, big-order buy, then the getSupOrderSale and getSupOrderBuy pair. Sell
     * amounts are negated so they plot on the opposite side from the buys.
     */
    private void refreshView() {
        rootContainer.setVisibility(bigOrderData.isNoData()? View.GONE : View.VISIBLE);
        List<LabelValue> list = new ArrayList<>();
        list.add(new LabelValue(-bigOrderData.getBigOrderSale(), "卖出"));
        list.add(new LabelValue(bigOrderData.getBigOrderBuy(), "买入"));
        list.add(new LabelValue(-bigOrderData.getSupOrderSale(), "卖出"));
        list.add(new LabelValue(bigOrderData.getSupOrderBuy(), "买入"));
        chart.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // The formatter shows only the magnitude, so both sides read as positive. Example:
                // a sale of 1234.6 is charted as -1234.6; Math.abs gives 1234.6, and the "#0"
                // pattern rounds it to "1235" before it is placed into the R.string.times
                // template.
                return String.format(getContext2().getResources().getString(R.string.times), new DecimalFormat("#0").format(Math.abs(value)));
            }
        });
        chart.setStockItems(list);
    }

    private void requestBigOrder() {
        PreferenceStockManager.getInstance().fetchBigOrder(stockCode, new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> httpResult) {
                try {
                    BigOrderFlow parsed = PreferenceStockManager.getInstance().parseBigOrder(httpResult.value.toString());
                    // A null parse keeps the previous data and skips the redraw.
                    if(parsed != null){
                        bigOrderData = parsed;
                        refreshView();
                    }
                } catch (MoerException e) {
                    // Parse errors are shown to the user through the shared exception handler
                    // instead of being rethrown.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(),
                            (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                Logger.error("BigOrderView", "onFailure: " + message, error);
                // On a network failure the chart is redrawn from whatever bigOrderData already
                // holds, which is the empty default if nothing has loaded yet.
                refreshView();
            }
        });
    }
}
