/*
 * Exposes a stock's trade data as Strings: bid and ask price and volume, trade count, trade time
 * and trade status.
 */
package com.jalrevo.moerfinance.stockdata.detail;

/**
 * @desc:股票交易相关信息
 */
public interface StockTradeFields {
    /** 买入价格*/
    String getBidPrice();

    void setBidPrice(String value);

    /** 卖出价格*/
    String getAskPrice();

    void setAskPrice(String value);

    /** 买入的股票数目*/
    String getBidVolume();

    /**
     * Volumes are Strings like the prices, so parse both before comparing bid volume with ask
     * volume.
     */
    void setBidVolume(String value);

    /** 卖出的股票数目*/
    String getAskVolume();

    void setAskVolume(String value);

    /** 交易的次数*/
    String getTradeCount();

    void setTradeCount(String value);

    /** 交易时间*/
    String getTradeTime();

    void setTradeTime(String value);

    /** 交易状态*/
    String getTradeStatus();

    void setExtraOne(String value);
}
