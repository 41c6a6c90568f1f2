/*
 * Gathers a combined search result across five kinds: users, stocks, articles with Dp items,
 * questions and live rooms. Each kind is a count plus a list of the ListBean type nested in its
 * own result class. Gson fills the object from JSON. The list fields take their keys from the
 * SerializedName annotations, while the int fields use their own names and stay 0 when missing.
 * The getters and setters only pass values through.
 */
package com.jalrevo.moerfinance.search.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Syntheses {
    /**
     * The *Record counts are separate fields from the lists, and nothing here ties a count to its
     * list's size.
     */
    private int userRecord;
    private int stockRecord;
    private int articleAndDpRecord;
    private int questionRecord;
    private int liveRecord;
    /**
     * liveType is an int read straight from JSON, and nothing in this class restricts its range.
     */
    private int liveType;
    /**
     * Keys are spelled "Lsit" exactly as written here, and Gson matches them literally, so a
     * response keyed "userList" would leave this field null.
     */
    @SerializedName("userLsit")
    private List<Users.ListBean> userList;
    @SerializedName("stockLsit")
    private List<Stocks.ListBean> stockList;
    @SerializedName("articleAndDpLsit")
    private List<Articles.ListBean> articleAndDpList;
    @SerializedName("questionLsit")
    private List<Questions.ListBean> questionList;
    @SerializedName("liveLsit")
    private List<LiveRooms.ListBean> liveList;

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public List<Stocks.ListBean> getStockList() {
        return stockList;
    }

    public void setStockList(List<Stocks.ListBean> stockList) {
        this.stockList = stockList;
    }

    public List<Users.ListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<Users.ListBean> userList) {
        this.userList = userList;
    }

    public List<LiveRooms.ListBean> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveRooms.ListBean> liveList) {
        this.liveList = liveList;
    }

    public List<Questions.ListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Questions.ListBean> questionList) {
        this.questionList = questionList;
    }

    public int getQuestionRecord() {
        return questionRecord;
    }

    public void setQuestionRecord(int questionRecord) {
        this.questionRecord = questionRecord;
    }

    public int getLiveRecord() {
        return liveRecord;
    }

    public void setLiveRecord(int liveRecord) {
        this.liveRecord = liveRecord;
    }

    public int getArticleAndDpRecord() {
        return articleAndDpRecord;
    }

    public void setArticleAndDpRecord(int articleAndDpRecord) {
        this.articleAndDpRecord = articleAndDpRecord;
    }

    public int getUserRecord() {
        return userRecord;
    }

    public void setUserRecord(int userRecord) {
        this.userRecord = userRecord;
    }

    public int getStockRecord() {
        return stockRecord;
    }

    public void setStockRecord(int stockRecord) {
        this.stockRecord = stockRecord;
    }

    public List<Articles.ListBean> getArticleAndDpList() {
        return articleAndDpList;
    }

    public void setArticleAndDpList(List<Articles.ListBean> articleAndDpList) {
        this.articleAndDpList = articleAndDpList;
    }
}
