/*
 * A mutable holder for one group's membership state and private-message counters. The two status
 * strings have setters but no getters here, while the count and the time can be both set and read.
 */
package com.jalrevo.moerfinance.core.chat;

/**
 * 会话所在群（私密直播间）的信息：加入状态、是否成员，以及老师当天发送私聊的条数与时间
 */
public class GroupInfo {

    private String joinStatus; // 加入状态："1"已加入
    private String isMember; // 是否为成员："true"/"false"
    /**
     * Stays 0 until set; nothing in this class resets it.
     */
    private int privateMessageCount; // 当天发送的私聊条数
    /**
     * Stays 0 until set; this class fixes no unit for it.
     */
    private long privateMessageTime; // 最后一次发送私聊的时间

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public int getPrivateMessageCount() {
        return privateMessageCount;
    }

    public void setPrivateMessageCount(int privateMessageCount) {
        this.privateMessageCount = privateMessageCount;
    }

    public long getPrivateMessageTime() {
        return privateMessageTime;
    }

    public void setPrivateMessageTime(long privateMessageTime) {
        this.privateMessageTime = privateMessageTime;
    }
}
