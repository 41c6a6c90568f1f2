/*
 * Gson-mapped bean for one goods item, holding its id, image, name, author, type, status, time and
 * user type as plain strings. Each field is bound by @SerializedName to the JSON key of the same
 * name, so a Java field can be renamed as long as its annotation keeps the key. No value is parsed
 * or checked: codes and times stay exactly as the JSON sent them, and the getters and setters only
 * read and write the fields.
 */
package com.jalrevo.moerfinance.account.history.model;

import com.google.gson.annotations.SerializedName;

public class GoodsInfo {

    @SerializedName("goodsId")
    private String goodsId;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("name")
    private String name;
    @SerializedName("authorId")
    private String authorId;
    @SerializedName("goodsType")
    private String goodsType;
    @SerializedName("status")
    private String status;
    /**
     * Kept as the raw JSON string; nothing here converts it to a date or number.
     */
    @SerializedName("time")
    private String time;
    @SerializedName("userType")
    private String userType;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
