/*
 * A feed entry about one stock, built on ArticleInfo, which adds the stock's code and name, where
 * the stock appears, a label type, and the other stocks the same entry involves.
 */
package com.jalrevo.moerfinance.core.preferencestock;

import com.jalrevo.moerfinance.core.article.ArticleInfo;

import java.util.List;

/**
 * 个股动态：一条与某只股票相关的动态（文章、点评、问答、直播消息、新闻公告研报），
 * 带股票代码、名称、股票出现的位置和标签类型，以及同条动态涉及的其他股票。
 */
public class StockItem extends ArticleInfo {

    private String stockCode;
    private String stockName;
    private String stockAppearLocation;
    private String labelType;
    /**
     * Holds more entries of this same type, one per other stock in the entry; it stays null until
     * set, because no default list is created here.
     */
    private List<StockItem> otherStocks;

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

    public String getStockAppearLocation() {
        return stockAppearLocation;
    }

    public void setStockAppearLocation(String stockAppearLocation) {
        this.stockAppearLocation = stockAppearLocation;
    }

    public String getLabelType() {
        return labelType;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public List<StockItem> getOtherStocks() {
        return otherStocks;
    }

    public void setOtherStocks(List<StockItem> otherStocks) {
        this.otherStocks = otherStocks;
    }
}
