/*
 * Receives a stock tab selection as either an int index or a String key.
 */
package com.jalrevo.moerfinance.mainpage.content;

public interface StockTabListener {
    void onStockIndex(int index);
    void onStockKey(String key);
}
