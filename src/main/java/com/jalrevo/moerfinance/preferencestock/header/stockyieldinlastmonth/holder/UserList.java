/*
 * Gson model for one page of users: a count string and a list of BigVUser rows, which the mention
 * presenter merges across pages and the mention screen renders as ranked rows. Of the two fields,
 * the shown screen code reads only the list, and the presenter replaces it with the merged list
 * before handing the object to the view.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserList {
    @SerializedName("userListCount")
    private String userListCount;

    @SerializedName("userListInfo")
    private List<BigVUser> userListInfo;

    public String getUserListCount() {
        return userListCount;
    }

    public void setUserListCount(String userListCount) {
        this.userListCount = userListCount;
    }

    public List<BigVUser> getUserListInfo() {
        return userListInfo;
    }

    public void setUserListInfo(List<BigVUser> userListInfo) {
        this.userListInfo = userListInfo;
    }

    /**
     * contribution, userId and ifAskQuestion are ints, so a missing key yields 0, and Gson accepts
     * a number or a numeric string for them but fails the parse on other text. userId becomes a
     * String through String.valueOf before it goes into an Intent extra or an ask request.
     */
    public static class BigVUser {

        @SerializedName("stockNo")
        private String stockNo;
        @SerializedName("contribution")
        private int contribution;
        @SerializedName("userId")
        private int userId;
        @SerializedName("userName")
        private String userName;
        @SerializedName("userDescribe")
        private String userDescribe;
        @SerializedName("userImg")
        private String userImg;
        @SerializedName("userLevel")
        private String userLevel;
        /**
         * 0 makes the row's button read see_dynamic and open the user's detail screen; any other
         * value labels it ask and starts the ask flow.
         */
        @SerializedName("ifAskQuestion")
        private int ifAskQuestion;

        public String getStockNo() {
            return stockNo;
        }

        public void setStockNo(String stockNo) {
            this.stockNo = stockNo;
        }

        public int getContribution() {
            return contribution;
        }

        public void setContribution(int contribution) {
            this.contribution = contribution;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserDescribe() {
            return userDescribe;
        }

        public void setUserDescribe(String userDescribe) {
            this.userDescribe = userDescribe;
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

        public int getIfAskQuestion() {
            return ifAskQuestion;
        }

        public void setIfAskQuestion(int ifAskQuestion) {
            this.ifAskQuestion = ifAskQuestion;
        }
    }
}
