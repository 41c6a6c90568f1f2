/*
 * Holds a report parsed by Gson from the keys title, pubTime, summary and content, all kept as
 * strings. pubTime is not parsed as a date, and content is stored exactly as sent.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

/**
 * The detail of one big-data report: title, publish time, the reason for the selection and the text.
 */
public class ReportDetailInfo {

    @SerializedName("title")
    private String title;
    @SerializedName("pubTime")
    private String pubTime;
    /**
     * The summary field holds the reason for the selection, separate from content.
     */
    @SerializedName("summary")
    private String summary;
    @SerializedName("content")
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
