/*
 * Read-only holder with no setters. sendTime is a boxed Long, so callers must allow for null
 * before unboxing it.
 */
package com.jalrevo.moerfinance.core.studio.data;

/**
 * 发送消息后服务器给出的消息id与发送时间（毫秒）
 */
public class MessageMeta {

    private String mid;
    private Long sendTime;

    public String getMid() {
        return mid;
    }

    public Long getSendTime() {
        return sendTime;
    }

    @Override
    public String toString() {
        return "MessageMeta{mid=" + mid + ", sendTime=" + sendTime + "}";
    }
}
