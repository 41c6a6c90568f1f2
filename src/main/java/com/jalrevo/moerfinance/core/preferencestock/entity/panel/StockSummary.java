/*
 * Read-only set of four strings with getters only; each getter returns null when its value was
 * never set.
 */
package com.jalrevo.moerfinance.core.preferencestock.entity.panel;

/**
 * 限售解禁摘要：解禁日期（code）、解禁数量（market）、占比（type）和解禁类型（name）。
 */
public class StockSummary {

    private String code;
    private String market;
    private String type;
    private String name;

    public String getCode() {
        return code;
    }

    public String getMarket() {
        return market;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
