/*
 * Read-only holder of nine text values with no setters or constructor arguments, so its values are
 * set from outside the class, and each getter returns its string as stored, or null if never set.
 */
package com.jalrevo.moerfinance.core.preferencestock.entity.panel;

/**
 * 股本结构与股东户数的一项：总股本（marketCap）、总市值、股东户数、人均持股、变化比例等文本数值；字段沿用调用方读取的名字。
 */
public class StockDetail {

    /**
     * Every value is a string, so numbers keep whatever formatting they arrived with and callers
     * must parse them.
     */
    private String marketCap;
    private String beta;
    private String high52w;
    private String low52w;
    private String roe;
    private String sector;
    private String region;
    private String dividendYield;
    private String floatCap;

    public String getMarketCap() {
        return marketCap;
    }

    public String getBeta() {
        return beta;
    }

    public String getHigh52w() {
        return high52w;
    }

    public String getLow52w() {
        return low52w;
    }

    public String getRoe() {
        return roe;
    }

    public String getSector() {
        return sector;
    }

    public String getRegion() {
        return region;
    }

    public String getDividendYield() {
        return dividendYield;
    }

    public String getFloatCap() {
        return floatCap;
    }
}
