/*
 * Carries one quote record from the market data interface. Its prices, volumes, rates, limits and
 * market figures are all Strings, alongside an int info type, a long timestamp and a block flag.
 * toList and toListTitle turn the record into lists of string pairs.
 */
package com.jalrevo.moerfinance.stockdata;

import android.util.Pair;

import java.util.List;

/**
 * 行情接口对应的股票实体信息，getter方法获取股票信息
 */
public interface StockInfo3 {

    String getStockCode();

    void setStockCode(String value);

    String getStockName();

    void setStockName(String value);

    /*当日最高 */
    void setHighestPrice(String value);

    /**
     * Prices are returned as Strings, so parse them before doing any arithmetic, since the
     * interface promises no numeric format.
     */
    String getHighestPrice();

    /*当日最低 */
    void setLowestPrice(String value);

    String getLowestPrice();

    void setOpenFlag(String value);

    String getOpenFlag();

    /** 当前价位 */
    void setCurrentPrice(String value);

    /**
     * Current price, change value and change rate each have their own setter, and nothing here
     * keeps them consistent with one another.
     */
    String getCurrentPrice();

    void setBuyGear(String value);

    String getBuyGear();

    void setSellGear(String value);

    String getSellGear();

    /** 成交量*/
    void setVolume(String value);

    String getVolume();

    /** 涨幅*/
    void setChangeRate(String value);

    String getChangeRate();

    /** 贝塔系数 */
    void setBetaCoefficient(String value);

    String getBetaCoefficient();

    void setValuePer(String value);

    String getValuePer();

    /** 涨跌幅度 */
    void setChangeValue(String value);

    String getChangeValue();

    /** 换手率*/
    void setTurnoverRate(String value);

    String getTurnoverRate();

    void setTurnover(String value);

    String getTurnover();

    /** 流通市值*/
    void setCirculationMarket(String value);

    String getCirculationMarket();

    /** 市场 */
    void setMarketName(String value);

    String getMarketName();

    /** 流入 */
    void setAmountIn(String value);

    String getAmountIn();

    /** 流出 */
    void setAmountOut(String value);

    String getAmountOut();

    void setEntrustDiff(String value);

    String getEntrustDiff();

    /**
     * 是否为板块
     */
    boolean isBlockFlag();

    /**
     * 板块代码
     */
    void setBlockCode(String value);

    String getBlockCode();

    void setAverageVolume(String value);

    String getAverageVolume();

    void setCurrentMinuteData(String value);

    String getCurrentMinuteData();

    /**
     * EarningsPerShare and PerShareEarnings are declared as separate properties, and the interface
     * does not tie one to the other.
     */
    void setEarningsPerShare(String value);

    String getEarningsPerShare();

    void setEntrustRate(String value);

    String getEntrustRate();

    /**
     * The 52 suffix pair and YearHighest/YearLowest are further separate properties beside the
     * day's HighestPrice and LowestPrice.
     */
    void setHighestPrice52(String value);

    String getHighestPrice52();

    void setLowestPrice52(String value);

    String getLowestPrice52();

    void setPriceToBookRate(String value);

    String getPriceToBookRate();

    void setPeratio(String value);

    String getPeratio();

    void setPreMinuteData(String value);

    String getPreMinuteData();

    void setTradingStatusCN(String value);

    String getTradingStatusCN();

    void setAmplitude(String value);

    String getAmplitude();

    void setLimitDown(String value);

    String getLimitDown();

    void setLimitUp(String value);

    String getLimitUp();

    void setPastBackPrice(String value);

    String getPastBackPrice();

    void setEndTime(String value);

    String getEndTime();

    void setMarketGross(String value);

    String getMarketGross();

    void setVolumeRatio(String value);

    String getVolumeRatio();

    void setPerShareEarnings(String value);

    String getPerShareEarnings();

    void setEquity(String value);

    String getEquity();

    void setYearHighest(String value);

    String getYearHighest();

    void setYearLowest(String value);

    String getYearLowest();

    void setAfterHour(String value);

    String getAfterHour();

    void setThisOffer(String value);

    String getThisOffer();

    void setMarketNetRate(String value);

    String getMarketNetRate();

    void setMarketPrice(String value);

    String getMarketPrice();

    /** 设置股票信息类型**/
    void setStockInfoType(int stockInfoType);

    int getStockInfoType();

    /*
    设置时间戳
     */
    void setTimestamp(long timestamp);

    /**
     * The timestamp is a long while every market field is a String, so timestamps can be compared
     * directly without parsing.
     */
    long getTimestamp();

    void setIsBlockFlag(boolean isBlockFlag);
    /**
     * 转化成list
     */
    List<Pair<String, String>> toList();

    /**
     * toListTitle also returns Pair<String, String> entries, and the interface fixes neither the
     * size nor the order of either list.
     */
    List<Pair<String, String>> toListTitle();
}
