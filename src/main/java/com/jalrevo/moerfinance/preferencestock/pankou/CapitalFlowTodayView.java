/*
 * Shows today's capital flow for one stock: main inflow, main outflow and net totals as text, plus
 * a chart of net values for four order sizes. runTask throttles fetches the same way as the
 * five-day view and passes the response to PreferenceStockManager to parse. onDataLoaded reads the
 * stored list back from the manager and derives every figure from it. A list that does not hold
 * exactly eight values shows the zero-valued placeholder chart instead.
 */
package com.jalrevo.moerfinance.preferencestock.pankou;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 资金流向
 *
 */

public class CapitalFlowTodayView extends BaseViewGroup {

    private static final String TAG = "CapitalFlowTodayView";

    private int messageCode = 268501008;
    /**
     * The expected list length. Both the size check and computeNetValue's mirror index depend on
     * it.
     */
    private int flowCount = 8;
    private List<LabelValue> flows;
    private String stockCode;
    private TextView mainInflowView;
    private TextView mainOutflowView;
    private TextView netInflowView;
    private BarChartView chart;

    private int refreshCounter = -1;

    public CapitalFlowTodayView(Context context, String stockCode) {
        super(context);
        this.stockCode = stockCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_tab_pankou_capital_flow;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        list.add(new TimedMessage(messageCode, 0));
        return list;
    }

    /**
     * Pairs index i with its mirror flowCount - (i + 1): 0 with 7, 1 with 6, 2 with 5, and 3 with
     * 4. It divides the difference by 10000. Example: 30000 at index 0 and 15000 at index 7 give
     * (30000 - 15000) / 10000 = 1.5.
     */
    private float computeNetValue(ArrayList<Float> list, int index) {
        return (list.get(index) - list.get(flowCount - (index + 1))) / 10000;
    }

    @Override
    public void onDataLoaded(int code) {
        if (code == messageCode) {

            ArrayList<Float> list = PreferenceStockManager.getInstance().getTodayCapitalFlow();
            // This check guards every fixed index below. A null or wrong-length list leaves the
            // three text fields unchanged.
            if (list == null || list.size() != flowCount) {
                showDefaultFlows();
                return;
            }

            DecimalFormat format = new DecimalFormat("#0.0");
            // Inflow sums the first two values and outflow the last two, each divided by 10000.
            // Example: 30000 and 20000 give 5.0, and 10000 and 15000 give 2.5. Net is then 2.5,
            // shown as "2.5" with the "#0.0" pattern.
            float mainInflow = (list.get(0) + list.get(1)) / 10000;
            float mainOutflow = (list.get(6) + list.get(7)) / 10000;
            float netInflow = mainInflow - mainOutflow;

            List<LabelValue> flows = new ArrayList<>();
            flows.add(new LabelValue(computeNetValue(list, 0), "净超大"));
            flows.add(new LabelValue(computeNetValue(list, 1), "净大单"));
            flows.add(new LabelValue(computeNetValue(list, 2), "净中单"));
            flows.add(new LabelValue(computeNetValue(list, 3), "净小单"));

            mainInflowView.setText(format.format(mainInflow));
            mainOutflowView.setText(format.format(mainOutflow));
            netInflowView.setText(format.format(netInflow));
            // Only a strictly positive net uses color2; zero and negative nets use color4.
            if (netInflow > 0) {
                netInflowView.setTextColor(getContext2().getResources().getColor(R.color.color2));
            } else {
                netInflowView.setTextColor(getContext2().getResources().getColor(R.color.color4));
            }

            chart.setStockItems(flows);
        }
    }

    private void showDefaultFlows() {
        chart.setStockItems(flows);
    }

    @Override
    public void runTask(int code) {
        if (code == messageCode) {
            refreshCounter++;
            // Starting from -1, the first message after attaching fetches, and after that every
            // tenth message fetches.
            if (refreshCounter % 10 != 0) {
                // 每收到10次消息请求一次
                return;
            }
            refreshCounter = 0;
            PreferenceStockManager.getInstance().fetchTodayCapitalFlow(stockCode, new HttpCallback() {

                @Override
                public <T> void onSuccess(HttpResult<T> httpResult) {
                    Logger.debug(TAG, httpResult.value.toString());
                    try {
                        PreferenceStockManager.getInstance().parseTodayCapitalFlow(httpResult.value.toString());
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
        mainInflowView = (TextView) getRootView2().findViewById(R.id.main_inflow);
        mainOutflowView = (TextView) getRootView2().findViewById(R.id.main_outflow);
        netInflowView = (TextView) getRootView2().findViewById(R.id.main_net_inflow);
        TextView openTimeView = (TextView) getRootView2().findViewById(R.id.capital_flow_update_time);
        openTimeView.setVisibility(View.GONE);

        FrameLayout container = (FrameLayout) getRootView2().findViewById(R.id.bar_chart_container);
        chart = new BarChartView(getContext2());
        chart.attachTo(null);
        chart.setUpView();
        container.addView(chart.getRootView2());


        // The placeholder bars carry the same four labels as real data, so the chart keeps its
        // categories before any values arrive.
        flows = new ArrayList<>();
        flows.add(new LabelValue(0, "净超大"));
        flows.add(new LabelValue(0, "净大单"));
        flows.add(new LabelValue(0, "净中单"));
        flows.add(new LabelValue(0, "净小单"));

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
