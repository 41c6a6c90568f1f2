/*
 * Shows a company's performance growth for one of three metrics chosen in a TopIndicatorView: a
 * table of periods, each with a value and a growth figure, plus a line chart of the values.
 * getTasks queues one timed task, and runTask acts only when its code matches. runTask requests
 * the data and passes the parsed list to setData, which stores it and calls onDataLoaded to build
 * the rows and run refreshRows. A tab switch goes through onIndicatorChanged, which stores the tab
 * in selectedIndicator and redraws from the stored data without a new request. onInitView must run
 * before any of these, since it creates the chart, the row container and the empty-state views
 * they use.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.performance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.chart.linechart.LineChart;
import com.jalrevo.moerfinance.chart.linechart.LineChartView;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.StockValueFormatter;
import com.jalrevo.moerfinance.core.preferencestock.model.PerformanceGrowthItem;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingContentView;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingHeaderView;

import java.util.ArrayList;
import java.util.List;

public class PerformanceGrowthPage extends BriefingContentView implements TopIndicatorView.IndicatorListener {

    /**
     * Caches the three text views of one inflated table row; refreshRows fills the holder at index
     * i in rows from the item at index i in data.
     */
    class GrowthRowHolder {
        private TextView leftText;
        private TextView middleText;
        private TextView rightText;
    }

    private LineChartView chart;
    private ArrayList<GrowthRowHolder> rows = new ArrayList<>();
    /**
     * Last non-empty list passed to setData; it is kept across tab switches so refreshRows can
     * redraw any metric without fetching again.
     */
    private ArrayList<PerformanceGrowthItem> data = new ArrayList<>();

    private View emptyArea;
    private TextView emptyText;

    private TextView titleView;
    private LinearLayout growthFromContainer;
    private TextView unitText;

    /**
     * Tab constant last reported to onIndicatorChanged; it starts at 0, which matches no case in
     * refreshRows, until the selectTab call in onInitView sets it.
     */
    private int selectedIndicator;
    private final String logTag = "BriefingPerformanceGrowth";

    public PerformanceGrowthPage(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.briefing_performance_growth;
    }

    /**
     * Identifies this page's single task: getTasks schedules it and runTask ignores any other
     * code.
     */
    private int requestCode = 268501024;

    @Override
    public java.util.List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        items.add(new TimedMessage(requestCode, 0));
        return items;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        titleView = (TextView) getRootView2().findViewById(R.id.middle_text);
        growthFromContainer = (LinearLayout) getRootView2().findViewById(R.id.performance_growth_from);
        unitText = (TextView) getRootView2().findViewById(R.id.briefing_performance_growth_unit);
        BriefingHeaderView header = new BriefingHeaderView(getContext2());
        header.bindView(getRootView2().findViewById(R.id.title_area));
        header.setClickListener(getClickListener());
        header.setUpView();
        header.showHeader(getContext2().getString(R.string.briefing_info_title_performance_growth), false);

        // The chart, and the indicator below, are each set up with no parent and then have their
        // root view added to a frame from this page's layout.
        chart = new LineChartView(getContext2());
        chart.attachTo((ViewGroup) null);
        chart.setUpView();
        FrameLayout graphArea = (FrameLayout) getRootView2().findViewById(R.id.performance_growth_graph);
        graphArea.addView(chart.getRootView2());

        TopIndicatorView top = new TopIndicatorView(getContext2());
        top.attachTo(null);
        top.setUpView();
        // Titles go in left, right, middle order, so left is retained profits, right is operating
        // income and middle is earnings per share, the same mapping that refreshRows and
        // onIndicatorChanged use for the tab constants.
        top.setTabTitles(getStringRes(R.string.briefing_retained_profits),
                getStringRes(R.string.briefing_operating_income),
                getStringRes(R.string.briefing_earnings_per_shares)
        );
        top.setIndicatorListener(this);
        FrameLayout topArea = (FrameLayout) getRootView2().findViewById(R.id.performance_growth_top_bar);
        topArea.addView(top.getRootView2());
        // Selecting the left tab calls onIndicatorChanged at once, which sets the title and
        // selectedIndicator; because TopIndicatorView's previous tab also starts as TAB_LEFT, the
        // change check fails and onDataLoaded is not reached before initEmptyView has set up the
        // empty views.
        top.selectTab(TopIndicatorView.TAB_LEFT);
        initEmptyView();
    }

    private void initEmptyView() {
        emptyArea = getRootView2().findViewById(R.id.empty_area);
        emptyText = (TextView) emptyArea.findViewById(R.id.empty);
        // The loading text stays until a response arrives; a parse error goes to the exception
        // handler and leaves it in place.
        emptyText.setText(getContext2().getString(R.string.briefing_loading_data));
    }

    @Override
    public void runTask(int requestCode2) {
        if (requestCode2 == requestCode) {
            PreferenceStockManager.getInstance().getPerformanceGrowth(getCompanyId(), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(logTag, "onSuccess: " + result.value.toString());
                    try {
                        // Parsing can throw MoerException, which is handed to the shared handler
                        // with the login state; setData is then not called.
                        setData(PreferenceStockManager.getInstance().parsePerformanceGrowth(result.value.toString()));
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().handleErrorInfo(getContext2(), e,
                                AccountManager.getInstance().isLogin());
                    }
                }

                @Override
                public void onFailure(HttpException exception, String content) {
                    Logger.log(logTag, "onFailure: " + content, exception);
                    // A network failure only changes the empty-area text; rows already drawn are
                    // not touched.
                    emptyText.setText(getContext2().getString(R.string.data_empty));
                }
            });
        }
    }

    public void setData(ArrayList<PerformanceGrowthItem> items) {
        // A null or empty list keeps the previous data, so onDataLoaded either redraws the old
        // rows or, on a first load, shows the empty message.
        if (items != null && items.size() > 0) {
            this.data.clear();
            this.data.addAll(items);
        }
        onDataLoaded(requestCode);
    }

    @Override
    public void onDataLoaded(int requestCode2) {
        if (this.data.size() > 0) {
            emptyArea.setVisibility(View.GONE);
            // Rows are inflated again only when the item count changes; with the same count the
            // existing views are reused and only their text is rewritten.
            if (rows.size() != data.size()) {
                rows.clear();
                growthFromContainer.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(getContext2());
                for (int i = 0; i < data.size(); ++i) {
                    View row = inflater.inflate(R.layout.briefing_performance_growth_from_item, null);
                    GrowthRowHolder holder = new GrowthRowHolder();
                    holder.leftText = (TextView) row.findViewById(R.id.left_text);
                    holder.middleText = (TextView) row.findViewById(R.id.middle_text);
                    holder.rightText = (TextView) row.findViewById(R.id.right_text);
                    // Backgrounds alternate by index: row 0 gets color11, row 1 color14, row 2
                    // color11 again.
                    row.setBackgroundResource(i % 2 == 0 ? R.color.color11 : R.color.color14);
                    rows.add(holder);
                    growthFromContainer.addView(row);
                }
            }
            // Fills the rows and chart for the current tab, so a reload keeps the metric the user
            // picked.
            refreshRows(selectedIndicator);
        } else {
            emptyArea.setVisibility(View.VISIBLE);
            emptyText.setText(getContext2().getString(R.string.data_empty));
        }
    }

    /**
     * Loops over rows rather than data; onDataLoaded keeps both at the same size. Each item puts
     * its period in the left column and the chosen metric's value and growth in the middle and
     * right columns, and the value also becomes one chart point labelled with the period. A tab
     * constant that matches no case leaves those two columns unchanged and adds no point.
     */
    public void refreshRows(int whichTab) {
        ArrayList<LineChart.LinePoint> points = new ArrayList<>();
        PerformanceGrowthItem data;
        GrowthRowHolder holder;
        for (int count = rows.size(), i = 0; i < count; ++i) {
            data = this.data.get(i);
            holder = rows.get(i);
            holder.leftText.setText(data.getPeriod());
            switch (whichTab) {
                case TopIndicatorView.TAB_LEFT:
                    holder.middleText.setText(formatValue(data.getRetainedProfits(), ""));
                    holder.rightText.setText(formatValue(data.getRetainedProfitsGrowth(), ""));
                    points.add(toChartPoint(data.getRetainedProfits(), data.getPeriod()));
                    break;
                case TopIndicatorView.TAB_RIGHT:
                    holder.middleText.setText(formatValue(data.getOperatingIncome(), ""));
                    holder.rightText.setText(formatValue(data.getOperatingIncomeGrowth(), ""));
                    points.add(toChartPoint(data.getOperatingIncome(), data.getPeriod()));
                    break;
                case TopIndicatorView.TAB_MIDDLE:
                    holder.middleText.setText(formatValue(data.getEarningsPerShare(), ""));
                    holder.rightText.setText(formatValue(data.getEarningsPerShareGrowth(), ""));
                    points.add(toChartPoint(data.getEarningsPerShare(), data.getPeriod()));
                    break;
            }
        }
        // The chart gets the full point list, NaN points included, and the unit suffix is then
        // read back from the chart into the unit label.
        chart.setChartData(points);
        unitText.setText(String.format(getStringRes(R.string.briefing_performance_growth_unit), chart.getUnitSuffix()));
    }

    /**
     * Parses source as a float and formats it with StockValueFormatter; every call site here
     * passes an empty unit, and null is treated as empty. When parsing fails, a null or empty
     * source gives the data_empty string and any other text is returned as is, so "abc" stays
     * "abc".
     */
    private String formatValue(String source, String unit) {
        String value = "";
        try {
            if (unit == null) {
                unit = "";
            }
            float n = toFloat(source);
            value = StockValueFormatter.formatAmount(n, unit);
        } catch (NumberFormatException | NullPointerException e) {
            if (TextViewUtils.isEmptyOrNull(source)) {
                value = getStringRes(R.string.data_empty);
            } else {
                value = source;
            }
        }
        return value;
    }

    /**
     * Keeps one point per row even when the value cannot be parsed: a null or non-numeric source
     * gives a NaN value that still carries the period label.
     */
    private LineChart.LinePoint toChartPoint(String source, String label) {
        try {
            return new LineChart.LinePoint(toFloat(source), label);
        } catch (NumberFormatException | NullPointerException e) {
        }
        return new LineChart.LinePoint(Float.NaN, label);
    }

    /**
     * Throws NumberFormatException for text such as "" or "abc" and NullPointerException for null;
     * both callers catch these.
     */
    private float toFloat(String source) {
        return Float.valueOf(source);
    }

    @Override
    public void onIndicatorChanged(View indicator, int which, int prevWhich) {
        selectedIndicator = which;
        switch (which) {
            case TopIndicatorView.TAB_LEFT:
                titleView.setText(getStringRes(R.string.briefing_retained_profits));
                break;
            case TopIndicatorView.TAB_RIGHT:
                titleView.setText(getStringRes(R.string.briefing_operating_income));
                break;
            case TopIndicatorView.TAB_MIDDLE:
                titleView.setText(getStringRes(R.string.briefing_earnings_per_shares));
                break;
        }
        if (which != prevWhich) {
            onDataLoaded(requestCode);
        }
    }

    private String getStringRes(int res) {
        return getContext2().getString(res);
    }

}
