package com.jalrevo.moerfinance.core.recommend2;

/**
 * A stock entry on the home page; apart from status every field is kept as the server's string.
 */
public class StockItem {

    private int status;
    private String recordId;
    private String fansCount;
    private String authorInfoTag;
    private String authorInfoYield;
    private String coreLogic;
    private String authorPubTime;
    private String stockName;
    private String stockCode;
    private String currentPrice;
    private String changeRate;
    private String articleId;
    private String authorName;


    public int getStatus() {
        return status;
    }

    /**
     * Takes an Integer that is unboxed into an int, so passing null throws NullPointerException.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getAuthorInfoTag() {
        return authorInfoTag;
    }

    public void setAuthorInfoTag(String authorInfoTag) {
        this.authorInfoTag = authorInfoTag;
    }

    public String getAuthorInfoYield() {
        return authorInfoYield;
    }

    public void setAuthorInfoYield(String authorInfoYield) {
        this.authorInfoYield = authorInfoYield;
    }

    public String getCoreLogic() {
        return coreLogic;
    }

    public void setCoreLogic(String coreLogic) {
        this.coreLogic = coreLogic;
    }

    public String getAuthorPubTime() {
        return authorPubTime;
    }

    public void setAuthorPubTime(String authorPubTime) {
        this.authorPubTime = authorPubTime;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        // An author name of "1" is stored as "0"; every other value, including null, is stored as
        // given.
        this.authorName = "1".equals(authorName) ? "0" : authorName;
    }
}
