/*
 * Describes, for Gson, the JSON payload of a stock yield header: two article entries with
 * identical fields, a count plus a list of mentioning users, and an integer type. Gson fills the
 * private fields through the @SerializedName keys, so apart from stockYieldType the Java field
 * names can change but the key strings must match the JSON exactly. Nested JSON objects map to the
 * static nested classes, and the mention list becomes a List of UserInfo. Getters and setters only
 * pass values through and check nothing, so any key absent from the JSON leaves its field null, or
 * 0 for the int.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for the stock yield header. It and the nested types below implement Serializable.
 */
public class StockYieldInfo implements Serializable {

    @SerializedName("topYield")
    private TopYield topYield;
    @SerializedName("nextDayTopYield")
    private NextDayTopYield nextDayTopYield;
    /**
     * The JSON key spells bigV after a lower-case "mentionStock" and differs from the field name;
     * only this annotation makes the key match, so it must stay exactly as written.
     */
    @SerializedName("mentionStockbigV")
    private MentionedBigVList mentionStockBigV;
    private int stockYieldType;

    public TopYield getTopYield() {
        return topYield;
    }

    public void setTopYield(TopYield topYield) {
        this.topYield = topYield;
    }

    public NextDayTopYield getNextDayTopYield() {
        return nextDayTopYield;
    }

    public void setNextDayTopYield(NextDayTopYield nextDayTopYield) {
        this.nextDayTopYield = nextDayTopYield;
    }

    public MentionedBigVList getMentionStockBigV() {
        return mentionStockBigV;
    }

    public void setMentionStockBigV(MentionedBigVList mentionStockBigV) {
        this.mentionStockBigV = mentionStockBigV;
    }

    public int getStockYieldType() {
        return stockYieldType;
    }

    public void setStockYieldType(int stockYieldType) {
        this.stockYieldType = stockYieldType;
    }

    /**
     * Each nested class must implement Serializable too: serializing a StockYieldInfo writes every
     * non-null field, and a field holding an object that is not Serializable makes Java
     * serialization throw NotSerializableException.
     */
    public static class TopYield implements Serializable {
        /**
         * Every field here is a String, the isFree and isTryRead flags included; Gson reads a JSON
         * number or boolean under these keys as its text, so any check on them has to work with
         * that text.
         */
        @SerializedName("incomeDes")
        private String incomeDes;
        @SerializedName("articleId")
        private String articleId;
        @SerializedName("title")
        private String title;
        @SerializedName("pubTime")
        private String pubTime;
        @SerializedName("isFree")
        private String isFree;
        @SerializedName("isTryRead")
        private String isTryRead;
        @SerializedName("userId")
        private String userId;
        @SerializedName("userName")
        private String userName;
        @SerializedName("userImg")
        private String userImg;
        @SerializedName("userLevel")
        private String userLevel;

        public String getIncomeDes() {
            return incomeDes;
        }

        public void setIncomeDes(String incomeDes) {
            this.incomeDes = incomeDes;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getIsTryRead() {
            return isTryRead;
        }

        public void setIsTryRead(String isTryRead) {
            this.isTryRead = isTryRead;
        }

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

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }
    }

    /**
     * Same fields and JSON keys as TopYield but a separate type, so one cannot be passed where the
     * other is expected, and a key change made in one model is not picked up by the other.
     */
    public static class NextDayTopYield implements Serializable {
        @SerializedName("incomeDes")
        private String incomeDes;
        @SerializedName("articleId")
        private String articleId;
        @SerializedName("title")
        private String title;
        @SerializedName("pubTime")
        private String pubTime;
        @SerializedName("isFree")
        private String isFree;
        @SerializedName("isTryRead")
        private String isTryRead;
        @SerializedName("userId")
        private String userId;
        @SerializedName("userName")
        private String userName;
        @SerializedName("userImg")
        private String userImg;
        @SerializedName("userLevel")
        private String userLevel;

        public String getIncomeDes() {
            return incomeDes;
        }

        public void setIncomeDes(String incomeDes) {
            this.incomeDes = incomeDes;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getIsTryRead() {
            return isTryRead;
        }

        public void setIsTryRead(String isTryRead) {
            this.isTryRead = isTryRead;
        }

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

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }
    }

    /**
     * bigVNum arrives as a String and is never compared with bigVList, so the two can disagree; a
     * missing list key leaves bigVList null rather than empty.
     */
    public static class MentionedBigVList implements Serializable {
        @SerializedName("bigVNum")
        private String bigVNum;
        /**
         * For a declared List, Gson builds an ArrayList, which is itself Serializable, so this
         * holder stays serializable as long as each UserInfo element is.
         */
        @SerializedName("bigVList")
        private List<UserInfo> bigVList;

        public String getBigVNum() {
            return bigVNum;
        }

        public void setBigVNum(String bigVNum) {
            this.bigVNum = bigVNum;
        }

        public List<UserInfo> getBigVList() {
            return bigVList;
        }

        public void setBigVList(List<UserInfo> bigVList) {
            this.bigVList = bigVList;
        }
    }

    /**
     * Carries only the user part of TopYield's fields, all as Strings, and serves as the element
     * type of the mention list.
     */
    public static class UserInfo implements Serializable {
        @SerializedName("userId")
        private String userId;
        @SerializedName("userName")
        private String userName;
        @SerializedName("userImg")
        private String userImg;
        @SerializedName("userLevel")
        private String userLevel;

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

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }
    }
}
