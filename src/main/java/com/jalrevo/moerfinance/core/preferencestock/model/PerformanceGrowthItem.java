package com.jalrevo.moerfinance.core.preferencestock.model;

/**
 * 业绩成长的一期：报告期，净利润及其增长率，营业收入及其增长率，每股收益及其增长率（均为文本数值）。
 * 读取方法沿用调用方使用的短名：e 报告期，f/g 净利润，h/i 营业收入，j/a 每股收益。
 */
public class PerformanceGrowthItem {

    private String period;
    private String retainedProfits;
    private String retainedProfitsGrowth;
    private String operatingIncome;
    private String operatingIncomeGrowth;
    private String earningsPerShare;
    private String earningsPerShareGrowth;

    public String e() {
        return period;
    }

    public String f() {
        return retainedProfits;
    }

    public String g() {
        return retainedProfitsGrowth;
    }

    public String h() {
        return operatingIncome;
    }

    public String i() {
        return operatingIncomeGrowth;
    }

    public String j() {
        return earningsPerShare;
    }

    public String a() {
        return earningsPerShareGrowth;
    }
}
