/*
 * Maps a JSON response holding a list of users onto plain objects through Gson. Each user has
 * profile text, follower figures, a yield value, a follow flag and an optional nested article and
 * live entry. Gson fills the private fields directly by their @SerializedName keys, so the JSON
 * key, not the Java field name, decides what is read. Numbers arrive as strings and are never
 * parsed here. A key missing from the JSON leaves its field at the Java default, so callers must
 * expect null strings and nested objects and a false flag.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MasterStockResponse {

    /**
     * Users stay in JSON order; the field stays null when the response has no list key, so callers
     * must check it before iterating.
     */
    @SerializedName("list")
    private List<MasterStockUser> list;


    public List<MasterStockUser> getList() {
        return list;
    }

    public void setList(List<MasterStockUser> list) {
        this.list = list;
    }

    /**
     * One user entry; every field is optional in the mapping, and none is checked or defaulted
     * beyond what Gson leaves for an absent key.
     */
    public static class MasterStockUser {

        @SerializedName("user_id")
        private String userId;

        @SerializedName("user_name")
        private String userName;

        @SerializedName("user_level")
        private String userLevel;

        @SerializedName("user_portrait")
        private String userPortrait;

        @SerializedName("user_desc")
        private String userDesc;

        /**
         * Follower totals and gains keep the raw JSON text, so any sum or formatting needs a parse
         * that can fail on null, empty or non-numeric values.
         */
        @SerializedName("sum_fans")
        private String sumFans;

        @SerializedName("increment_fans")
        private String incrementFans;

        @SerializedName("increment")
        private String increment;

        /**
         * The JSON key is yield, but the value is exposed only through getYieldRate and
         * setYieldRate.
         */
        @SerializedName("yield")
        private String yieldRate;

        /**
         * If the key is absent Gson leaves this false, which cannot be told apart from an explicit
         * false in the response.
         */
        @SerializedName("attentionstatus")
        private boolean attentionStatus;


        /**
         * Null when the entry has no article object; the same holds for live below.
         */
        @SerializedName("article")
        private ArticleInfo article;

        @SerializedName("live")
        private LiveInfo live;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public void setUserPortrait(String userPortrait) {
            this.userPortrait = userPortrait;
        }

        public String getUserDesc() {
            return userDesc;
        }

        public void setUserDesc(String userDesc) {
            this.userDesc = userDesc;
        }

        public String getSumFans() {
            return sumFans;
        }

        public void setSumFans(String sumFans) {
            this.sumFans = sumFans;
        }

        public String getIncrementFans() {
            return incrementFans;
        }

        public void setIncrementFans(String incrementFans) {
            this.incrementFans = incrementFans;
        }

        public String getIncrement() {
            return increment;
        }

        public void setIncrement(String increment) {
            this.increment = increment;
        }

        public String getYieldRate() {
            return yieldRate;
        }

        public void setYieldRate(String yieldRate) {
            this.yieldRate = yieldRate;
        }

        public boolean isAttentionStatus() {
            return attentionStatus;
        }

        public void setAttentionStatus(boolean attentionStatus) {
            this.attentionStatus = attentionStatus;
        }

        public ArticleInfo getArticle() {
            return article;
        }

        public void setArticle(ArticleInfo article) {
            this.article = article;
        }

        public LiveInfo getLive() {
            return live;
        }

        public void setLive(LiveInfo live) {
            this.live = live;
        }


        /**
         * Only the gid and msg keys inside the live object are read; any other key there is
         * skipped by Gson.
         */
        public static class LiveInfo {
            @SerializedName("gid")
            private String groupId;

            @SerializedName("msg")
            private String message;

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }

        /**
         * Both values are strings; Gson's string adapter turns a numeric id in the JSON into its
         * text form, so 42 arrives as "42".
         */
        public static class ArticleInfo {

            @SerializedName("id")
            private String articleId;

            @SerializedName("title")
            private String articleTitle;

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
        }
    }
}
