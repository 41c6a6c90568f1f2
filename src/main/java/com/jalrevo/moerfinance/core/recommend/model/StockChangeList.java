/*
 * Pairs a title with a list of StockChange quotes; it has no JSON constructor, and both fields
 * stay null until their setters are called.
 */
package com.jalrevo.moerfinance.core.recommend.model;

import java.util.List;

public class StockChangeList {

    private List<StockChange> stocks;

    private String title;

    public List<StockChange> getStocks() {
        return stocks;
    }

    public void setStocks(List<StockChange> stocks) {
        this.stocks = stocks;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
