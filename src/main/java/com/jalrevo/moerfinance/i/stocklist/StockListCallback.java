/*
 * Delivers one result as an int paired with a String.
 */
package com.jalrevo.moerfinance.i.stocklist;

public interface StockListCallback {
    void onStockListResult(int param, String param2);
}
