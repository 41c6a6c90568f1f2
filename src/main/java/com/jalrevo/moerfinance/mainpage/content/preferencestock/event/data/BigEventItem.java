/*
 * Gson model for one big event: its ids, title, type and tag, the stocks affected for the better
 * and for the worse, and a nested RateInfo with the historical short-line and center-line rates.
 * Every value, the rates included, is held as a string as received. Each field's SerializedName
 * matches its Java name.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.event.data;

import com.google.gson.annotations.SerializedName;

/**
 * 大事件
 */

public class BigEventItem {
    /**
     * Static nested, so Gson can create it without an enclosing BigEventItem. It is filled from
     * the historyProb object.
     */
    public static class RateInfo {
        /**
         * 算短线比率
         */
        @SerializedName("shortLine")
        private String shortLine;

        /**
         * 算中线比率
         */
        @SerializedName("centerLine")
        private String centerLine;

        /**
         * Rates stay strings, so any numeric use needs parsing by the caller.
         */
        public String getCenterLine() {
            return centerLine;
        }

        public void setCenterLine(String centerLine) {
            this.centerLine = centerLine;
        }

        public String getShortLine() {
            return shortLine;
        }

        public void setShortLine(String shortLine) {
            this.shortLine = shortLine;
        }
    }

    /**
     * 事件id
     */
    @SerializedName("eventId")
    private String eventId;

    /**
     * 事件标题
     */
    @SerializedName("eventTitle")
    private String eventTitle;

    /**
     * 事件类型
     */
    @SerializedName("eventType")
    private String eventType;

    /**
     * 利好个股
     */
    @SerializedName("bullStock")
    private String bullStock;

    /**
     * 利空个股
     */
    @SerializedName("fallStock")
    private String fallStock;

    /**
     * 历史概率
     */
    @SerializedName("historyProb")
    private RateInfo historyProb;

    /**
     * 事件标签
     */
    @SerializedName("eventTag")
    private String eventTag;

    /**
     * 事件id
     */
    @SerializedName("id")
    private String id;

    public String getBullStock() {
        return bullStock;
    }

    public void setBullStock(String bullStock) {
        this.bullStock = bullStock;
    }

    /**
     * eventId and id come from two separate JSON keys and are stored independently; nothing here
     * links them.
     */
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getFallStock() {
        return fallStock;
    }

    public void setFallStock(String fallStock) {
        this.fallStock = fallStock;
    }

    /**
     * Null when the JSON has no historyProb object, so callers reading rates must check it first.
     */
    public RateInfo getHistoryProb() {
        return historyProb;
    }

    public void setHistoryProb(RateInfo historyProb) {
        this.historyProb = historyProb;
    }

    public String getEventTag() {
        return eventTag;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
