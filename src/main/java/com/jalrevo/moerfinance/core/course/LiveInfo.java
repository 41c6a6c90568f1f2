/*
 * Holds a live session's id and reservation count as text. The JSON constructor reads the count
 * from subscibe_num, and a null object leaves both fields null.
 */
package com.jalrevo.moerfinance.core.course;

import org.json.JSONObject;

public class LiveInfo {
    private String liveId;
    /**
     * 预约人数
     */
    private String subscribeNum;

    public LiveInfo(JSONObject object) {
        if (object != null) {
            setLiveId(object.optString(""));
            setSubscribeNum(object.optString("subscibe_num"));
        }
    }

    public LiveInfo() {
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }
}
