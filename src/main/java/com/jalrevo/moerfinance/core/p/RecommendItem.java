/*
 * Holds one marked entry of a content item: an int type compared against the three constants, a
 * target string, a display name and the texts to mark; RecommendParser creates and fills these,
 * and callers only read them.
 */
package com.jalrevo.moerfinance.core.p;

import java.util.ArrayList;

/**
 * A piece of text that links somewhere: a stock (type 100), a topic (101) or a link (102).
 * stockNo holds the stock code, the topic name or the URL; matchContents are the texts that are
 * marked in the content.
 */
public class RecommendItem {

    public static final int TYPE_STOCK = 100;
    public static final int TYPE_TOPIC = 101;
    public static final int TYPE_LINK = 102;

    private int type;
    private String stockNo;
    private String stockName;
    /**
     * Starts as an empty list and has no setter, so it is never null and is only filled in place
     * through getMatchContents.
     */
    private ArrayList<String> matchContents = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStockNo() {
        return stockNo;
    }

    public void setStockNo(String stockNo) {
        this.stockNo = stockNo;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public ArrayList<String> getMatchContents() {
        return matchContents;
    }
}
