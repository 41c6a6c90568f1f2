/*
 * Shows one row of the income list: a line chart comparing an index series with either the
 * top-stock or the all-stock income series, chosen by row position. bindData turns each point's
 * ratio into a price on a base of 100, builds a fresh IncomeLineChart from the two lists and swaps
 * it into the container, then sets the two captions. The row stays hidden until it is bound with a
 * non-empty index series.
 */
package com.jalrevo.moerfinance.research.income.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.model.IncomeStatisticsInfo;
import com.jalrevo.moerfinance.research.model.PointDataBean;
import com.jalrevo.research.R;

import java.util.ArrayList;
import java.util.List;

public class StockLineHolder extends BaseRecyclerViewViewHolder {

    private FrameLayout lineContainer;
    private TextView stockNameView;
    private TextView titleView;
    private IncomeStatisticsInfo incomeInfo;

    public StockLineHolder(Context context,View convertView) {
        super(context,convertView);

        // The inflated row is attached to the inherited contentLayout, which starts hidden.
        View view = LayoutInflater.from(context).inflate(R.layout.research_income_line,null);
        lineContainer = (FrameLayout) view.findViewById(R.id.line_container);
        contentLayout.addView(view);
        stockNameView = (TextView) view.findViewById(R.id.income_stock_name);
        titleView = (TextView) view.findViewById(R.id.line_title);
        contentLayout.setVisibility(View.GONE);

    }

    /**
     * data is cast to IncomeStatisticsInfo, so any other type throws; null data does nothing.
     */
    @Override
    public void bindData(Context context,Object data, int position) {
        if(data != null)    {
            List<PointDataBean> incomePointList;
            incomeInfo = (IncomeStatisticsInfo) data;
            List<PointDataBean> stockIndexPoint = incomeInfo.getStockIndexPoint();
            // An empty or null index list hides the row; a null list ends the bind here.
            if(stockIndexPoint == null || stockIndexPoint.size() == 0)  {
                contentLayout.setVisibility(View.GONE);
                if(stockIndexPoint == null) {
                    return;
                }
            } else {
                contentLayout.setVisibility(View.VISIBLE);
            }
            // Converts the beans in place, so the lists handed to the chart carry prices.
            // Rebinding gives the same result because the price is always rebuilt from the ratio.
            for(PointDataBean point : stockIndexPoint) {
                convertRatioToPrice(point);
            }
            // Position 1 selects the top-stock series and its captions; every other position uses
            // the all-stock series.
            if(1 == position)   {
                incomePointList = incomeInfo.getTopStockPoint();
            } else {
                incomePointList = incomeInfo.getAllStockPoint();
            }
            // A missing income series becomes an empty list, so the chart always receives a
            // non-null list.
            if(incomePointList == null) {
                incomePointList = new ArrayList<>();
            }
            for(PointDataBean point : incomePointList) {
                convertRatioToPrice(point);
            }
            // The container is cleared before a new chart view is added on every bind, so rebinding
            // the same holder replaces the chart.
            IncomeLineChart chart = new IncomeLineChart(getContext());
            // setPointData, setupChart and refreshEntries run in this order before the chart view
            // is attached.
            chart.setPointData(stockIndexPoint, incomePointList);
            chart.setupChart();
            chart.refreshEntries();
            lineContainer.removeAllViews();
            lineContainer.addView(chart.getRootView());
            stockNameView.setText(getContext().getResources().getString(1 == position ? R.string.income_stock_tips : R.string.all_the_stock));
            titleView.setText(getContext().getResources().getString( 1== position ? R.string.income_stock_title_tips : R.string.all_the_stock_title));
        }

    }

    /**
     * Does nothing; an empty row keeps whatever state it had.
     */
    @Override
    public void bindEmpty(Context context,int position) {

    }

    /**
     * The price is (1 + ratio) * 100; for example, ratio "0.25" gives "125.0". An empty or null
     * ratio leaves the price untouched, and a non-numeric one throws NumberFormatException out of
     * bindData.
     */
    private void convertRatioToPrice(PointDataBean pointDataBean) {
        if(!TextViewUtils.isEmptyOrNull(pointDataBean.getRatio())) {
            float ratio = Float.parseFloat(pointDataBean.getRatio());
            pointDataBean.setPrice("" + (1 + ratio) * 100);
        }
    }

}
