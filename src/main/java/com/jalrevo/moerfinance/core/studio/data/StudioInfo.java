/*
 * Extends ChatSession and keeps its id, name and type in the session's own fields, so a studio can
 * be used wherever a chat session is expected. The remaining fields belong only to the studio and
 * start null.
 */
package com.jalrevo.moerfinance.core.studio.data;

import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.subscription.StudioSubscription;

/**
 * 直播间会话：群id即会话id，名称即会话名称（getAvatar 给的也是名称，作页面标题），头像即会话头像；另有简介、公告、主题、嘉宾与订阅信息
 */
public class StudioInfo extends ChatSession {

    /** 简介 */
    private String brief;
    /** 公告 */
    private String notice;
    private String topic;
    /** 嘉宾（主持人） */
    private StudioUser host;
    /**
     * subscribeInfo and subscription are separate objects, each null until its own setter is
     * called.
     */
    private SubscribeInfo subscribeInfo;
    private StudioSubscription subscription;

    /** 订阅设置：当前用户能否订阅 */
    public static class SubscribeInfo {
        /**
         * Fixed at construction with no setter, so changing it means building a new SubscribeInfo.
         */
        private final boolean subscribable;

        public SubscribeInfo(boolean subscribable) {
            this.subscribable = subscribable;
        }

        public boolean isSubscribable() {
            return subscribable;
        }
    }

    /**
     * getId and getGroupId both return the chat id, and setGroupId writes it, so all three work on
     * one value.
     */
    public String getId() {
        return getChatId();
    }

    public String getGroupId() {
        return getChatId();
    }

    public void setGroupId(String groupId) {
        setChatId(groupId);
    }

    /**
     * Name, title text and avatar all read the session's nick name, so setName changes all three.
     */
    public String getName() {
        return getNickName();
    }

    public void setName(String name) {
        setNickName(name);
    }

    public String getTitleText() {
        return getNickName();
    }

    public String getAvatar() {
        return getNickName();
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getTopic() {
        return topic;
    }

    /** 会话类型即直播间的类型："1"直播间，"2"群 */
    @Override
    public String getChatType() {
        // Returns whatever getType holds, with no mapping or default applied.
        return getType();
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public StudioUser getHost() {
        return host;
    }

    public void setHost(StudioUser host) {
        this.host = host;
    }

    public SubscribeInfo getSubscribeInfo() {
        return subscribeInfo;
    }

    public void setSubscribeInfo(SubscribeInfo subscribeInfo) {
        this.subscribeInfo = subscribeInfo;
    }

    public StudioSubscription getSubscription() {
        return subscription;
    }

    public void setSubscription(StudioSubscription subscription) {
        this.subscription = subscription;
    }
}
