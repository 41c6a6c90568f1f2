/*
 * Maps one gift rank response into Java objects for Gson. The top level carries the rank type,
 * claim status, title, description and validity period as strings, plus a list of articles and a
 * list of live entries. Each article holds its own list of stock entries, so the data forms a
 * three-level tree. Every field is matched to its JSON key through SerializedName, and a key
 * missing from the JSON leaves its field null, lists included.
 */
package com.jalrevo.moerfinance.core.ai.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 礼包排行榜数据模型
 */
public class GiftRankData {
    
    /**
     * 排行类型
     */
    @SerializedName("rankType")
    private String rankType;
    
    /**
     * 是否已领取
     */
    @SerializedName("receiveStatus")
    private String receiveStatus;
    
    /**
     * 标题
     */
    @SerializedName("title")
    private String title;
    
    /**
     * 描述
     */
    @SerializedName("desc")
    private String desc;
    
    /**
     * 有效期
     */
    @SerializedName("validityPeriod")
    private String validityPeriod;
    
    /**
     * 文章列表
     */
    @SerializedName("articleList")
    private List<ArticleItem> articleList;
    
    /**
     * 直播列表
     */
    @SerializedName("liveList")
    private List<LiveItem> liveList;
    
    /**
     * Returned as the raw string from the JSON; no set of allowed rank types is checked here, so
     * callers compare the text themselves.
     */
    public String getRankType() {
        return rankType;
    }
    
    public void setRankType(String rankType) {
        this.rankType = rankType;
    }
    
    /**
     * Held as a String, not a boolean, so a claimed check has to compare the text the server sent.
     */
    public String getReceiveStatus() {
        return receiveStatus;
    }
    
    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getDesc() {
        return desc;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    /**
     * The validity period is kept as unparsed text; any date or day-count handling belongs to the
     * caller.
     */
    public String getValidityPeriod() {
        return validityPeriod;
    }
    
    public void setValidityPeriod(String validityPeriod) {
        this.validityPeriod = validityPeriod;
    }
    
    /**
     * Returns the stored list itself, not a copy, so edits through it change this object; it is
     * null when the response had no articleList key.
     */
    public List<ArticleItem> getArticleList() {
        return articleList;
    }
    
    /**
     * Keeps the caller's list reference as given, so later changes to that list show up here too.
     */
    public void setArticleList(List<ArticleItem> articleList) {
        this.articleList = articleList;
    }
    
    /**
     * The live entries follow the same null-when-absent and shared-reference rules as the article
     * list.
     */
    public List<LiveItem> getLiveList() {
        return liveList;
    }
    
    public void setLiveList(List<LiveItem> liveList) {
        this.liveList = liveList;
    }
    
    /**
     * 文章项
     */
    public static class ArticleItem {
        
        /**
         * 文章ID
         */
        @SerializedName("articleId")
        private String articleId;
        
        /**
         * 文章标题
         */
        @SerializedName("articleTitle")
        private String articleTitle;
        
        /**
         * 作者ID
         */
        @SerializedName("authorId")
        private String authorId;
        
        /**
         * 作者名称
         */
        @SerializedName("authorName")
        private String authorName;
        
        /**
         * 作者等级
         */
        @SerializedName("authorLevel")
        private String authorLevel;
        
        /**
         * 作者头像
         */
        @SerializedName("authorHeadImg")
        private String authorHeadImg;
        
        /**
         * 购买次数
         */
        @SerializedName("buyCount")
        private String buyCount;
        
        /**
         * 股票信息列表
         */
        @SerializedName("stockInfo")
        private List<StockItem> stockInfo;

        /**
         * Article entries are matched field by field from keys such as articleId and articleTitle;
         * an entry missing a key keeps null for that field.
         */
        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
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

        public String getAuthorLevel() {
            return authorLevel;
        }

        public void setAuthorLevel(String authorLevel) {
            this.authorLevel = authorLevel;
        }

        public String getAuthorHeadImg() {
            return authorHeadImg;
        }

        public void setAuthorHeadImg(String authorHeadImg) {
            this.authorHeadImg = authorHeadImg;
        }

        /**
         * The purchase count stays a string; parse it before any arithmetic or sorting, since
         * string order puts "10" before "9".
         */
        public String getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(String buyCount) {
            this.buyCount = buyCount;
        }

        /**
         * Nested stock entries for this article, null when the article JSON has no stockInfo key
         * and empty when it sends an empty array.
         */
        public List<StockItem> getStockInfo() {
            return stockInfo;
        }

        public void setStockInfo(List<StockItem> stockInfo) {
            this.stockInfo = stockInfo;
        }
        
        /**
         * 股票信息项
         */
        public static class StockItem {
            
            /**
             * 股票代码
             */
            @SerializedName("stockCode")
            private String stockCode;
            
            /**
             * 股票名称
             */
            @SerializedName("stockName")
            private String stockName;
            
            /**
             * 涨跌幅
             */
            @SerializedName("changeRate")
            private String changeRate;

            /**
             * Stock entries carry only a code, a name and a change rate, each as raw text from the
             * JSON.
             */
            public String getStockCode() {
                return stockCode;
            }

            public void setStockCode(String stockCode) {
                this.stockCode = stockCode;
            }

            public String getStockName() {
                return stockName;
            }

            public void setStockName(String stockName) {
                this.stockName = stockName;
            }

            /**
             * The change rate is kept as text, so comparing two rates as strings gives text order,
             * not numeric order; parse them first.
             */
            public String getChangeRate() {
                return changeRate;
            }

            public void setChangeRate(String changeRate) {
                this.changeRate = changeRate;
            }
        }
    }
    
    /**
     * 直播项
     */
    public static class LiveItem {
        
        /**
         * 直播ID
         */
        @SerializedName("gid")
        private String gid;
        
        /**
         * 作者ID
         */
        @SerializedName("authorId")
        private String authorId;
        
        /**
         * 作者名称
         */
        @SerializedName("authorName")
        private String authorName;
        
        /**
         * 作者等级
         */
        @SerializedName("authorLevel")
        private String authorLevel;
        
        /**
         * 作者头像
         */
        @SerializedName("authorHeadImg")
        private String authorHeadImg;
        
        /**
         * 直播消息
         */
        @SerializedName("liveMsg")
        private String liveMsg;
        
        /**
         * 创建时间
         */
        @SerializedName("createTime")
        private String createTime;

        /**
         * The live id comes from the JSON key gid. Renaming the Java field leaves the mapping
         * intact as long as the SerializedName value stays gid.
         */
        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        /**
         * Author fields use the same keys as in ArticleItem, so an author block in the JSON maps
         * the same way for both entry types.
         */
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

        public String getAuthorLevel() {
            return authorLevel;
        }

        public void setAuthorLevel(String authorLevel) {
            this.authorLevel = authorLevel;
        }

        public String getAuthorHeadImg() {
            return authorHeadImg;
        }

        public void setAuthorHeadImg(String authorHeadImg) {
            this.authorHeadImg = authorHeadImg;
        }

        public String getLiveMsg() {
            return liveMsg;
        }

        public void setLiveMsg(String liveMsg) {
            this.liveMsg = liveMsg;
        }

        /**
         * The creation time is kept as the server's text; no time zone or format is applied here.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
