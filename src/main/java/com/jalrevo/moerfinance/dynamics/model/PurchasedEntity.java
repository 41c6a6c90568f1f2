/*
 * Data model for one purchased author entry: author details, several display strings, a latest
 * article and a list of articles, each article a nested bean of string fields. Equality and hash
 * code use only authorId, so two entries for the same author are equal however their other fields
 * differ. This matters to any list or set lookup that relies on equals, such as contains or
 * indexOf.
 */
package com.jalrevo.moerfinance.dynamics.model;

import java.util.List;

public class PurchasedEntity {

    /**
     * The field name starts with a capital O while its accessors use objType; a mapper that reads
     * fields by name sees ObjType.
     */
    private String ObjType;
    private String authorId;
    private String authorName;
    private String renewDesc;
    private String unreadDesc;
    private String expireDesc;
    private String purchaseDesc;
    private String authorType;
    private String authorImg;
    private String type;
    /**
     * latestArticle and articleList share the ArticleListBean type, and nothing here keeps them
     * consistent with each other.
     */
    private ArticleListBean latestArticle;
    private List<ArticleListBean> articleList;

    public String getObjType() {
        return ObjType;
    }

    public void setObjType(String objType) {
        ObjType = objType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorImg() {
        return authorImg;
    }

    public void setAuthorImg(String authorImg) {
        this.authorImg = authorImg;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }


    public String getRenewDesc() {
        return renewDesc;
    }

    public void setRenewDesc(String renewDesc) {
        this.renewDesc = renewDesc;
    }

    public String getUnreadDesc() {
        return unreadDesc;
    }

    public void setUnreadDesc(String unreadDesc) {
        this.unreadDesc = unreadDesc;
    }

    public String getExpireDesc() {
        return expireDesc;
    }

    public void setExpireDesc(String expireDesc) {
        this.expireDesc = expireDesc;
    }

    public String getPurchaseDesc() {
        return purchaseDesc;
    }

    public void setPurchaseDesc(String purchaseDesc) {
        this.purchaseDesc = purchaseDesc;
    }

    public ArticleListBean getLatestArticle() {
        return latestArticle;
    }

    public void setLatestArticle(ArticleListBean latestArticle) {
        this.latestArticle = latestArticle;
    }

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a PurchasedEntity, even with
        // the same authorId.
        if (o == null || getClass() != o.getClass()) return false;

        PurchasedEntity that = (PurchasedEntity) o;

        // Two entries whose authorId is null are equal to each other.
        return authorId != null ? authorId.equals(that.authorId) : that.authorId == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null authorId hashes to 0, and equal ids give equal hashes
        // through String.hashCode.
        return authorId != null ? authorId.hashCode() : 0;
    }

    /**
     * Holds one article summary. The flags are kept as strings as received, and with no equals
     * override two beans compare by identity.
     */
    public static class ArticleListBean {

        private String articleId;
        private String pubTime;
        private String freeFlag;
        private String stockFlag;
        private String readFlag;
        private String packetFlag;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public String getFreeFlag() {
            return freeFlag;
        }

        public void setFreeFlag(String freeFlag) {
            this.freeFlag = freeFlag;
        }

        public String getStockFlag() {
            return stockFlag;
        }

        public void setStockFlag(String stockFlag) {
            this.stockFlag = stockFlag;
        }

        public String getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
        }

        public String getPacketFlag() {
            return packetFlag;
        }

        public void setPacketFlag(String packetFlag) {
            this.packetFlag = packetFlag;
        }
    }
}
