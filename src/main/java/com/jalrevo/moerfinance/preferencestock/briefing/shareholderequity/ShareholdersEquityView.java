/*
 * Renders a shareholder-equity briefing into three containers: a key/value list of share capital
 * figures, a list of restricted-share unlock details, and a per-period shareholder count table
 * with a bar/line chart. onInitView looks up the containers, binds the chart and inflates three
 * placeholder views, then shows the placeholders. setEquityData stores a StockPanel and at once
 * calls onDataLoaded, which clears and rebuilds every section from that panel. Number strings are
 * parsed with Float.valueOf and formatted; otherwise the raw text or a "no data" string is shown.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.shareholderequity;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.chart.barchart.view.barlinechart.BarLineChartView;
import com.jalrevo.moerfinance.chart.barchart.view.barlinechart.BarLineEntry;
import com.jalrevo.moerfinance.core.preferencestock.StockValueFormatter;
import com.jalrevo.moerfinance.core.preferencestock.entity.panel.StockDetail;
import com.jalrevo.moerfinance.core.preferencestock.entity.panel.StockPanel;
import com.jalrevo.moerfinance.core.preferencestock.entity.panel.StockSummary;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 股东权益
 */

public class ShareholdersEquityView extends BaseViewGroup {
    private StockPanel equityData;
    private LinearLayout institutionsContainer, shareholderContainer, unlockContainer;

    /**
     * Placeholders are inflated once in onInitView and reused whenever a section has nothing to
     * show, rather than inflated again on each load.
     */
    private View emptyInstitutionsView, emptyShareholderView, emptyUnlockView;
    private BarLineChartView chartView;

    public ShareholdersEquityView(Context context) {
        super(context);

    }

    @Override
    public void onInitView() {
        institutionsContainer = getRootView2().findViewById(R.id.briefing_shareholders_equity_institutional_investors_accounting);
        FrameLayout chartContainer = getRootView2().findViewById(R.id.line_bar_chart_area);
        shareholderContainer = getRootView2().findViewById(R.id.briefing_shareholder_number);
        unlockContainer = getRootView2().findViewById(R.id.unlock_restricted_capital_area);
        // The chart is created in code and bound to the layout's chart area before setUpView is
        // called.
        chartView = new BarLineChartView(getContext2());
        chartView.bindView(chartContainer);
        chartView.setUpView();

        LayoutInflater inflater = LayoutInflater.from(getContext2());
        // Inflating with a null parent means the placeholder's own root layout params are not
        // applied when it is inflated.
        emptyInstitutionsView = inflater.inflate(R.layout.briefing_data_empty, null);
        emptyShareholderView = inflater.inflate(R.layout.briefing_data_empty, null);
        emptyUnlockView = inflater.inflate(R.layout.briefing_data_empty, null);

        // The placeholders stay visible until setEquityData supplies a panel.
        showEmptyState();
    }

    @Override
    public void onDataLoaded(int position) {
        // A null panel resets all three sections to their placeholders instead of keeping the
        // previous rows.
        if (equityData == null) {
            showEmptyState();
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext2());
        // The row counter is shared by the institutions list and the unlock list, so the striping
        // carries on between them. For example, with 3 institution rows the first unlock row is
        // row 3 and gets color14.
        int row = 0;
        // 机构投资者持账
        ArrayList<Item> items = new ArrayList<>();
        String unit = getStringRes(R.string.briefing_shareholder_equity_unit);
        // The total-equity row is added for any non-null panel. An empty footer shows the
        // data_empty string, so this list always has at least one row.
        items.add(new Item(getStringRes(R.string.briefing_shareholders_equity_total_equity),
                formatValue(equityData.getFooter(), unit)));
        // Both A-share rows depend only on getUpdateTime having text. getCategory is not checked,
        // so an empty category still gets a row that shows data_empty.
        if (!TextViewUtils.isEmptyOrNull(equityData.getUpdateTime())) {

            items.add(new Item(getStringRes(R.string.briefing_shareholders_equity_outstanding_capital_A_shares),
                    formatValue(equityData.getUpdateTime(), unit)));
            items.add(new Item(getStringRes(R.string.briefing_shareholders_equity_outstanding_restricted_A_shares),
                    formatValue(equityData.getCategory(), unit)));
        }
        // The outstanding-capital-stock row appears only when getTitle has text.
        if (!TextViewUtils.isEmptyOrNull(equityData.getTitle())) {
            items.add(new Item(getStringRes(R.string.briefing_shareholders_equity_outstanding_capital_stock),
                    formatValue(equityData.getTitle(), unit)));
        }

        // 投资者持账
        institutionsContainer.removeAllViews();
        // Each Item becomes an inflated title/content row. Even rows get color11 and odd rows get
        // color14.
        for (Item item : items) {
            View view = inflater.inflate(R.layout.briefing_shareholders_equity_institutions_item, null);
            TextView title = view.findViewById(R.id.title);
            TextView content = view.findViewById(R.id.content);
            title.setText(item.title);
            content.setText(item.content);
            view.setBackgroundResource((row % 2 == 0) ? R.color.color11 : R.color.color14);
            institutionsContainer.addView(view);
            row++;
        }

        // 解锁限售
        StockSummary summary = equityData.getSummary();
        // The container is cleared before it is refilled, so repeated loads do not stack rows.
        unlockContainer.removeAllViews();
        if (summary != null) {
            items = new ArrayList<>();
            // Unlock rows: the date comes from getCode; the count comes from getMarket with the
            // share unit; the ratio comes from getType with no unit; the type comes from getName,
            // shown unformatted.
            items.add(new Item(getStringRes(R.string.briefing_shareholder_unlock_date), summary.getCode()));
            items.add(new Item(getStringRes(R.string.coupons_count),
                    formatValue(summary.getMarket(), getStringRes(R.string.briefing_shareholder_equity_unit))));
            items.add(new Item(getStringRes(R.string.briefing_shareholders_equity_in_total_equity_ratio),
                    formatValue(summary.getType(), "")));
            items.add(new Item(getStringRes(R.string.briefing_shareholder_unlock_type), summary.getName()));

            for (Item item : items) {
                View view = inflater.inflate(R.layout.briefing_shareholders_equity_institutions_item, null);
                TextView title = view.findViewById(R.id.title);
                TextView content = view.findViewById(R.id.content);
                title.setText(item.title);
                content.setText(item.content);
                view.setBackgroundResource((row % 2 == 0) ? R.color.color11 : R.color.color14);
                unlockContainer.addView(view);
                row++;
            }
        } else {
            unlockContainer.addView(emptyUnlockView);
        }

        // 股东户数
        ArrayList<StockDetail> detailList = equityData.getDetailList();
        shareholderContainer.removeAllViews();
        // Only a null list shows the placeholder. An empty list leaves the table blank and hands
        // the chart an empty entry list.
        if (detailList != null) {
            final int size = detailList.size();
            StockDetail detail;
            View view;
            // Rows follow list order. Striping here uses i, so it restarts at 0 and does not
            // depend on the shared row counter.
            for (int i = 0; i < size; i++) {
                detail = detailList.get(i);
                view = inflater.inflate(R.layout.briefing_shareholder_number_item, null);
                TextView changeDate = view.findViewById(R.id.change_date);
                TextView number = view.findViewById(R.id.shareholders_number);
                TextView holdingsCapita = view.findViewById(R.id.per_capita_holdings);
                TextView compareLast = view.findViewById(R.id.per_compare_last);

                changeDate.setText(detail.getMarketCap());
                number.setText(formatValue(detail.getRoe(), ""));
                holdingsCapita.setText(formatValue(detail.getSector(), ""));
                // formatPercent turns "12.5" into "12.50%". Non-numeric text is returned
                // unchanged, and null is returned as null.
                compareLast.setText(formatPercent(detail.getRegion()));
                view.setBackgroundResource((i % 2 == 0) ? R.color.color11 : R.color.color14);
                shareholderContainer.addView(view);
            }
            // The chart receives the same details in reverse order; see buildChartData.
            chartView.setData(buildChartData(detailList));
        } else {
            shareholderContainer.addView(emptyShareholderView);
        }

    }


