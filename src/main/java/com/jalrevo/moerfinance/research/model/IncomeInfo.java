/*
 * Holds a Gson-parsed yield summary: a description string and a list of title and yield pairs.
 * Each pair is a DetailEntity, and both parts stay the strings the server sends.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The yield statistics of a research product: the period it covers and its best stocks.
 */
public class IncomeInfo {

    @SerializedName("desc")
    private String desc;
    /**
     * Null when the key is absent; otherwise it keeps the server's order.
     */
    @SerializedName("detail")
    private List<DetailEntity> detail;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<DetailEntity> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailEntity> detail) {
        this.detail = detail;
    }
    /**
     * One pair with a title and a yield, both strings. It is static, so Gson can build it without
     * an outer IncomeInfo.
     */
    public static class DetailEntity {

        @SerializedName("title")
        private String title;
        @SerializedName("yield")
        private String yield;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getYield() {
            return yield;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }
    }
}
