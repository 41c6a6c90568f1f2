/*
 * Read-only row of seven strings for one period: the period, then three pairs of value and growth.
 * With no setters, the values come in from outside the class.
 */
package com.jalrevo.moerfinance.core.preferencestock.model;

/**
 * 业绩成长的一期：报告期，净利润及其增长率，营业收入及其增长率，每股收益及其增长率（均为文本数值）。
 */
public class PerformanceGrowthItem {

    private String period;
    /**
     * Each value and its growth are stored as separate strings, so growth is never computed here
     * from other periods.
     */
    private String retainedProfits;
    private String retainedProfitsGrowth;
    private String operatingIncome;
    private String operatingIncomeGrowth;
    private String earningsPerShare;
    private String earningsPerShareGrowth;

    public String getPeriod() {
        return period;
    }

    public String getRetainedProfits() {
        return retainedProfits;
    }

    public String getRetainedProfitsGrowth() {
        return retainedProfitsGrowth;
    }

    public String getOperatingIncome() {
        return operatingIncome;
    }

    public String getOperatingIncomeGrowth() {
        return operatingIncomeGrowth;
    }

    public String getEarningsPerShare() {
        return earningsPerShare;
    }

    public String getEarningsPerShareGrowth() {
        return earningsPerShareGrowth;
    }
}
