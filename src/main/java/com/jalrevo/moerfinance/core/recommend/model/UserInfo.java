/*
 * Describes a user shown in a HomeBanner, parsed from snake_case JSON keys such as "user_id",
 * "user_img" and "user_name". HomeBanner turns every object in its "infos" array into one of
 * these. The JSON keys "type" and "user_type" go into two separate fields.
 */
package com.jalrevo.moerfinance.core.recommend.model;

import org.json.JSONObject;

public class UserInfo {
    private String userType;
    private String id;
    private String userId;
    private String avatar;
    private String name;
    private String type;
    /**
     * Kept as received and never parsed, so a number sent as 5 is stored as "5".
     */
    private String number;
    private boolean attention;
    public UserInfo(){
        
    }
    public UserInfo(JSONObject json){
        this.setId(json.optString("id"));
        this.setUserId(json.optString("user_id"));
        this.setAvatar(json.optString("user_img"));
        this.setName(json.optString("user_name"));
        this.setType(json.optString("type"));
        this.setUserType(json.optString("user_type"));
        this.setNumber(json.optString("number"));
        // The attention flag is true only for the exact string "Y"; "y", "N", "1" or a missing key
        // all give false.
        this.setAttention("Y".equals(json.optString("is_attention")));
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
