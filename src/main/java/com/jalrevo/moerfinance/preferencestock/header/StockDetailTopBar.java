/*
 * Shows a title from the name given at construction or in setStock, and a back button that calls
 * the activity's onBackPressed when the context is an activity. refreshStockInfo reads the current
 * stock from PreferenceStockManager. It shows the name and code in the title and the price and
 * change in the subtitle. setTopBarType shows the subtitle only for TYPE_QUOTE.
 */
package com.jalrevo.moerfinance.preferencestock.header;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.stockdata.StockInfo3;

/**
 * The stock detail's top bar: back and the stock's name; type 1 (the header scrolled out of view)
 * also shows the current stock's price and change under the name.
 */
public class StockDetailTopBar extends BaseViewGroup {

    public static final int TYPE_NAME = 0;
    public static final int TYPE_QUOTE = 1;

    private String stockName;
    private TextView titleText;
    private TextView quoteText;
    /**
     * Starts as TYPE_NAME, so the subtitle keeps its visibility from the layout until
     * setTopBarType switches to TYPE_QUOTE.
     */
    private int topBarType = TYPE_NAME;

    public StockDetailTopBar(Context context, String stockName) {
        super(context);
        this.stockName = stockName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_top_bar;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        titleText = (TextView) getRootView2().findViewById(R.id.title);
        quoteText = (TextView) getRootView2().findViewById(R.id.subtitle);
        titleText.setText(stockName);
        getRootView2().findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an activity context can go back; with any other context the button does
                // nothing.
                if (getContext2() instanceof Activity) {
                    ((Activity) getContext2()).onBackPressed();
                }
            }
        });
    }

    public void setStock(String stockName, String stockType) {
        this.stockName = stockName;
        titleText.setText(stockName);
    }

    /**
     * Takes the name and quote of the stock the header loaded last.
     */
    public void refreshStockInfo() {
        StockInfo3 stock = PreferenceStockManager.getInstance().getCurrentStock();
        if (stock == null) {
            return;
        }
        // A name from construction or setStock is kept; only a null or empty one is filled from
        // the quote.
        if (stockName == null || stockName.isEmpty()) {
            stockName = stock.getStockName();
        }
        titleText.setText(stockName + "(" + stock.getStockCode() + ")");
        // setPercentText writes the change and its color first; the price is then put in front of
        // that text, and the color stays.
        TextColorUtil.setPercentText(quoteText, stock.getChangeRate(), false);
        quoteText.setText(stock.getCurrentPrice() + "  " + quoteText.getText());
    }

    public void setTopBarType(int type) {
        // Setting the type it already has does nothing.
        if (type != topBarType) {
            topBarType = type;
            quoteText.setVisibility(type == TYPE_QUOTE ? View.VISIBLE : View.GONE);
        }
    }
}
