/*
 * Holds a parsed message bar: an id string, a back time and one flat list in which regular
 * messages and recommendations are mixed and told apart by their type.
 * NewsManager.parseMessageList fills it, adding every message entry before any recommendation
 * entry.
 */
package com.jalrevo.moerfinance.core.news;

import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.List;

public class MessageList {

    /**
     * Type tags set on each item by the parser: TYPE_MESSAGE items carry a title and create time,
     * and TYPE_RECOMMEND items carry a title and url.
     */
    public static final String TYPE_MESSAGE = "1";
    public static final String TYPE_RECOMMEND = "2";

    private String messageIds;
    private String backTime;
    private List<MessageItem> messageItems;

    /**
     * Returns "" in place of null or empty, so callers can concatenate or send the value without a
     * null check.
     */
    public String getMessageIds() {
        return TextViewUtils.isEmptyOrNull(messageIds) ? "" : messageIds;
    }

    public void setMessageIds(String messageIds) {
        this.messageIds = messageIds;
    }

    public List<MessageItem> getMessageItems() {
        return messageItems;
    }

    public void setMessageItems(List<MessageItem> messageItems) {
        this.messageItems = messageItems;
    }

    public String getBackTime() {
        return TextViewUtils.isEmptyOrNull(backTime) ? "" : backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    public static class MessageItem {

        private String title;
        private String createTime;
        private String url;
        private String type;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return TextViewUtils.isEmptyOrNull(createTime) ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

}
