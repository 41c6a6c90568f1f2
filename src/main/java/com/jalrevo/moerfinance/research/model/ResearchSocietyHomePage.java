/*
 * Models one home-page item as decoded by Gson: banner, tag icon, title, preview status, article,
 * product and author ids, and an optional nested StockInfo. The stock code, name and yield getters
 * read through to that nested object rather than the same-named fields, and return an empty string
 * when it is absent. The nested object therefore decides what those three getters show, while
 * every other accessor just reads or replaces its own field.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

public class ResearchSocietyHomePage {

    @SerializedName("product_img")
    private String banner;
    @SerializedName("product_recommendTag")
    private String typeIcon;
    @SerializedName("article_title")
    private String title;
    @SerializedName("tryReadStatus")
    private String previewFlag;
    /**
     * This is the only source that getStockCode, getStockName and getYield read, so setting it,
     * through setStockInfo or the stockInfo key, is what changes their results.
     */
    @SerializedName("stockInfo")
    private StockInfo stockInfo;
    /**
     * These have no annotation, so Gson matches them by field name (stockCode, stockName, yield,
     * and url below); the stock getters do not read these three.
     */
    private String stockCode;
    private String stockName;
    private String yield;//涨幅
    @SerializedName("article_id")
    private String articleId;
    @SerializedName("type_tag")
    private String type;
    private String url;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("author_id")
    private String authorId;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreviewFlag() {
        return previewFlag;
    }

    public void setPreviewFlag(String previewFlag) {
        this.previewFlag = previewFlag;
    }

    public String getStockName() {
        // Returns "" when stockInfo is null; when stockInfo exists but its own name is null, null
        // comes back instead.
        return null == stockInfo ? "" : stockInfo.getStockName();
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return null == stockInfo ? "" : stockInfo.getStockCode();
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    /**
     * The value comes from the nested object's changeRate key, and it falls back to "" only when
     * that object is absent.
     */
    public String getYield() {
        return null == stockInfo ? "" : stockInfo.getYield();
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public StockInfo getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Static nested and decoded from the stockInfo object; its yield field is filled from the
     * changeRate key.
     */
    public static class StockInfo {
        @SerializedName("stockCode")
        private String stockCode;
        @SerializedName("stockName")
        private String stockName;
        @SerializedName("changeRate")
        private String yield;

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getStockCode() {
            return stockCode;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public String getYield() {
            return yield;
        }

        public void setYield(String yield) {
            this.yield = yield;
        }
    }
}
