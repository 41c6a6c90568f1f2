/*
 * One page of live-room results: the list, a total count and a liveType, all read-only through
 * getters. Each ListBean holds a message's room id and name, message id, topic, content, author
 * image, user level, time and chatType.
 */
package com.jalrevo.moerfinance.search.model;

import java.util.List;

/**
 * 直播间搜索结果（一页）。
 */
public class LiveRooms {
    /**
     * Null if never filled, so callers need a null check before iterating.
     */
    private List<ListBean> list;
    private int totalRecord;
    private int liveType;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public int getLiveType() {
        return liveType;
    }

    public static class ListBean {
        private String id;
        private String liveRoomId;
        private String liveRoomName;
        private String messageId;
        private String topic;
        private String content;
        private String authorImg;
        private String userLevel;
        private String createTime;
        /**
         * int fields such as chatType and liveType default to 0 when the source omits them, so a 0
         * cannot be told apart from an absent value.
         */
        private int chatType;

        public String getId() {
            return id;
        }

        public String getLiveRoomId() {
            return liveRoomId;
        }

        public String getLiveRoomName() {
            return liveRoomName;
        }

        public String getMessageId() {
            return messageId;
        }

        public String getTopic() {
            return topic;
        }

        public String getContent() {
            return content;
        }

        public String getAuthorImg() {
            return authorImg;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getChatType() {
            return chatType;
        }
    }
}
