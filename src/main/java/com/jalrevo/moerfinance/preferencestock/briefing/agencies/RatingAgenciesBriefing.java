/*
 * Shows the rating-agency section of a stock briefing: a header, a bar chart of rating counts and
 * up to three text rows. onInitView builds the views and places an empty view in the chart
 * container, which shows a loading message once runTask starts a request. The request is sent only
 * while data is null. A successful parse stores the result and calls refreshContent, which swaps
 * the container contents for the chart and rows. A parse or network failure leaves data null and
 * shows the empty message, so the next matching message requests again.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.agencies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.IdNameList;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingHeaderView;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构评级
 * 自选股 ->概要 -> 机构评级
 *
 */
public class RatingAgenciesBriefing extends BriefingInfoView {
    private static final String TAG = "BriefingRatingAgencies";
    /**
     * Upper bound on the agency rows shown below the chart.
     */
    private static final int MAX_ROWS = 3;

    private BriefingHeaderView titleBar;
    private RatingAgenciesBarChart barChart;
    private LinearLayout rowContainer;
    /**
     * Stays null until a successful parse; a non-null value stops runTask from requesting
     * again.
     */
    private IdNameList data;
    private FrameLayout chartContainer;
    private View emptyView;
    private TextView emptyText;

    public RatingAgenciesBriefing(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        initTitleBar();
        initContentViews();
    }

    private void initTitleBar() {
        // The null check means a repeated onInitView keeps the existing header instead of binding
        // a second one.
        if (titleBar == null) {
            titleBar = new BriefingHeaderView(getContext2());
            View titleArea = getRootView2().findViewById(R.id.title_area);
            titleBar.bindView(titleArea);
            titleBar.setClickListener(getClickListener());
            titleBar.setUpView();
            titleBar.showHeader(getContext2().getString(R.string.briefing_info_title_rating_agencies), false);
        }
    }

    private void initContentViews() {
        chartContainer = (FrameLayout) getRootView2().findViewById(R.id.bar_chart);
        rowContainer = (LinearLayout) getRootView2().findViewById(R.id.content);

        // Created here but not attached; bindChart adds it to the container only after data
        // arrives. configureChart must run before any setData call because it stores the chart's
        // left axis.
        barChart = new RatingAgenciesBarChart(getContext2());
        barChart.configureChart();

        initEmptyView();
    }

    private void initEmptyView() {
        // Inflated without a parent and added to the chart container, where it stays until
        // refreshContent clears the container.
        emptyView = LayoutInflater.from(getContext2()).inflate(R.layout.briefing_data_empty, null);
        emptyText = (TextView) emptyView.findViewById(R.id.empty);
        chartContainer.addView(emptyView);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<SizeProvider>();
        // Registers the message id that runTask checks.
        items.add(new TimedMessage(268501017, 0));
        return items;
    }

    @Override
    public void runTask(int msgType) {
        // The id selects this view's message, and a non-null data means a result is already shown,
        // so both checks must pass.
        if (msgType == 268501017 && data == null) {
            // 请求机构评级信息
            emptyText.setText(getContext2().getString(R.string.briefing_loading_data));
            HttpCallback callback=new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(TAG, "onSuccess:" + result.value.toString());
                    try {
                        // data is replaced before refreshContent, which reads it to choose between
                        // the chart and the empty view.
                        data=PreferenceStockManager.getInstance().parseRatingAgencies(result.value.toString());
                        refreshContent();
                    } catch (MoerException e) {
                        // A parse error keeps data null, so the empty view stays and a later
                        // message retries.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                        emptyText.setText(R.string.data_empty);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.log(TAG, "onFailure:" + msg, error);
                    // A network failure only changes the text; data stays null.
                    emptyText.setText(R.string.data_empty);
                }
            };
            PreferenceStockManager.getInstance().requestRatingAgencies(getCompanyId(), callback);
        }
    }

    public void refreshContent() {
        // Both containers are cleared first so repeated calls do not stack duplicate charts, rows
        // or empty views.
        chartContainer.removeAllViews();
        rowContainer.removeAllViews();

        if (data != null) {
            bindChart();
            addAgencyRows();
        } else {
            // The clearing above also removed the empty view, so it is added back here.
            chartContainer.addView(emptyView);
            emptyText.setText(R.string.data_empty);
        }

    }

    private void bindChart() {
        // 添加数据
        barChart.setData(data.getIds());
        // Animates the bar heights over 2000 milliseconds.
        barChart.animateY(2000);
        chartContainer.addView(barChart);
    }


    private void addAgencyRows() {
        // Takes the smaller of the name count and MAX_ROWS: five names give three rows, two names
        // give two.
        int numRows = data.getNames().size() >= MAX_ROWS ? MAX_ROWS : data.getNames().size();
        for (int index = 0; index < numRows; index++) {
            String str = data.getNames().get(index);
            // Each name is a comma-separated record. Only entries that split into exactly three
            // parts become rows, so "a,b,c" is shown while "a,b" or "a,b,c,d" is skipped.
            String[] columns = str.split(",");
            if (columns.length == 3) {
                // Striping follows the source index, not the number of rows added. If index 1 is
                // skipped, the rows from indexes 0 and 2 sit next to each other and are both
                // coloured.
                rowContainer.addView(createRow(columns[0], columns[1], columns[2], index % 2 == 0));
            }
        }
    }

    private LinearLayout createRow(String left, String center, String right, boolean colored) {
        LayoutInflater inflater = LayoutInflater.from(getContext2());
        // Inflated with no parent; the row gets its layout parameters when it is added to the row
        // container.
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.stock_detail_tab_briefing_agencies_item, null);
        TextView leftText = (TextView) row.findViewById(R.id.left);
        TextView centerText = (TextView) row.findViewById(R.id.center);
        TextView rightText = (TextView) row.findViewById(R.id.right);

        leftText.setText(left);
        centerText.setText(center);
        rightText.setText(right);
        // Only coloured rows get a background; the others keep whatever the item layout defines.
        if (colored) {
            row.setBackgroundColor(getContext2().getResources().getColor(R.color.color14));
        }
        return row;
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_tab_briefing_rating_agencies;
    }
}
