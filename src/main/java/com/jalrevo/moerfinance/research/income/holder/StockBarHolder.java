/*
 * Shows a recycler list card with a horizontal bar chart of monthly top-yield stocks. Each bar
 * label opens that stock's detail page. The card is hidden on construction and made visible only
 * when the bound item has a non-empty monthly ranking. Every bind builds a new chart from a
 * reversed copy of the ranking. The shared label listener looks up stocks in that copy by the
 * index the chart reports.
 */
package com.jalrevo.moerfinance.research.income.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.model.IncomeStatisticsInfo;
import com.jalrevo.research.R;

import java.util.ArrayList;
import java.util.List;

public class StockBarHolder extends BaseRecyclerViewViewHolder {
    private FrameLayout chartContainer;
    private IncomeStatisticsInfo stockInfo;
    private List<IncomeStatisticsInfo.MonthRankingBean> rankingList;

    /**
     * Reads the rankingList field at tap time. The reported position indexes the reversed list
     * that was built on the last bind, so the stock it finds matches the label that was tapped.
     */
    private IncomeHorizontalBarChart.OnLabelItemClickListener barClickListener = new IncomeHorizontalBarChart.OnLabelItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            ARouter.getInstance().build("/preferencestock/StockDetail")
                    .withString("stock_code", rankingList.get(position).getStockCode())
                    .withString("stock_name", rankingList.get(position).getStockName())
                    .navigation(getContext());
        }
    };


    /**
     * Inflates the card into contentLayout, hides the type view, and sets the title and rule texts
     * from string resources.
     */
    public StockBarHolder(Context context, View viewGroup) {
        super(context, viewGroup);
        View view = LayoutInflater.from(context).inflate(R.layout.research_income_bar, null);
        chartContainer = view.findViewById(R.id.line_container);
        contentLayout.addView(view);
        view.findViewById(R.id.type).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.line_title)).setText(getContext().getResources().getString(R.string.recent_high_yield_stock_in_january));
        ((TextView) view.findViewById(R.id.rule)).setText(getContext().getResources().getString(R.string.income_rule));
        // The card stays hidden until a bind supplies ranking data.
        contentLayout.setVisibility(View.GONE);

    }

    @Override
    public void bindPosition(Context context, int position) {

    }

    @Override
    public void bindData(Context context, Object item, int position) {
        if (item != null) {
            stockInfo = (IncomeStatisticsInfo) item;
            List<IncomeStatisticsInfo.MonthRankingBean> monthRanking = stockInfo.getMonthRanking();
            // A null or empty ranking hides the card. A chart is still built below, with no bars.
            if (monthRanking == null || monthRanking.size() == 0) {
                contentLayout.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
            }
            // A new chart is added on every bind, so chartContainer is cleared first.
            chartContainer.removeAllViews();
            IncomeHorizontalBarChart chart = new IncomeHorizontalBarChart(getContext());
            chart.setLabelItemClickListener(barClickListener);
            chart.setupChart();

            // The copy is reversed: with rankings A, B, C, bar and label index 0 is C. A null
            // ranking gives an empty list.
            rankingList = new ArrayList<>();
            if (monthRanking != null) {
                for (int i = monthRanking.size() - 1; i >= 0; i--) {
                    rankingList.add(monthRanking.get(i));
                }
            }
            chart.setData(rankingList);
            chartContainer.addView(chart);
        }

    }


}
