/*
 * Holds one group of abnormal-trade data for a stock as parsed by Gson. The totals are strings,
 * and two lists of DepartmentTradeData hold the buying and selling sides. StockTradeDetail carries
 * a list of these groups.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：交易异动数据
 */
public class AbnormalTradeData {

    // 交易异动类型
    @SerializedName("abnormalType")
    private String abnormalType;

    // 证券买入总额
    @SerializedName("buyBalance")
    private String buyBalance;

    //证券卖出总额
    @SerializedName("saleBalance")
    private String saleBalance;

    // 净买卖
    @SerializedName("netBalance")
    private String netBalance;

    //异动买入列表
    @SerializedName("lstBuys")
    private List<DepartmentTradeData> buyRecords;

    //异动卖出列表
    @SerializedName("lstSales")
    private List<DepartmentTradeData> saleRecords;

    public String getAbnormalType() {
        return abnormalType;
    }

    public void setAbnormalType(String abnormalType) {
        this.abnormalType = abnormalType;
    }

    public String getBuyBalance() {
        return buyBalance;
    }

    public void setBuyBalance(String buyBalance) {
        this.buyBalance = buyBalance;
    }

    public String getSaleBalance() {
        return saleBalance;
    }

    public void setSaleBalance(String saleBalance) {
        this.saleBalance = saleBalance;
    }

    public String getNetBalance() {
        return netBalance;
    }

    /**
     * Kept as sent; it is not recomputed here from the buy and sale totals.
     */
    public void setNetBalance(String netBalance) {
        this.netBalance = netBalance;
    }

    /**
     * Parsed from the lstBuys key; the Java name differs, so keep the annotation when renaming.
     */
    public List<DepartmentTradeData> getBuyRecords() {
        return buyRecords;
    }

    public void setBuyRecords(List<DepartmentTradeData> buyRecords) {
        this.buyRecords = buyRecords;
    }

    /**
     * Parsed from lstSales; either list is null when its key is missing from the JSON.
     */
    public List<DepartmentTradeData> getSaleRecords() {
        return saleRecords;
    }

    public void setSaleRecords(List<DepartmentTradeData> saleRecords) {
        this.saleRecords = saleRecords;
    }
}
