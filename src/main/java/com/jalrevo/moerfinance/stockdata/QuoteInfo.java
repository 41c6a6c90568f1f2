/*
 * Quote record of five String fields (code, name, price, rate and time), each with a getter and
 * setter; price and rate are text, so any arithmetic needs parsing first.
 */
package com.jalrevo.moerfinance.stockdata;

public interface QuoteInfo {
    String getCode();

    void setCode(String code);

    String getName();

    void setName(String name);

    String getPrice();

    void setPrice(String price);

    String getRate();

    void setRate(String rate);

    String getTime();

    void setTime(String time);
}
