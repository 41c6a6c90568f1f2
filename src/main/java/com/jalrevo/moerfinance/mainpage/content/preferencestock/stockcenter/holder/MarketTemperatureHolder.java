/*
 * Shows the market up/down/flat section. A MarketTemperatureView is created once, given
 * statsCallback before setUpView, and on each createView it runs task 0, is resumed and has its
 * root swapped into the content layout. When the view's request succeeds, the callback reads the
 * statistics from PreferenceStockManager's stored market temperature, not from the result
 * argument, and writes the three counts into their labels.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.MarketTemperatureView;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.MarketTemperatureEntity;

/**
 * 涨跌
 */
public class MarketTemperatureHolder {

    private TextView upCountView, downCountView, flatCountView;
    private LinearLayout contentLayout;
    private final View rootView;
    private MarketTemperatureView stockCenterView;

    /**
     * On failure, or when the statistics are null, the three labels keep whatever text they had.
     */
    private HttpCallback statsCallback = new HttpCallback() {
        @Override
        public <T> void onSuccess(HttpResult<T> result) {
            MarketTemperatureEntity.ResultBean.StatisticsBean stats = PreferenceStockManager.getInstance().getMarketTemperature().getStatistics();
            if (stats != null) {
                // Each count is put into a localized format string from resources, looked up
                // through getString.
                upCountView.setText(String.format(getString(R.string.stock_up), stats.getUp()));
                downCountView.setText(String.format(getString(R.string.stock_down), stats.getDown()));
                flatCountView.setText(String.format(getString(R.string.stock_flat), stats.getFlat()));
            }
        }

        @Override
        public void onFailure(HttpException exception, String errorMsg) {

        }
    };

    public MarketTemperatureHolder(View rootView) {
        this.rootView = rootView;
        contentLayout = rootView.findViewById(R.id.content);
        upCountView = rootView.findViewById(R.id.stock_up);
        downCountView = rootView.findViewById(R.id.stock_down);
        flatCountView = rootView.findViewById(R.id.stock_flat);
    }

    /**
     * Resolves resources through the root view's context, which the callback uses for its format
     * strings.
     */
    public String getString(int resId) {
        return rootView.getContext().getResources().getString(resId);
    }

    public View createView() {
        if (stockCenterView == null) {
            stockCenterView = new MarketTemperatureView(rootView.getContext());
            stockCenterView.attachTo(null);
            // Set before setUpView and runTask, so the callback is already in place when the view
            // starts its work.
            stockCenterView.setHttpCallback(statsCallback);
            stockCenterView.setUpView();
        }
        stockCenterView.runTask(0);
        stockCenterView.onResume();
        // Clearing first means repeated createView calls show a single copy of the view.
        contentLayout.removeAllViews();
        contentLayout.addView(stockCenterView.getRootView2());
        return rootView;
    }
}
