/*
 * Holds five quote strings behind the QuoteInfo accessors and adds no logic of its own. Each
 * getter returns the field its matching setter writes, but the fields are paired by position
 * rather than by name: code is kept in name, name in price, price in changeValue, rate in
 * changeRate and time in code.
 */
package com.jalrevo.moerfinance.core.preferencestock.impl;

import com.jalrevo.moerfinance.stockdata.QuoteInfo;

public class StockExtraInfo  implements QuoteInfo {

    private String name;
    private String price;
    private String changeValue;
    private String changeRate;
    private String code;

    @Override
    public String getCode() {
        return name;
    }

    @Override
    public void setCode(String code) {
        this.name = code;
    }

    @Override
    public String getName() {
        return price;
    }

    @Override
    public void setName(String name) {
        this.price = name;
    }

    @Override
    public String getPrice() {
        return changeValue;
    }

    @Override
    public void setPrice(String price) {
        this.changeValue = price;
    }

    @Override
    public String getRate() {
        return changeRate;
    }

    @Override
    public void setRate(String rate) {
        this.changeRate = rate;
    }

    @Override
    public void setTime(String time) {
        this.code = time;
    }

    @Override
    public String getTime() {
        return code;
    }
}
