/*
 * Plain holder for one list article: many string fields set one by one, a few booleans, and a
 * nested StockInfo. Every value is stored exactly as given, with no parsing or defaults. Numbers
 * such as prices, yields and counts stay text, and unset fields read as null or false. Several
 * getters are named for what the list shows rather than for the field they return.
 */
package com.jalrevo.moerfinance.core.article.interaction;

import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;

/**
 * An article as the article lists (by author, newest, income ranking of a stock) show it: title,
 * author, time, price and yields, the stock it names, and its star and follow marks.
 */
public class ArticleListItem {
    /**
     * Counts, times, prices and yields below are all strings; nothing here turns them into
     * numbers, so formatting and parsing are left to whoever reads them.
     */
    private String commentCount;
    private String userType;
    private String pubTime;
    private String articleId;
    private String title;
    private String userId;
    private String portraitUrl;
    /**
     * price and articlePrice are two separate fields; setting one leaves the other as it was.
     */
    private String price;
    private String mainStockCode;
    private String userName;
    private String mainStockName;
    /**
     * Four span yields plus yield, each independent; setting one never changes another.
     */
    private String totalYield;
    private String weekYield;
    private String monthYield;
    private String articleYield;
    /**
     * collectType, zanType and authorZan are kept as raw strings, unlike the boolean marks further
     * down.
     */
    private String collectType;
    private String zanType;
    private String collectionId;
    private String summary;
    private String authorZan;
    private String feedTime;
    /**
     * tryReadStatus and articleStatus are raw status strings; no set of accepted values is checked
     * here.
     */
    private String tryReadStatus;
    private String type;
    private String sourceUrl;
    private String articleStatus;
    /**
     * stockCode and stockName are separate from mainStockCode and mainStockName; the getters read
     * only this pair.
     */
    private String stockCode;
    private String stockName;
    /**
     * Read back by getTitleValue.
     */
    private String operatePrice;
    /**
     * Read back by getIncomeRate; a missing yield gives null, not zero.
     */
    private String yield;
    /**
     * Read back by getHoldTime.
     */
    private String cgTime;
    private String headImage;
    private String authorHeadImg;
    private String moerStarDesc;
    private String moerStarSubtitle;
    private String articlePrice;
    private String newestArticleId;
    private String newestArticleTitle;
    private String oneBar;
    private String secondBar;
    private String secondBarName;
    /**
     * Booleans default to false, so an item whose setter was never called reads as not attended,
     * not starred and without yield.
     */
    private boolean update;
    private boolean haveStock;
    private boolean topFlag;
    private boolean attention;
    private boolean moerStar;
    private boolean hasMoerStarDesc;
    private boolean hasYield;
    private boolean newHave;
    /**
     * Stored by reference; may be null.
     */
    private StockInfo stockInfo;

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setMainStockCode(String mainStockCode) {
        this.mainStockCode = mainStockCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMainStockName(String mainStockName) {
        this.mainStockName = mainStockName;
    }

    public void setTotalYield(String totalYield) {
        this.totalYield = totalYield;
    }

    public void setWeekYield(String weekYield) {
        this.weekYield = weekYield;
    }

    public void setMonthYield(String monthYield) {
        this.monthYield = monthYield;
    }

    public void setArticleYield(String articleYield) {
        this.articleYield = articleYield;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public void setZanType(String zanType) {
        this.zanType = zanType;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setAuthorZan(String authorZan) {
        this.authorZan = authorZan;
    }

    public void setFeedTime(String feedTime) {
        this.feedTime = feedTime;
    }

    public void setTryReadStatus(String tryReadStatus) {
        this.tryReadStatus = tryReadStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setArticleStatus(String articleStatus) {
        this.articleStatus = articleStatus;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setOperatePrice(String operatePrice) {
        this.operatePrice = operatePrice;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public void setCgTime(String cgTime) {
        this.cgTime = cgTime;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setAuthorHeadImg(String authorHeadImg) {
        this.authorHeadImg = authorHeadImg;
    }

    public void setMoerStarDesc(String moerStarDesc) {
        this.moerStarDesc = moerStarDesc;
    }

    public void setMoerStarSubtitle(String moerStarSubtitle) {
        this.moerStarSubtitle = moerStarSubtitle;
    }

    public void setArticlePrice(String articlePrice) {
        this.articlePrice = articlePrice;
    }

    public void setNewestArticleId(String newestArticleId) {
        this.newestArticleId = newestArticleId;
    }

    public void setNewestArticleTitle(String newestArticleTitle) {
        this.newestArticleTitle = newestArticleTitle;
    }

    public void setOneBar(String oneBar) {
        this.oneBar = oneBar;
    }

    public void setSecondBar(String secondBar) {
        this.secondBar = secondBar;
    }

    public void setSecondBarName(String secondBarName) {
        this.secondBarName = secondBarName;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public void setHaveStock(boolean haveStock) {
        this.haveStock = haveStock;
    }

    public void setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public void setMoerStar(boolean moerStar) {
        this.moerStar = moerStar;
    }

    public void setHasMoerStarDesc(boolean hasMoerStarDesc) {
        this.hasMoerStarDesc = hasMoerStarDesc;
    }

    public void setHasYield(boolean hasYield) {
        this.hasYield = hasYield;
    }

    public void setNewHave(boolean newHave) {
        this.newHave = newHave;
    }

    public void setStockInfo(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    /**
     * The name shown is userName, as set through setUserName.
     */
    public String getName() {
        return userName;
    }

    /**
     * The time shown is pubTime; feedTime and cgTime are separate fields.
     */
    public String getTime() {
        return pubTime;
    }

    /**
     * Returns the operate price string as set, without any formatting.
     */
    public String getTitleValue() {
        return operatePrice;
    }

    /**
     * Returns the yield string unchanged, so any percent sign or plus/minus sign comes from the
     * server value.
     */
    public String getIncomeRate() {
        return yield;
    }

    /**
     * Returns cgTime, the value given to setCgTime.
     */
    public String getHoldTime() {
        return cgTime;
    }

    /**
     * Returns moerStarDesc, which may be null even when isCrown is true, since the two are set
     * separately.
     */
    public String getCrownText() {
        return moerStarDesc;
    }

    /**
     * False until setAttention(true) is called.
     */
    public boolean isAttention() {
        return attention;
    }

    /**
     * Reads moerStar; independent of isCrown, which reads hasMoerStarDesc.
     */
    public boolean isStar() {
        return moerStar;
    }

    public boolean isCrown() {
        return hasMoerStarDesc;
    }

    /**
     * True only after setHasYield(true); it reads the hasYield flag, not whether yield is
     * non-null.
     */
    public boolean hasStockMessage() {
        return hasYield;
    }
}
