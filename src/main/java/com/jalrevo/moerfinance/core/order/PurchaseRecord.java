/*
 * Value holder for one bought or recommended item. OrderManager.parseRecords fills every field
 * with optString from the answer, so absent keys leave empty strings.
 */
package com.jalrevo.moerfinance.core.order;

/**
 * 一件已购买或推荐购买的商品：商品类型（"1" 文章、"2" 工作室、"3" 课程）、订单号、名称、标签、作者、
 * 时间或支付状态、封面或作者 id、分享地址。
 */
public class PurchaseRecord {

    private String orderId;
    private String goodsId;
    /**
     * Kept as the string the answer gives; nothing here checks that it is one of the listed codes.
     */
    private String goodsType;
    /**
     * Filled from the key "title", whatever the goods type.
     */
    private String articleTitle;
    private String writerName;
    /**
     * Taken from "payStatus" and kept as text; no status values are interpreted here.
     */
    private String payStatus;
    private String coverUrl;
    /**
     * Filled from "shareUrl" and never built or checked here.
     */
    private String shareUrl;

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

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
