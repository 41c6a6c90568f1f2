/*
 * Represents one room inside a RoomGroup, with counts, names and an image URL all kept as strings
 * exactly as received. Its JSON uses snake_case keys such as "img_url", "online_num" and
 * "sub_num". Both constructors are package-private, so code outside this package can read and
 * change a RoomItem through its public accessors but cannot create one.
 */
package com.jalrevo.moerfinance.core.recommend.model;

import org.json.JSONObject;

public class RoomItem {
    private String userType;
    private String description;
    /**
     * gid and id come from distinct JSON keys and are stored side by side.
     */
    private String gid;
    private String id;
    private String imgUrl;
    private String onlineNum;
    private String subNum;
    private String title;
    private String topic;
    private String userName;
    
    RoomItem(){
        
    }
    
    /**
     * Each field is read with optString, so the online and subscriber counts are never parsed
     * here; a count sent as 12 arrives as the string "12", and a missing key gives the library
     * default instead of an exception.
     */
    RoomItem(JSONObject json){
        this.setDescription(json.optString("description"));
        this.setGid(json.optString("gid"));
        this.setId(json.optString("id"));
        this.setImgUrl(json.optString("img_url"));
        this.setOnlineNum(json.optString("online_num"));
        this.setSubNum(json.optString("sub_num"));
        this.setTitle(json.optString("title"));
        this.setTopic(json.optString("topic"));
        this.setUserName(json.optString("user_name"));
        this.setUserType(json.optString("user_type"));
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getSubNum() {
        return subNum;
    }

    public void setSubNum(String subNum) {
        this.subNum = subNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
