/*
 * Holds one page of user search results as a plain data object with getters only; nothing here
 * sets the fields, so they keep their defaults (a null list, a zero total) until something outside
 * fills them.
 */
package com.jalrevo.moerfinance.search.model;

import java.util.List;

/**
 * 用户搜索结果（一页）。
 */
public class Users {
    private List<ListBean> list;
    private int totalRecord;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    /**
     * Every user attribute, userLevel included, is kept as a String.
     */
    public static class ListBean {
        private String userId;
        private String userName;
        private String userImg;
        private String userDes;
        private String userLevel;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getUserDes() {
            return userDes;
        }

        public String getUserLevel() {
            return userLevel;
        }
    }
}
