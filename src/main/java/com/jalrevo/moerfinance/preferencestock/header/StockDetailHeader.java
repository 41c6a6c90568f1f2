/*
 * The detail screen sets the stock code, listeners and A-share flag; onInitView then binds the
 * quote fields, wires the full-screen button and builds a MinutesViewGroup for today's chart
 * before loading the quote and the chart. refreshData asks PreferenceStockManager for the quote,
 * shows the parsed StockInfo3 and then calls onDataLoadedListener. reload takes the code
 * StockLineManager holds and repeats both loads. The full-screen button sets the period before
 * calling the orientation listener, so a view that reads that period draws today's chart.
 */
package com.jalrevo.moerfinance.preferencestock.header;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.chart.stockline.MinutesViewGroup;
import com.jalrevo.moerfinance.chart.stockline.view.axis.Refreshable;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockdata.StockInfo3;

/**
 * The head of the stock detail: the stock's quote and day figures, kept as the current stock in
 * PreferenceStockManager, over the time-share chart. Its full-screen button turns the screen to
 * landscape through the listener the detail screen hands in.
 */
public class StockDetailHeader extends BaseViewGroup {

    private static final String TAG = "StockDetailHeader";

    /** The time-share chart of today, as StockLineManager numbers the chart types. */
    private static final int CHART_TODAY = 270008321;

    private String stockCode;
    private boolean aShareStock;
    /**
     * Called after each quote is shown, never on a failure or parse error.
     */
    private OnDataLoadedListener onDataLoadedListener;
    /**
     * Null until the detail screen sets it; until then the full-screen button does nothing.
     */
    private Refreshable orientationListener;
    private TextView currentPrice, changePrice, changePercent, highestPrice, lowestPrice, volume, turnover, turnoverRate;
    private View aShareRow;
    private MinutesViewGroup chartView;

    public StockDetailHeader(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_header;
    }

    /**
     * Must be set before onInitView, which hands the code to the chart and to the first quote
     * load.
     */
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setOnDataLoadedListener(OnDataLoadedListener listener) {
        this.onDataLoadedListener = listener;
    }

    public void setOrientationListener(Refreshable orientationListener) {
        this.orientationListener = orientationListener;
    }

    /**
     * Whether the stock is an A share; only those show the turnover rate (see adjustLayout), also
     * when the quote came first.
     */
    public void setAShareStock(boolean aShareStock) {
        this.aShareStock = aShareStock;
        // Before onInitView the row is not bound yet, so only the flag is kept.
        if (aShareRow != null) {
            adjustLayout();
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        currentPrice = (TextView) getRootView2().findViewById(R.id.current_price);
        changePrice = (TextView) getRootView2().findViewById(R.id.change_price);
        changePercent = (TextView) getRootView2().findViewById(R.id.change_price_percent);
        highestPrice = (TextView) getRootView2().findViewById(R.id.highest_price);
        lowestPrice = (TextView) getRootView2().findViewById(R.id.lowest_price);
        volume = (TextView) getRootView2().findViewById(R.id.volume);
        turnover = (TextView) getRootView2().findViewById(R.id.turnover);
        turnoverRate = (TextView) getRootView2().findViewById(R.id.turnover_rate);
        aShareRow = getRootView2().findViewById(R.id.a_share_row);
        getRootView2().findViewById(R.id.full_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orientationListener != null) {
                    // The period is set first, so whatever the listener brings up reads today's
                    // chart from StockLineManager.
                    StockLineManager.getInstance().setPeriod(CHART_TODAY);
                    orientationListener.refresh();
                }
            }
        });
        FrameLayout chartContainer = (FrameLayout) getRootView2().findViewById(R.id.chart_container);
        chartView = new MinutesViewGroup(getContext2(), CHART_TODAY);
        chartView.setStockCode(stockCode);
        chartView.attachTo(chartContainer);
        chartView.setUpView();
        chartContainer.addView(chartView.getRootView2());
        // Runs once the chart is in its container, so the quote and the chart both start loading
        // during setup.
        refreshData();
        chartView.reload();
    }

    /**
     * Shows the turnover rate only for an A share.
     */
    public void adjustLayout() {
        // Needs onInitView to have run; before that, aShareRow is null.
        aShareRow.setVisibility(aShareStock ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the stock's quote again; the listener hears of it once it is shown.
     */
    public void refreshData() {
        PreferenceStockManager.getInstance().fetchStockQuote(stockCode, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The quote is shown before the listener is told, so a listener that reads the
                    // shown or current stock sees this load.
                    showQuote(PreferenceStockManager.getInstance().parseStockQuote(result.value.toString()));
                    if (onDataLoadedListener != null) {
                        onDataLoadedListener.onDataLoaded();
                    }
                } catch (MoerException e) {
                    // Parse errors go to the user through the exception handler, and the listener
                    // is not called.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // A network failure is only logged, and the fields keep the previous quote.
                Logger.error(TAG, "onFailure: " + message, e);
            }
        });
    }

    /**
     * The detail now shows another stock (StockLineManager holds its code): quote and chart again.
     */
    public void reload() {
        // The code comes from StockLineManager's getStockName rather than a parameter, so that
        // manager must hold the new stock before this call.
        stockCode = StockLineManager.getInstance().getStockName();
        chartView.setStockCode(stockCode);
        refreshData();
        chartView.reload();
    }

    private void showQuote(StockInfo3 stock) {
        // One color, chosen from the change rate, paints both the price and the change so that
        // they agree.
        int color = TextColorUtil.getPercentColor(stock.getChangeRate());
        currentPrice.setText(stock.getCurrentPrice());
        currentPrice.setTextColor(color);
        changePrice.setText(stock.getChangeValue());
        changePrice.setTextColor(color);
        // TextColorUtil sets both the text and the color of the percent field.
        TextColorUtil.setPercentText(changePercent, stock.getChangeRate(), false);
        highestPrice.setText(stock.getHighestPrice());
        lowestPrice.setText(stock.getLowestPrice());
        volume.setText(stock.getVolume());
        turnover.setText(stock.getTurnover());
        turnoverRate.setText(stock.getTurnoverRate());
    }

    @Override
    public void onPause() {
        // The chart pauses before the base class does, and in onResume it also resumes first.
        chartView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        chartView.onResume();
        super.onResume();
    }

    public interface OnDataLoadedListener {
        void onDataLoaded();
    }
}
