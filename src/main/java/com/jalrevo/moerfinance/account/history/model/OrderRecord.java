/*
 * Gson-mapped bean for a single order row, filled from JSON through @SerializedName keys that
 * match the field names. Every field, including price, date, time and the type and status codes,
 * stays a raw string that the list view reads directly. The list adapter shows title, name, date,
 * price, status and order id, and branches on orderType and goodsType. The list view uses the time
 * of the last record as its paging cursor. Equality depends on orderId alone.
 */
package com.jalrevo.moerfinance.account.history.model;

import com.google.gson.annotations.SerializedName;

/**
 *无论是购买记录还是销售记录，都使用这个实体类
 */

public class OrderRecord {
    @SerializedName("goodsId")
    private String goodsId;
    @SerializedName("goodsType")
    private String goodsType;
    @SerializedName("orderId")
    private String orderId;
    /**
     * Code that the list view switches on to choose where a tapped row leads and whether it shows
     * a resubscribe button.
     */
    @SerializedName("orderType")
    private String orderType;
    @SerializedName("authorId")
    private String authorId;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("userType")
    private String userType;
    @SerializedName("status")
    private String status;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    /**
     * Display text for the row; paging uses time, not date.
     */
    @SerializedName("date")
    private String date;
    /**
     * A string, not a number, so the adapter can show it unchanged without any formatting.
     */
    @SerializedName("price")
    private String price;
    /**
     * Taken from the last record in a page as the cursor for loading the next page.
     */
    @SerializedName("time")
    private String time;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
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

    /**
     * Two records are equal when they are the same class and have equal orderId, whatever their
     * other fields hold. For example, two records with orderId "A1" but different prices are
     * equal, and two records whose orderId is null are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderRecord that = (OrderRecord) o;

        // Null-safe comparison: a null orderId matches only another null orderId.
        return orderId != null ? orderId.equals(that.orderId) : that.orderId == null;
    }
}
