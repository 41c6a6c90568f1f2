/*
 * Stock snapshot with String code, name, market, price, change and volume, plus a long timestamp.
 * Amount is write-only and type is read-only, since only setAmount and getType are declared for
 * them.
 */
package com.jalrevo.moerfinance.stockdata;

public interface StockInfo2 {
    String getCode();

    void setTimestamp(long timestamp);

    void setCode(String code);

    String getName();

    void setName(String name);

    String getMarket();

    void setMarket(String market);

    String getPrice();

    void setPrice(String price);

    long getTimestamp();

    void setAmount(String amount);

    String getChange();

    void setChange(String change);

    String getVolume();

    void setVolume(String volume);

    String getType();
}
