/*
 * One page of article and viewpoint results, with a total match count. Each ListBean gives the id
 * that SynthesisView opens and the title and author it shows.
 */
package com.jalrevo.moerfinance.search.model;

import java.util.List;

/**
 * 文章/观点搜索结果（一页）。
 */
public class Articles {
    /**
     * Has no setter. It stays null if the source data had no list, and totalRecord then stays 0.
     */
    private List<ListBean> list;
    private int totalRecord;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String authorName;
        private String createTime;
        private String price;
        private List<String> relateStocks;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPrice() {
            return price;
        }

        public List<String> getRelateStocks() {
            return relateStocks;
        }
    }
}
