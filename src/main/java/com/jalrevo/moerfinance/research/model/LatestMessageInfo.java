/*
 * Holds one Gson-parsed page of messages: lastTime, collectFlag, and a list of message entries
 * under the key message_list. Each entry keeps its day, time and content as strings. Each entry
 * also carries a flag kept only on screen, so the row's expanded state survives when rows are
 * rebound.
 */
package com.jalrevo.moerfinance.research.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the commodity monitor's latest messages, with the time to ask the next page from and whether the reader subscribed.
 */
public class LatestMessageInfo {

    @SerializedName("lastTime")
    private String lastTime;
    /**
     * A primitive boolean, so it reads false when the key is absent.
     */
    @SerializedName("collectFlag")
    private boolean collectFlag;
    /**
     * The field and its accessors keep the underscore name of the JSON key.
     */
    @SerializedName("message_list")
    private List<MessageListBean> message_list;

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public List<MessageListBean> getMessage_list() {
        return message_list;
    }

    public void setMessage_list(List<MessageListBean> message_list) {
        this.message_list = message_list;
    }
    /**
     * Static, so Gson can create entries on its own while it parses the list.
     */
    public static class MessageListBean {

        /**
         * dateWeek and newsTime are separate strings as sent, and neither is parsed here.
         */
        @SerializedName("dateWeek")
        private String dateWeek;
        @SerializedName("newsTime")
        private String newsTime;
        @SerializedName("newsContent")
        private String newsContent;

        public String getDateWeek() {
            return dateWeek;
        }

        public void setDateWeek(String dateWeek) {
            this.dateWeek = dateWeek;
        }

        public String getNewsTime() {
            return newsTime;
        }

        public void setNewsTime(String newsTime) {
            this.newsTime = newsTime;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public void setNewsContent(String newsContent) {
            this.newsContent = newsContent;
        }
        /**
         * Whether the row shows its whole text; kept on the screen only, not sent by the server.
         */
        private transient boolean expendInList;

        /**
         * Because the field is transient, Gson neither reads nor writes it. Every freshly parsed
         * entry therefore starts at false, that is, collapsed, and a reload resets it.
         */
        public boolean isExpendInList() {
            return expendInList;
        }

        /**
         * Set by the screen when a row is toggled; it lives only as long as this object.
         */
        public void setExpendInList(boolean expendInList) {
            this.expendInList = expendInList;
        }
    }
}
