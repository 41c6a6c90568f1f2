/*
 * Shows the month's income card and an icon that hides or reveals the amount. statusShown must be
 * set before the view is initialized, because onInitView picks the icon from it. A click on the
 * icon flips the flag, saves it to the user status preference and calls refreshStatus, which
 * updates the icon and text and notifies the listener. bindIncomeData stores the amount text and
 * then applies the current state again, so a hidden amount stays hidden when new data arrives. A
 * click on the card opens a web page.
 */
package com.jalrevo.moerfinance.account.incomemanagement.impl;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.incomemanagement.model.MonthIncome;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.utils.WebViewActivity;

/**
 * 每月收益账单
 */

public class MonthlyBillsView extends BaseViewGroup {

    /**
     * 设置收益数据显示/隐藏的回调
     */
    public interface ShowStatusListener {

        /**
         * 收益数据显示/隐藏状态已改变。
         *
         * @param isShow true表示显示收益数据；false表示隐藏收益数据。
         */
        void onShowStatusChanged(boolean isShow);
    }

    private static final String TAG = "MonthlyBillsViewGroup";
    private RelativeLayout billsContainer;
    private ImageView statusIcon;
    private TextView incomeView;
    private TextView titleView;
    private TextView tipsView;
    /**
     * This flag is the single source of the icon and of whether incomeText or the placeholder is
     * shown.
     */
    private boolean statusShown;
    private ShowStatusListener listener;
    /**
     * Holds the last amount text set by bindIncomeData and is null before that, so revealing early
     * shows no amount.
     */
    private String incomeText;

    public MonthlyBillsView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.income_manegement_monthly_bills;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        incomeView = getRootView2().findViewById(R.id.income);
        titleView = getRootView2().findViewById(R.id.income_title);
        tipsView = getRootView2().findViewById(R.id.income_tips);
        statusIcon = getRootView2().findViewById(R.id.income_show_status);
        // The icon and the card share one listener, and onViewClicked tells them apart by view id.
        statusIcon.setOnClickListener(clickListener2);
        billsContainer = getRootView2().findViewById(R.id.monthly_bills_container);
        billsContainer.setOnClickListener(clickListener2);

        // Only the icon is set here; the amount text is left alone until bindIncomeData runs.
        statusIcon.setImageResource(statusShown ? R.drawable.monthly_order_show : R.drawable.monthly_order_hide);
    }

    private void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.monthly_bills_container) {
            Intent intent = new Intent(getContext2(), WebViewActivity.class);
            // The page address is passed to WebViewActivity under the extra key "URL".
            intent.putExtra("URL", "https://www.finance-app.example/wapIncomeRecord.htm");
            getContext2().startActivity(intent);
        } else if (id == R.id.income_show_status) {
            statusShown = !statusShown;
            // This write needs the preference object, which IncomeManagementViewGroup creates in
            // onInitView if it is missing.
            PreferencesManager.getInstance().getUserStatusPreference().setIncomeShown(statusShown);
            refreshStatus();
        }
    }

    /**
     * The listener is notified on every call, including calls from bindIncomeData where the state
     * did not change.
     */
    private void refreshStatus() {
        if (statusShown) {
            statusIcon.setImageResource(R.drawable.monthly_order_show);
            incomeView.setText(incomeText);
        } else {
            statusIcon.setImageResource(R.drawable.monthly_order_hide);
            // While hidden, the rising_everyday string replaces the amount in the text view.
            incomeView.setText(getContext2().getResources().getString(R.string.rising_everyday));
        }

        if (listener != null) {
            listener.onShowStatusChanged(statusShown);
        }
    }

    public boolean isStatusShown() {
        return statusShown;
    }

    public void setStatusShown(boolean statusShown) {
        this.statusShown = statusShown;
    }

    public void bindIncomeData(MonthIncome month) {
        if (month.getIncome() != null) {
            // The check is an exact string match: "0" shows the no_income text, while "0.00" is
            // shown as it is.
            if ("0".equals(month.getIncome())) {
                incomeText = getContext2().getResources().getString(R.string.no_income);
                incomeView.setText(incomeText);
            } else {
                incomeText = month.getIncome();
                incomeView.setText(incomeText);
            }
        }
        // Run after the text is set, so when the amount is hidden, the placeholder overwrites it.
        // Each summary load therefore also sends the current state to the listener.
        refreshStatus();
        if (month.getMonthText() != null) {
            titleView.setText(month.getMonthText());
        }
        if (month.getIssue() != null) {
            tipsView.setText(month.getIssue());
        }
    }

    /**
     * @return 为{@link #setShowStatusListener(ShowStatusListener)}方法设置的监听器；或者为{@code null}，表示未设置监听器。
     */
    public ShowStatusListener getListener() {
        return listener;
    }

    /**
     * 设置收益数据显示/隐藏的监听器。
     *
     * @param listener 要设置的监听器。
     */
    public void setShowStatusListener(ShowStatusListener listener) {
        this.listener = listener;
    }

    private View.OnClickListener clickListener2 = v -> onViewClicked(v);
}
