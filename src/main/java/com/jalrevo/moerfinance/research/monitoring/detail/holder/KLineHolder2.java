/*
 * Builds the chart block of a commodity detail by inflating a layout and filling it from three
 * sources. Setter order matters: parent and stockCode are read inside initialize, and the views
 * that setStockInfo and setPointData write to are found there too. So the required order is
 * setParent and setStockCode, then initialize, then the data calls. The caller adds the block
 * itself through getRootView. setPointData can be called again, and it replaces the price line
 * each time.
 */
package com.jalrevo.moerfinance.research.monitoring.detail.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.research.income.holder.IncomeLineChart;
import com.jalrevo.moerfinance.research.model.MonitorStockInfo;
import com.jalrevo.moerfinance.research.model.PointData;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.view.DepartmentListView;
import com.jalrevo.research.R;

/**
 * The chart block of a commodity's detail: the selected related stock (name and day's change) with
 * its day K line, and below it the commodity's price line (klineType names the commodity) with its
 * highest and lowest price. Set the parent and stock code, then initialize; the price points come
 * later through setPointData.
 */
public class KLineHolder2 {

    private final Context context;
    /**
     * Used only as the layout parent during inflation, for layout params; the inflated view is not
     * attached to it.
     */
    private ViewGroup parent;
    private String stockCode;
    /**
     * Only placed into the price range text; null is shown as an empty string.
     */
    private String klineType;
    private View rootView;
    private TextView stockView;
    private TextView priceView;
    private FrameLayout priceLineContainer;

    public KLineHolder2(Context context) {
        this.context = context;
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setKlineType(String klineType) {
        this.klineType = klineType;
    }

    /**
     * The stock code is read here to build the K line, so a setStockCode call after initialize
     * does not reach the chart.
     */
    public void initialize() {
        rootView = LayoutInflater.from(context).inflate(R.layout.research_monitor_kline, parent, false);
        stockView = rootView.findViewById(R.id.stock_name);
        priceView = rootView.findViewById(R.id.commodity_price);
        priceLineContainer = rootView.findViewById(R.id.price_line);
        // The K line view gets this block's root as its parent, plus the stock code. Its own view
        // is then added into the k_line frame.
        DepartmentListView kLine = new DepartmentListView(context);
        kLine.setParentView((ViewGroup) rootView);
        kLine.setStockCode(stockCode);
        kLine.initialize();
        ((FrameLayout) rootView.findViewById(R.id.k_line)).addView(kLine.getView());
    }

    public void setStockInfo(MonitorStockInfo stock) {
        // The stock is shown as name and code in brackets; for example, name "A" with code
        // "000001" shows "A(000001)".
        stockView.setText(stock.getStockName() + "(" + stock.getStockCode() + ")");
        TextColorUtil.setPercentTextWithPlus((TextView) rootView.findViewById(R.id.daily_increases), stock.getOneRatio(), false);
    }

    /**
     * Shows the commodity's price line; its maximum and minimum must have been worked out
     * (PointData.calculateMaxAndMinPrice).
     */
    public void setPointData(PointData pointData) {
        // The range text is built before the empty check, so it updates even when there are no
        // points. If the max and min were never calculated, it shows 0 for both.
        priceView.setText(context.getResources().getString(R.string.research_commodity_price_range,
                klineType == null ? "" : klineType, pointData.getMaxPrice(), pointData.getMinPrice()));
        // Clearing first means that each call shows only one price line and that an empty list
        // leaves the frame blank.
        priceLineContainer.removeAllViews();
        if (pointData.getPointDataList() == null || pointData.getPointDataList().isEmpty()) {
            return;
        }
        // A new chart is built on each call. It gets the point list for both of its arguments, is
        // set up, and has its entries refreshed before being added.
        IncomeLineChart chart = new IncomeLineChart(context);
        chart.setPointData(pointData.getPointDataList(), pointData.getPointDataList());
        chart.setupChart();
        chart.refreshEntries();
        priceLineContainer.addView(chart.getRootView());
    }

    /**
     * Null until initialize runs.
     */
    public View getRootView() {
        return rootView;
    }
}
