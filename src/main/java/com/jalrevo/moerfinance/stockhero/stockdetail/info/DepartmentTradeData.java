/*
 * Describes one department's part in an abnormal-trade record: its name, id, buy and sale amounts,
 * a rising probability and two flags, all kept as strings from the JSON. AbnormalTradeData holds
 * these in separate buy and sale lists.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.info;

import com.google.gson.annotations.SerializedName;

/**
 * 描述：营业部数据信息
 */
public class DepartmentTradeData {

    //营业部名称
    @SerializedName("departmentName")
    private String departmentName;

    //买入金额
    @SerializedName("buyBalance")
    private String buyBalance;

    //卖出金额
    @SerializedName("saleBalance")
    private String saleBalance;

    // 上涨概率
    @SerializedName("risingProbability")
    private String risingProbability;

    // 是否同城
    @SerializedName("flgSameCity")
    private String sameCityFlag;

    // 是否机构
    @SerializedName("flgAgency")
    private String agencyFlag;

    // 营业部代码
    @SerializedName("departmentId")
    private String departmentId;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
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

    public String getRisingProbability() {
        return risingProbability;
    }

    public void setRisingProbability(String risingProbability) {
        this.risingProbability = risingProbability;
    }

    /**
     * Parsed from the flgSameCity key; only the Java name differs, so parsing depends on the
     * annotation.
     */
    public String getSameCityFlag() {
        return sameCityFlag;
    }

    public void setSameCityFlag(String sameCityFlag) {
        this.sameCityFlag = sameCityFlag;
    }

    /**
     * A string rather than a boolean; its values are whatever the server sends under flgAgency.
     */
    public String getAgencyFlag() {
        return agencyFlag;
    }

    public void setAgencyFlag(String agencyFlag) {
        this.agencyFlag = agencyFlag;
    }

    /**
     * Returned as given; this class does not check it against any other id.
     */
    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}
