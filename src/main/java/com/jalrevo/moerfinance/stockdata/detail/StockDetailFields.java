/*
 * Describes the core quote fields of a stock detail as String getters and setters: name, code,
 * market, price, change, percent, volume, amount, turnover, and intraday high and low.
 */
package com.jalrevo.moerfinance.stockdata.detail;

public interface StockDetailFields {

    /**
     * 股票名称
     */
    String getName();

    void setName(String value);

    /** 股票代码*/
    String getCode();

    void setCode(String value);

    /** 股票交易所*/
    String getMarket();

    void setMarket(String value);

    /** 股票最新价格*/
    String getPrice();

    void setPrice(String value);

    /** 涨跌额*/
    String getChange();

    /**
     * Change and percent have their own setters, and nothing in this interface derives them from
     * the price.
     */
    void setChange(String value);

    /** 涨幅*/
    String getPercent();

    void setPercent(String value);

    /** 交易股票的数目*/
    String getVolume();

    void setVolume(String value);

    /** 交易额*/
    String getAmount();

    void setAmount(String value);

    /** 股票换手率*/
    String getTurnover();

    void setTurnover(String value);

    /** 股票盘中最高价*/
    String getHighest();

    void setHighest(String value);

    /** 股票盘中最低价*/
    String getLowest();

    void setLowest(String value);
}
