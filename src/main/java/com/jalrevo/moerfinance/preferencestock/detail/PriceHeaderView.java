/*
 * Shows either a plain message or the price header inside the root view, swapping them by clearing
 * the root and adding one child. headerView is inflated once in onInitView and added again on each
 * updatePrice, so initialisation must come first.
 */
package com.jalrevo.moerfinance.preferencestock.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.stockdata.StockInfo3;

/**
 * 行情看板页
 */
public class PriceHeaderView extends BaseViewGroup {
    private TextView currentPriceText;
    private View headerView;
    private TextView changePriceText;
    private TextView changePercentText;

    public PriceHeaderView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        headerView = View.inflate(getContext2(), R.layout.preference_stock_detail_sub_title, null);
        currentPriceText = headerView.findViewById(R.id.current_price);
        changePriceText = headerView.findViewById(R.id.change_price);
        changePercentText = headerView.findViewById(R.id.change_price_percent);
    }

    /**
     * Replaces whatever the root shows with a new TextView in color11. A later updatePrice puts
     * the price header back.
     */
    public void showMessage(String message) {

        TextView textView = new TextView(getContext2());
        textView.setTextColor(getContext2().getResources().getColor(R.color.color11));
        textView.setText(message);
        getRootView2().removeAllViews();
        getRootView2().addView(textView);
    }

    public void updatePrice(StockInfo3 info) {
        getRootView2().removeAllViews();
        getRootView2().addView(headerView);

        // The three price strings are shown exactly as StockInfo3 returns them, with no
        // formatting.
        String currentPrice = info.getCurrentPrice();
        String changePrice = info.getChangeValue();
        String changePercent = info.getChangeRate();

        changePriceText.setText(changePrice);
        currentPriceText.setText(currentPrice);
        changePercentText.setText(changePercent);
    }

}
