/*
 * Holds the stock code, name and market that each detail tab page is given before it is set up. By
 * default a page reports that it cannot be refreshed, and refresh does nothing. The class is
 * abstract and leaves the ScrollableContainer method to its subclasses.
 */
package com.jalrevo.moerfinance.preferencestock.detail;

import android.content.Context;

import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.headerviewpager.ScrollableHelper;

/**
 * 详情页 Tab 子页基类
 */
public abstract class BaseDetailPage extends BaseViewGroup implements ScrollableHelper.ScrollableContainer {

    private String stockCode;
    private String stockName;
    private String stockMarket;

    public BaseDetailPage(Context context) {
        super(context);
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

    public String getStockMarket() {
        return stockMarket;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    /**
     * Subclasses that support refreshing override both this and refresh.
     */
    public boolean isRefreshable() {
        return false;
    }

    public void refresh() {
    }

}
