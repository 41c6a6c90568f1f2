/*
 * Read-only panel model that joins a header (title, category, update time, footer), one
 * StockSummary, a list of StockDetail rows and two lists of rows.
 */
package com.jalrevo.moerfinance.core.preferencestock.entity.panel;

import java.util.ArrayList;

/**
 * 股本股东面板：标题、类别、更新时间、脚注，限售解禁摘要，股东户数变化明细，十大股东与十大流通股东。
 */
public class StockPanel {

    private String title;
    private String category;
    private String updateTime;
    private String footer;
    private StockSummary summary;
    private ArrayList<StockDetail> detailList;
    /**
     * Both lists use the StockItem row of this package, not the feed entry of the same name;
     * either list may be null when the data lacks it.
     */
    private ArrayList<StockItem> topList;
    private ArrayList<StockItem> bottomList;

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getFooter() {
        return footer;
    }

    public StockSummary getSummary() {
        return summary;
    }

    public ArrayList<StockDetail> getDetailList() {
        return detailList;
    }

    public ArrayList<StockItem> getTopList() {
        return topList;
    }

    public ArrayList<StockItem> getBottomList() {
        return bottomList;
    }
}
