package com.android.thinkive.framework.message;

import org.json.JSONObject;

/**
 * Stand-in for the broker SDK's message (not served by any registry): a message number and its
 * JSON content, as passed between the H5 page and the native handlers.
 */
public class AppMessage {

    private final int msgId;
    private final JSONObject content;

    public AppMessage(int msgId, JSONObject content) {
        this.msgId = msgId;
        this.content = content;
    }

    public int getMsgId() {
        return msgId;
    }

    public JSONObject getContent() {
        return content;
    }
}
