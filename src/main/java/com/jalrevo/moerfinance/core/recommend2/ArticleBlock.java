/*
 * Models an article block: a title, a recommend date and a list of BlockItems. Each BlockItem is
 * built straight from a JSON object with its title, URL and the StockMentions parsed from its
 * stockInfo array. Only the nested classes parse JSON; the block's own fields are set through
 * setters.
 */
package com.jalrevo.moerfinance.core.recommend2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleBlock {

    private String title;
    private String recommendDate;
    /**
     * Stays null until setItems is called, since nothing in this class fills it.
     */
    private List<BlockItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecommendDate() {
        return recommendDate;
    }

    public void setRecommendDate(String recommendDate) {
        this.recommendDate = recommendDate;
    }

    public List<BlockItem> getItems() {
        return items;
    }

    public void setItems(List<BlockItem> items) {
        this.items = items;
    }

    public static class BlockItem {

        private String title;
        private String url;
        private List<StockMention> stocks;

        /**
         * A null object leaves every field null; opt calls turn missing title or url keys into
         * empty strings.
         */
        public BlockItem (JSONObject jsonObject) {
            if (jsonObject != null) {
                setTitle(jsonObject.optString("title"));
                setUrl(jsonObject.optString("url"));

                JSONArray array = jsonObject.optJSONArray("stockInfo");
                // The list is stored only when stockInfo is an array, so getStocks returns null,
                // not an empty list, when the key is missing; an empty array gives an empty list.
                List<StockMention> stocks = new ArrayList<>();
                if (array != null) {
                    int size = array.length();
                    for (int i=0; i<size; i++) {
                        // A non-object entry makes optJSONObject return null, which yields a
                        // StockMention with all fields null rather than being skipped.
                        stocks.add(new StockMention(array.optJSONObject(i)));
                    }

                    setStocks(stocks);
                }
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<StockMention> getStocks() {
            return stocks;
        }

        public void setStocks(List<StockMention> stocks) {
            this.stocks = stocks;
        }

        /**
         * Not static, so each StockMention keeps a reference to its BlockItem and can only be
         * created through one.
         */
        public class StockMention {

            private String stockCode;
            private String stockName;
            private String changeRate;

            public StockMention (JSONObject jsonObject) {
                if (jsonObject != null) {
                    setStockCode(jsonObject.optString("stockCode"));
                    setStockName(jsonObject.optString("stockName"));
                    setChangeRate(jsonObject.optString("changeRate"));
                }
            }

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

            public String getChangeRate() {
                return changeRate;
            }

            public void setChangeRate(String changeRate) {
                this.changeRate = changeRate;
            }
        }
    }

}
