/*
 * Starts StockDetailActivity with the stock code in the stock_code extra.
 */
package com.jalrevo.moerfinance.preferencestock.header;

import android.content.Context;
import android.content.Intent;

import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;

/**
 * Opens a stock's detail screen from a list that shows the stock (an article's stocks).
 */
public class StockHeaderHelper {

    /**
     * The context must be able to start activities; the code is passed on as given, null included.
     */
    public static void open(Context context, String stockCode, int operationType) {
        Intent intent = new Intent(context, StockDetailActivity.class);
        intent.putExtra("stock_code", stockCode);
        context.startActivity(intent);
    }
}
