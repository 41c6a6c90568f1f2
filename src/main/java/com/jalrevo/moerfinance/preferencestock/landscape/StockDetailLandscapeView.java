/*
 * onInitView binds the title, price and chart container and wires the close button to the
 * orientation listener. refresh then shows the current stock from PreferenceStockManager. It
 * replaces the chart with a new landscape MinutesViewGroup for the period StockLineManager holds.
 * refresh therefore must run after onInitView and after that period is set.
 */
package com.jalrevo.moerfinance.preferencestock.landscape;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.chart.stockline.MinutesViewGroup;
import com.jalrevo.moerfinance.chart.stockline.view.axis.Refreshable;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.stockdata.StockInfo3;

/**
 * The stock detail in landscape: the stock's name and quote over the full-width chart of the period
 * the portrait chart was tapped on. The back button turns the screen to portrait again through the
 * listener StockDetailActivity hands in.
 */
public class StockDetailLandscapeView extends BaseViewGroup {

    /**
     * Applied to the root view in onInitView, so it must be set before that.
     */
    private boolean enabled = true;
    /**
     * Every refresh overwrites this from StockLineManager, so a value from setPeriod lasts only
     * until then.
     */
    private int period;
    private Refreshable orientationListener;
    private TextView titleText;
    private TextView priceText;
    private FrameLayout chartContainer;
    private MinutesViewGroup chartView;

    public StockDetailLandscapeView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_landscape_detail;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setOrientationListener(Refreshable orientationListener) {
        this.orientationListener = orientationListener;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        getRootView2().setEnabled(enabled);
        titleText = (TextView) getRootView2().findViewById(R.id.stock_title);
        priceText = (TextView) getRootView2().findViewById(R.id.stock_price);
        chartContainer = (FrameLayout) getRootView2().findViewById(R.id.chart_container);
        getRootView2().findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, close does nothing.
                if (orientationListener != null) {
                    orientationListener.refresh();
                }
            }
        });
    }

    /**
     * Shows the current stock and builds the chart again for the period the chart manager holds
     * now (the portrait chart sets it before turning the screen).
     */
    public void refresh() {
        StockInfo3 stock = PreferenceStockManager.getInstance().getCurrentStock();
        // With no current stock the old title and price stay, but the chart is still rebuilt.
        if (stock != null) {
            titleText.setText(stock.getStockName() + "(" + stock.getStockCode() + ")");
            TextColorUtil.setPercentText(priceText, stock.getChangeRate(), false);
            priceText.setText(stock.getCurrentPrice() + "  " + priceText.getText());
        }
        period = StockLineManager.getInstance().getPeriod();
        // Removing the old chart first keeps exactly one chart in the container however often
        // refresh runs.
        chartContainer.removeAllViews();
        chartView = new MinutesViewGroup(getContext2(), period);
        chartView.setPortrait(false);
        chartView.attachTo(chartContainer);
        chartView.setUpView();
        chartContainer.addView(chartView.getRootView2());
        chartView.reload();
    }
}
