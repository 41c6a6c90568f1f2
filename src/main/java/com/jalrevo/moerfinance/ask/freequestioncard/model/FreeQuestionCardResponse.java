/*
 * Holds the free question card list as Gson deserializes it, with each SerializedName giving the
 * JSON key a field is read from. The outer object carries only the list under key list. Each
 * QuestionCard describes one answerer's card: portrait, name, price, stock, whether the user
 * already grabbed it, and answer and praise counts.
 */
package com.jalrevo.moerfinance.ask.freequestioncard.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeQuestionCardResponse {
    /**
     * If the key is absent the field stays null, and CardAdapter.setItems ignores a null list, so
     * the cards already shown stay on screen.
     */
    @SerializedName("list")
    private List<FreeQuestionCardResponse.QuestionCard> items;

    public List<FreeQuestionCardResponse.QuestionCard> getItems() {
        return items;
    }

    public void setItems(List<FreeQuestionCardResponse.QuestionCard> items) {
        this.items = items;
    }

    public static class QuestionCard {
        @SerializedName("user_id")
        private String userId;

        @SerializedName("user_portrait")
        private String userPortrait;

        @SerializedName("user_name")
        private String userName;

        /**
         * Kept as a string and passed unchanged to Answerer.setPrice, while the numeric fields are
         * converted with String.valueOf.
         */
        @SerializedName("price")
        private String price;

        @SerializedName("remainder_count")
        private int remainderCount;

        /**
         * Keys from here on are camelCase while the earlier ones are snake_case; each must match
         * the server JSON exactly, or the field keeps its default of 0, false or null.
         */
        @SerializedName("userLevel")
        private int userLevel;

        @SerializedName("authorTag")
        private String authorTag;

        @SerializedName("answerCount")
        private int answerCount;

        @SerializedName("answerPraiseCount")
        private int answerPraiseCount;

        @SerializedName("authorDescription")
        private String authorDescription;

        /**
         * Together with hasGrab this sets the card state: with hasGrab false, a value above 0
         * shows the remaining count and allows a claim, while 0 or less shows the finished label
         * and a toast on tap.
         */
        @SerializedName("stock")
        private int stock;

        /**
         * Read from key isHasGrab; true means the user already holds this card, so the row shows
         * the received label and a tap opens the ask screen directly.
         */
        @SerializedName("isHasGrab")
        private boolean hasGrab;

        /**
         * An int rather than a boolean; fillAnswerer turns it into a string, so 1 becomes "1".
         */
        @SerializedName("isFree")
        private int isFree;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public void setUserPortrait(String userPortrait) {
            this.userPortrait = userPortrait;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getRemainderCount() {
            return remainderCount;
        }

        public void setRemainderCount(int remainderCount) {
            this.remainderCount = remainderCount;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public String getAuthorTag() {
            return authorTag;
        }

        public void setAuthorTag(String authorTag) {
            this.authorTag = authorTag;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        public int getAnswerPraiseCount() {
            return answerPraiseCount;
        }

        public void setAnswerPraiseCount(int answerPraiseCount) {
            this.answerPraiseCount = answerPraiseCount;
        }

        public String getAuthorDescription() {
            return authorDescription;
        }

        public void setAuthorDescription(String authorDescription) {
            this.authorDescription = authorDescription;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        /**
         * Gson fills the fields by reflection, so accessor names such as getHasGrab do not affect
         * parsing.
         */
        public boolean getHasGrab() {
            return hasGrab;
        }

        public void setHasGrab(boolean hasGrab) {
            this.hasGrab = hasGrab;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }
    }
}
