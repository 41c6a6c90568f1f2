/*
 * Holds one question parsed by Gson: a level string and a summary string, both null when the key
 * is absent.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

/**
 * One question of the board secretary list, with its level and summary.
 */
public class AskInfo {

    @SerializedName("level")
    private String level;
    @SerializedName("summary")
    private String summary;

    /**
     * The board secretary view compares this with "1", "2" and "3" as strings, not as numbers.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
