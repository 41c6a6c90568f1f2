/*
 * Carries one matched stock as three strings that are set one by one, and turns them into the JSON
 * object of a message's stock link. There are no getters, so toJson is the only way to read the
 * values back.
 */
package com.jalrevo.moerfinance.core.studio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息里匹配到的一只股票：消息中的词（tag）、股票代码与名称；转成消息链接说明（股票链接）
 */
public class MatchInfo {

    private String tag;
    private String id;
    private String name;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** {"text":词,"stock_id":代码,"stock_name":名称} */
    public JSONObject toJson() {
        // A field that was never set is null, and JSONObject.put with a null value removes the
        // key, so an unset tag, id or name is left out of the result rather than stored as null.
        JSONObject json = new JSONObject();
        try {
            json.put("text", tag);
            json.put("stock_id", id);
            json.put("stock_name", name);
        } catch (JSONException e) {
            // 键和值都是字符串，不会失败
        }
        return json;
    }
}
