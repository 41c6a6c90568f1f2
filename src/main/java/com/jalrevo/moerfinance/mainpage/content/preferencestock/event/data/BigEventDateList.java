/*
 * Gson model for the date range of the home-page event list. It holds start and end date strings,
 * an update time string and a count of new items, all kept as received with no parsing or checks.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.event.data;

import com.google.gson.annotations.SerializedName;

/**
 * 首页大事件列表日期
 */

public class BigEventDateList {

    /**
     * 日期范围开始日期
     */
    @SerializedName("startDate")
    private String startDate;

    /**
     * 日期范围结束日期
     */
    @SerializedName("endDate")
    private String endDate;

    /**
     * 最后更新时间
     */
    @SerializedName("updateTime")
    private String updateTime;

    /**
     * 新增数量
     */
    @SerializedName("newCount")
    private int newCount;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Stays 0 when the JSON has no newCount field.
     */
    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }
}
