/*
 * Data model for a list of users, carried as a StockItem so it can travel in the same lists as
 * other stock items. The constructor sets the object type to "BigV", and the nested bean holds one
 * user's fields.
 */
package com.jalrevo.moerfinance.dynamics.model;

import com.google.gson.annotations.SerializedName;
import com.jalrevo.moerfinance.core.preferencestock.StockItem;

import java.util.List;

public class BigVEntity extends StockItem {
    private List<BigVListBean> result;

    public BigVEntity() {
        // Set in the no-argument constructor, so instances built through it, as Gson does when a
        // class has one, start with this type before their fields are filled.
        setObjType("BigV");
    }

    public List<BigVListBean> getResult() {
        return result;
    }

    public void setResult(List<BigVListBean> result) {
        this.result = result;
    }

    public static class BigVListBean {
        /**
         * The JSON keys are userName and userId while the Java fields and accessors carry the X
         * suffix; under default naming the other fields use their own names as keys.
         */
        @SerializedName("userName")
        private String userNameX;
        @SerializedName("userId")
        private String userIdX;
        private String userImg;
        /**
         * Integer fields stay 0 when absent from the data.
         */
        private int contribution;
        private int ifAskQuestion;
        private String userLevel;

        public String getUserNameX() {
            return userNameX;
        }

        public void setUserNameX(String userNameX) {
            this.userNameX = userNameX;
        }

        public String getUserIdX() {
            return userIdX;
        }

        public void setUserIdX(String userIdX) {
            this.userIdX = userIdX;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public int getContribution() {
            return contribution;
        }

        public void setContribution(int contribution) {
            this.contribution = contribution;
        }

        public int getIfAskQuestion() {
            return ifAskQuestion;
        }

        public void setIfAskQuestion(int ifAskQuestion) {
            this.ifAskQuestion = ifAskQuestion;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }
    }
}
