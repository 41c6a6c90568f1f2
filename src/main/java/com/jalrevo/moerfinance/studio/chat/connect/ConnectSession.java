/*
 * Gson model for the connect response, with JSON keys matching the field names. ConnectHelper
 * takes sessionId from it and passes it as the sessionid query parameter of each pull.
 */
package com.jalrevo.moerfinance.studio.chat.connect;

import com.google.gson.annotations.SerializedName;

public class ConnectSession {

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("token")
    private String token;

    @SerializedName("uid")
    private String uid;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
