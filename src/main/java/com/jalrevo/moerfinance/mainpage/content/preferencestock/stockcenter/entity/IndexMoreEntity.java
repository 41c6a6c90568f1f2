/*
 * Models the index list response: an envelope with code, message and a ResultBean holding three
 * lists of index quotes. IndexMoreAdapter shows one section per list. It copies entries of the
 * futures and other bean types into IndexHsBean before display. Every class is a plain holder of
 * private fields with one getter and one setter each and no validation. Any field therefore stays
 * null, or 0 for code, until it is set.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity;

import java.util.List;

public class IndexMoreEntity {

    /**
     * Envelope fields: an unset code reads 0, and message and result read null.
     */
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Getters hand back the stored list itself, so a caller that changes that list changes this
     * object's data.
     */
    public static class ResultBean {
        /**
         * IndexMoreAdapter reports its three rows only when this list is non-null; it does not
         * check the other two lists.
         */
        private List<IndexHsBean> index_hs;
        private List<IndexQhBean> index_qh;
        private List<IndexOtherBean> index_other;

        public List<IndexHsBean> getIndex_hs() {
            return index_hs;
        }

        public void setIndex_hs(List<IndexHsBean> index_hs) {
            this.index_hs = index_hs;
        }

        public List<IndexQhBean> getIndex_qh() {
            return index_qh;
        }

        public void setIndex_qh(List<IndexQhBean> index_qh) {
            this.index_qh = index_qh;
        }

        public List<IndexOtherBean> getIndex_other() {
            return index_other;
        }

        public void setIndex_other(List<IndexOtherBean> index_other) {
            this.index_other = index_other;
        }

        /**
         * All five values are Strings, including the numeric-looking current_point, change_value
         * and change_rate, so any arithmetic needs the caller to parse them.
         */
        public static class IndexHsBean {

            private String change_value;
            private String index_code;
            private String current_point;
            private String change_rate;
            private String index_name;

            public String getIndex_name() {
                return index_name;
            }

            public void setIndex_name(String index_name) {
                this.index_name = index_name;
            }

            public String getChange_value() {
                return change_value;
            }

            public void setChange_value(String change_value) {
                this.change_value = change_value;
            }

            public String getIndex_code() {
                return index_code;
            }

            public void setIndex_code(String index_code) {
                this.index_code = index_code;
            }

            public String getCurrent_point() {
                return current_point;
            }

            public void setCurrent_point(String current_point) {
                this.current_point = current_point;
            }

            public String getChange_rate() {
                return change_rate;
            }

            public void setChange_rate(String change_rate) {
                this.change_rate = change_rate;
            }
        }

        /**
         * Has the same five String fields as IndexHsBean but is an unrelated type. That is why the
         * adapter copies each field across instead of passing the list through.
         */
        public static class IndexQhBean {

            private String change_value;
            private String index_code;
            private String current_point;
            private String change_rate;
            private String index_name;

            public String getIndex_name() {
                return index_name;
            }

            public void setIndex_name(String index_name) {
                this.index_name = index_name;
            }

            public String getChange_value() {
                return change_value;
            }

            public void setChange_value(String change_value) {
                this.change_value = change_value;
            }

            public String getIndex_code() {
                return index_code;
            }

            public void setIndex_code(String index_code) {
                this.index_code = index_code;
            }

            public String getCurrent_point() {
                return current_point;
            }

            public void setCurrent_point(String current_point) {
                this.current_point = current_point;
            }

            public String getChange_rate() {
                return change_rate;
            }

            public void setChange_rate(String change_rate) {
                this.change_rate = change_rate;
            }
        }

        /**
         * Again the same five fields with no shared supertype; its getters are declared in a
         * different order, which changes nothing.
         */
        public static class IndexOtherBean {

            private String change_value;
            private String index_code;
            private String current_point;
            private String change_rate;
            private String index_name;

            public String getChange_value() {
                return change_value;
            }

            public void setChange_value(String change_value) {
                this.change_value = change_value;
            }

            public String getIndex_code() {
                return index_code;
            }

            public void setIndex_code(String index_code) {
                this.index_code = index_code;
            }

            public String getCurrent_point() {
                return current_point;
            }

            public void setCurrent_point(String current_point) {
                this.current_point = current_point;
            }

            public String getChange_rate() {
                return change_rate;
            }

            public void setChange_rate(String change_rate) {
                this.change_rate = change_rate;
            }

            public String getIndex_name() {
                return index_name;
            }

            public void setIndex_name(String index_name) {
                this.index_name = index_name;
            }
        }
    }
}
