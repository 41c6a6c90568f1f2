package com.android.thinkive.framework.message;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the broker SDK's message manager (not served by any registry): builds the reply a
 * handler returns to the page, {"error_no":n,"error_info":"...","results":[...]}.
 */
public class MessageManager {

    private static MessageManager instance;

    public static synchronized MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public String buildMessageReturn(int errorNo, String errorInfo, JSONArray results) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("error_no", errorNo);
            reply.put("error_info", errorInfo == null ? "" : errorInfo);
            reply.put("results", results == null ? new JSONArray() : results);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }
}
