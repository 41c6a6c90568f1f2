package com.jalrevo.moerfinance.core.preferencestock.impl;

import com.jalrevo.moerfinance.stockdata.QuoteInfo;

/**
 * Each QuoteInfo value is stored in a field with a different name. A getter always returns what
 * its matching setter stored, e.g. getCode() returns the value passed to setCode().
 */
public class StockExtraInfo  implements QuoteInfo {

    private String ratio;
    private String summary;
    private String tag;
    private String note;
    private String source;

    @Override
    public String getCode() {
        return ratio;
    }

    @Override
    public void setCode(String code) {
        this.ratio = code;
    }

    @Override
    public String getName() {
        return summary;
    }

    @Override
    public void setName(String name) {
        this.summary = name;
    }

    @Override
    public String getPrice() {
        return tag;
    }

    @Override
    public void setPrice(String price) {
        this.tag = price;
    }

    @Override
    public String getRate() {
        return note;
    }

    @Override
    public void setRate(String rate) {
        this.note = rate;
    }

    @Override
    public void setTime(String time) {
        this.source = time;
    }

    @Override
    public String getTime() {
        return source;
    }
}
