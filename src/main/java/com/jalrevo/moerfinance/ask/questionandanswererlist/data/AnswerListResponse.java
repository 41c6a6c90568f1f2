/*
 * Holds the answer list that Gson builds from a JSON reply: an outer object with a "list" array of
 * AnswerItem, each of which may carry a "stock" array of StockItem. The @SerializedName keys map
 * the snake_case JSON names onto the Java fields. A key absent from the JSON leaves its field at
 * the Java default, so lists can be null and numbers 0. The presenter in this document reads
 * getList and merges it into the answers already shown.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerListResponse {

    /**
     * Null when the reply has no "list" key. The presenter checks for both null and an empty list
     * before merging.
     */
    @SerializedName("list")
    private List<AnswerItem> list;

    public List<AnswerItem> getList() {
        return list;
    }

    public void setList(List<AnswerItem> list) {
        this.list = list;
    }

    /**
     * One answered question as it appears in the list: who answered, the question text, counts,
     * price details and the stocks it names.
     */
    public static class AnswerItem {
        @SerializedName("answerer_portrait")
        private String answererPortrait;
        /**
         * Counts arrive as JSON numbers. A missing key reads as 0, so 0 cannot be told apart from
         * an absent value.
         */
        @SerializedName("answer_picture_number")
        private int answerPictureNumber;
        @SerializedName("price_type")
        private int priceType;
        @SerializedName("answerer_id")
        private String answererId;
        @SerializedName("answer_text_number")
        private int answerTextNumber;
        @SerializedName("answerer_name")
        private String answererName;
        /**
         * The price is kept as the JSON string, unlike priceType, which is an int. No parsing
         * happens in this class.
         */
        @SerializedName("price")
        private String price;
        @SerializedName("question_description")
        private String questionDescription;
        /**
         * Unlike the other keys, this one is camelCase in the JSON, so the name must stay exactly
         * "userLevel" for Gson to match it.
         */
        @SerializedName("userLevel")
        private int userLevel;
        /**
         * The question id is an int here, while the question detail screen in this document
         * carries question ids as strings.
         */
        @SerializedName("question_id")
        private int questionId;
        @SerializedName("answer_time")
        private String answerTime;
        /**
         * The JSON key "stock" maps onto the plural field stocks. This list is null when the key
         * is absent.
         */
        @SerializedName("stock")
        private List<StockItem> stocks;

        public String getAnswererPortrait() {
            return answererPortrait;
        }

        public void setAnswererPortrait(String answererPortrait) {
            this.answererPortrait = answererPortrait;
        }

        public int getAnswerPictureNumber() {
            return answerPictureNumber;
        }

        public void setAnswerPictureNumber(int answerPictureNumber) {
            this.answerPictureNumber = answerPictureNumber;
        }

        public int getPriceType() {
            return priceType;
        }

        public void setPriceType(int priceType) {
            this.priceType = priceType;
        }

        public String getAnswererId() {
            return answererId;
        }

        public void setAnswererId(String answererId) {
            this.answererId = answererId;
        }

        public int getAnswerTextNumber() {
            return answerTextNumber;
        }

        public void setAnswerTextNumber(int answerTextNumber) {
            this.answerTextNumber = answerTextNumber;
        }

        public String getAnswererName() {
            return answererName;
        }

        public void setAnswererName(String answererName) {
            this.answererName = answererName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuestionDescription() {
            return questionDescription;
        }

        public void setQuestionDescription(String questionDescription) {
            this.questionDescription = questionDescription;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public List<StockItem> getStocks() {
            return stocks;
        }

        public void setStocks(List<StockItem> stocks) {
            this.stocks = stocks;
        }

        /**
         * Only the stock name is read from each "stock" element. Gson ignores any other keys in
         * it.
         */
        public static class StockItem {
            @SerializedName("stock_name")
            private String stockName;

            public String getStockName() {
                return stockName;
            }

            public void setStockName(String stockName) {
                this.stockName = stockName;
            }
        }
    }
}
