/*
 * Seven String get/set pairs describe a stock record; even price, change, volume and turnover are
 * Strings, so callers parse any numbers.
 */
package com.jalrevo.moerfinance.i.profile;

public interface StockItem {

    String getCode();

    void setCode(String value);

    String getName();

    void setName(String value);

    String getMarket();

    void setMarket(String value);

    String getPrice();

    void setPrice(String value);

    String getChange();

    void setChange(String value);

    String getVolume();

    void setVolume(String value);

    String getTurnover();

    void setTurnover(String value);
}
