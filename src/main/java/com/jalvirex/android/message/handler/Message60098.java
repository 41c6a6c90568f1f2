/*
 * Answers a query with a fixed SDK version: status 1 and a one-element array holding
 * {"sdkVersion":"2"}, whatever the message content.
 */
package com.jalvirex.android.message.handler;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message60098 implements IMessageHandler {

    private String ERROR_NO = "error_no";
    private String ERROR_INFO = "error_info";
    private String ERROR_REQUEST_INVALID = "-101"; //请求参数非法
    private String SUCCESS = "0";
    private String SUCCESS_INFO = "调用成功";

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // The version is put as a string, not a number, so callers receive "2" quoted in the
            // JSON.
            jsonObject.put("sdkVersion", "2");
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MessageManager.getInstance(context)
            .buildMessageReturn(1, null, jsonArray);
    }

}
