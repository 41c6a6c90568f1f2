/*
 * Plain data holder for one page of newsflashes. The times and the update count are kept as
 * strings for callers to parse, and only the list has a setter.
 */
package com.jalrevo.moerfinance.newsflash.model;

import java.util.List;

/**
 * 快讯列表：一页快讯，及其最早、最晚时间（翻页与查新用）和新增条数。
 */
public class NewsflashListBean {
    private List<Newsflash> newsflashList;
    private String firstTime;
    private String lastTime;
    private String updateCount;

    public List<Newsflash> getNewsflashList() {
        return newsflashList;
    }

    public void setNewsflashList(List<Newsflash> newsflashList) {
        this.newsflashList = newsflashList;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getUpdateCount() {
        return updateCount;
    }
}
