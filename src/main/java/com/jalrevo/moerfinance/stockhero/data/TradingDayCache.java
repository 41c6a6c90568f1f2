/*
 * Holds one shared list of trading days for the stock hero screens; the single INSTANCE is created
 * when the class loads.
 */
package com.jalrevo.moerfinance.stockhero.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近读到的交易日列表（新的在前），供股市英雄各页面翻页时共用。
 */
public class TradingDayCache {

    private static final TradingDayCache INSTANCE = new TradingDayCache();

    private List<String> tradingDays = new ArrayList<>();

    public static TradingDayCache getInstance() {
        return INSTANCE;
    }

    public void setTradingDays(List<String> tradingDays) {
        // A null list is swapped for a new empty one, so the field is never null; a non-null list
        // is kept as given, not copied.
        this.tradingDays = tradingDays == null ? new ArrayList<String>() : tradingDays;
    }
}
