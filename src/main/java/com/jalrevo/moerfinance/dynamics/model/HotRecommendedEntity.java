/*
 * Read-only row for the hot recommended list. There are no setters, so values arrive only through
 * the field-name JSON reading, and renaming a field breaks that mapping. Equality looks at the id
 * and the two counts only.
 */
package com.jalrevo.moerfinance.dynamics.model;

import java.util.List;
import java.util.Objects;

/**
 * A hot recommended article (read from the server's JSON by field name): its id and title, whether
 * it is free ("1") and names stocks ("1"), how often it was read and bought, when it was published,
 * and the stocks it names.
 */
public class HotRecommendedEntity {

    private String articleId;
    private String title;
    /**
     * Flags and counts stay as the server's strings, so "1" tests are string comparisons and
     * counts are never checked as numbers.
     */
    private String freeFlag;
    private String hasStock;
    private String browseCount;
    private String buyCount;
    private String pubTime;
    private List<StockInfoEntity> stockInfo;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getFreeFlag() {
        return freeFlag;
    }

    public String getHasStock() {
        return hasStock;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public String getPubTime() {
        return pubTime;
    }

    public List<StockInfoEntity> getStockInfo() {
        return stockInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HotRecommendedEntity)) {
            return false;
        }
        HotRecommendedEntity that = (HotRecommendedEntity) o;
        // Two rows are equal when the id, browse count and buy count all match, with nulls handled
        // by Objects.equals. So the same article with a new read count is unequal, while a changed
        // title alone goes unnoticed.
        return Objects.equals(articleId, that.articleId) && Objects.equals(browseCount, that.browseCount)
                && Objects.equals(buyCount, that.buyCount);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal rows always get equal hashes.
        return Objects.hash(articleId, browseCount, buyCount);
    }

    /**
     * One stock named by the article; changeRate is kept as the server's string, not as a number.
     */
    public static class StockInfoEntity {

        private String stockCode;
        private String stockName;
        private String changeRate;

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getChangeRate() {
            return changeRate;
        }
    }
}
