/*
 * Gson-mapped detail of one commodity: a purchase flag, product name, update time, chart points,
 * related stocks and a service id. It only holds data through getters and setters, and keeps the
 * flag and time as unparsed strings.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommodityDetailInfo {
    @SerializedName("buyFlag")
    private String buyFlag;
    @SerializedName("productName")
    private String productName;
    @SerializedName("updateTime")
    private String updateTime;
    /**
     * The JSON key pointData fills pointDataList; the list stays null when the key is missing.
     */
    @SerializedName("pointData")
    private List<PointDataBean> pointDataList;
    /**
     * Likewise stockInfo maps to stockInfoList; the annotation, not the field name, must match the
     * server.
     */
    @SerializedName("stockInfo")
    private List<StockInfoBean> stockInfoList;
    @SerializedName("serviceUid")
    private String serviceUid;

    public String getBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }

    public String getServiceUid() {
        return serviceUid;
    }

    public void setServiceUid(String serviceUid) {
        this.serviceUid = serviceUid;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<PointDataBean> getPointDataList() {
        return pointDataList;
    }

    public void setPointDataList(List<PointDataBean> pointDataList) {
        this.pointDataList = pointDataList;
    }


    public List<StockInfoBean> getStockInfoList() {
        return stockInfoList;
    }

    public void setStockInfoList(List<StockInfoBean> stockInfoList) {
        this.stockInfoList = stockInfoList;
    }

}
