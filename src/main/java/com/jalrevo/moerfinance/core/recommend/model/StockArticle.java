/*
 * Combines an author's stock commentary with the quote it refers to. The stock fields (code, name,
 * current price, change rate, change value and record id) live in an embedded StockChange and are
 * reached through delegating getters and setters. The author, article and opening fields live on
 * this object. The JSON constructor fills both parts from one flat object, and getStockInfo hands
 * out the embedded quote to code that works with StockChange directly.
 */
package com.jalrevo.moerfinance.core.recommend.model;

import org.json.JSONObject;

public class StockArticle{

    private String articleId;
    private String extraInfo;
    private String authorName;
    private String authorImg;
    private String relatedTime;    
    private String fansCount;
    private String authorInfoTag;
    private String authorInfoYield;
    private String coreLogic;
    private String authorPubTime;
    /**
     * Final and created eagerly, so it is never null and every delegating accessor can use it
     * without a check. getStockInfo returns this same instance, so a change made through it shows
     * in this article's getters, and the reverse.
     */
    private final StockChange stockInfo = new StockChange();
    /**
     * This open flag and relatedTime above are separate from the fields of the same names inside
     * stockInfo; the JSON constructor sets only these, so stockInfo.isOpen() stays false and its
     * relatedTime stays null.
     */
    private boolean open;
    private String openPrice;
    private String indexPoint;
    private String openContent;
    private String increaseContent;
    private String extraTag;
    
    public StockArticle(){
        
    }
    
    /**
     * Missing keys produce defaults instead of exceptions: optDouble gives NaN for a missing or
     * non-numeric "changeValue", and optBoolean gives false for "isOpen". "increase_content" is
     * the only snake_case key. extraInfo and extraTag are not read here and must be set
     * separately.
     */
    public StockArticle(JSONObject json){
        setAuthorImg(json.optString("authorImg"));
        setCoreLogic(json.optString("coreLogic"));
        setStockCode(json.optString("stockCode"));
        setStockName(json.optString("stockName"));
        setRelatedTime(json.optString("relatedTime"));
        setCurrentPrice(json.optString("currentPrice"));
        setArticleId(json.optString("articleId"));
        setOpen(json.optBoolean("isOpen"));
        setOpenPrice(json.optString("openPrice"));
        // The rate is normalized before it reaches stockInfo, so a zero change is never stored
        // with a plus sign.
        setChangeRate(normalizeRate(json.optString("changeRate")));
        setIndexPoint(json.optString("indexPoint"));
        setOpenContent(json.optString("openContent"));
        setIncreaseContent(json.optString("increase_content"));
        setAuthorInfoYield(json.optString("authorInfoYield"));
        setAuthorName(json.optString("authorName"));
        setAuthorInfoTag(json.optString("authorInfoTag"));
        setAuthorPubTime(json.optString("authorPubTime"));
        setChangeValue(json.optDouble("changeValue"));
        setFansCount(json.optString("fansCount"));
        setRecordId(json.optString("recordId"));
    }
    
    /**
     * Turns exactly "+0.00%" into "0.00%" so a zero change shows no sign; any other value, such as
     * "+1.25%" or "-0.00%", passes through unchanged. StockChange applies the same rule in its own
     * JSON constructor.
     */
    private String normalizeRate(String changeRate) {
        if("+0.00%".equals(changeRate)) {
            return "0.00%";
        }
        return changeRate;
    }

    public String getRecordId() {
        return stockInfo.getRecordId();
    }

    public void setRecordId(String recordId) {
        this.stockInfo.setRecordId(recordId);
    }
    
    /**
     * Returns NaN when the source JSON lacked a numeric "changeValue", and every comparison
     * against NaN is false.
     */
    public double getChangeValue() {
        return stockInfo.getChangeValue();
    }

    public void setChangeValue(double changeValue) {
        this.stockInfo.setChangeValue(changeValue);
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
        return stockInfo.getStockName();
    }

    public void setStockName(String stockName) {
        this.stockInfo.setStockName(stockName);
    }

    public String getStockCode() {
        return stockInfo.getStockCode();
    }

    public void setStockCode(String stockCode) {
        this.stockInfo.setStockCode(stockCode);
    }

    public String getCurrentPrice() {
        return stockInfo.getCurrentPrice();
    }

    public void setCurrentPrice(String currentPrice) {
        this.stockInfo.setCurrentPrice(currentPrice);
    }

    public String getChangeRate() {
        return stockInfo.getChangeRate();
    }

    /**
     * Unlike the JSON constructor, this setter does not normalize, so "+0.00%" passed here is
     * stored as given.
     */
    public void setChangeRate(String changeRate) {
        this.stockInfo.setChangeRate(changeRate);
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorImg() {
        return authorImg;
    }

    public void setAuthorImg(String authorImg) {
        this.authorImg = authorImg;
    }

    public String getRelatedTime() {
        return relatedTime;
    }

    public void setRelatedTime(String relatedTime) {
        this.relatedTime = relatedTime;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }
    
    public String getIndexPoint() {
        return indexPoint;
    }

    public void setIndexPoint(String indexPoint) {
        this.indexPoint = indexPoint;
    }

    public String getOpenContent() {
        return openContent;
    }

    public void setOpenContent(String openContent) {
        this.openContent = openContent;
    }

    public String getIncreaseContent() {
        return increaseContent;
    }

    public void setIncreaseContent(String increaseContent) {
        this.increaseContent = increaseContent;
    }
    
    public StockChange getStockInfo() {
        return stockInfo;
    }


    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }
}