    /**
     * Clears each section and adds its placeholder, so the old rows never stay alongside the
     * placeholder.
     */
    private void showEmptyState() {
        institutionsContainer.removeAllViews();
        institutionsContainer.addView(emptyInstitutionsView);

        shareholderContainer.removeAllViews();
        shareholderContainer.addView(emptyShareholderView);

        unlockContainer.removeAllViews();
        unlockContainer.addView(emptyUnlockView);
    }

    /**
     * Walks the list from the last element to the first, so details [A, B, C] become chart entries
     * C, B, A. Each entry uses getMarketCap, the same value the table shows as the change date, as
     * its label and the parsed getRoe value as its first number, with 0f as the third argument.
     */
    private ArrayList<BarLineEntry> buildChartData(ArrayList<StockDetail> detailList) {
        ArrayList<BarLineEntry> dataList = new ArrayList<>();
        StockDetail detail;

        for (int i = detailList.size() - 1; i > -1; i--) {
            detail = detailList.get(i);
            final float roe = parseFloatOrZero(detail.getRoe());
            dataList.add(new BarLineEntry(detail.getMarketCap(), roe, 0f));
        }
        return dataList;
    }

    /**
     * Returns 0 for null, empty or unparsable text, so a bad value draws as zero rather than
     * throwing. For example, "1.5e3" gives 1500 and "abc" gives 0.
     */
    private float parseFloatOrZero(String str) {
        if (TextViewUtils.isEmptyOrNull(str))
            return 0;
        try {
            return Float.valueOf(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Holds the label and the formatted value for one row of the institutions or unlock list.
     */
    class Item {
        String title;
        String content;

        public Item(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.briefing_info_shareholders_equity_header;
    }

    /**
     * onDataLoaded uses the containers assigned in onInitView, so this must only be called after
     * the view is initialised.
     */
    public void setEquityData(StockPanel equityData) {
        this.equityData = equityData;
        onDataLoaded(268501026);
    }

    /**
     * The "#0.00" pattern keeps two decimals and at least one integer digit: 0.5 becomes "0.50%"
     * and 3.14159 becomes "3.14%".
     */
    private String formatPercent(String str) {
        String percent = str;
        try {
            float number = Float.valueOf(str);
            String string = "#0.00";
            DecimalFormat decimalFormat = new DecimalFormat(string);
            percent = decimalFormat.format(number) + "%";
        } catch (NumberFormatException | NullPointerException e) {
        }
        return percent;
    }

    /**
     * Null or empty input gives the data_empty string. Numeric text goes through
     * StockValueFormatter.formatAmount with the unit. Other text is returned as is, with the unit
     * appended only when the unit is non-empty.
     */
    private String formatValue(String str, String unit) {
        if (TextViewUtils.isEmptyOrNull(str))
            return getStringRes(R.string.data_empty);

        try {
            float number = Float.valueOf(str);
            return StockValueFormatter.formatAmount(number, unit);
        } catch (NumberFormatException e) {
            return TextViewUtils.isEmptyOrNull(unit) ? str : str + unit;
        }
    }

    private String getStringRes(int id) {
        Resources res = getContext2().getResources();
        return res.getString(id);
    }
}
