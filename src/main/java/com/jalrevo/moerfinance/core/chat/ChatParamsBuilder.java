/*
 * Fluent builder for ChatParams: each with method stores one value and returns the builder for
 * chaining, and build passes all eight values to the ChatParams constructor. Unset strings stay
 * null and unset flags stay false.
 */
package com.jalrevo.moerfinance.core.chat;

/**
 * 聊天页面参数的构建类
 *
 */
public class ChatParamsBuilder {

    private String chatId;
    private String nickName;
    private String portraitUrl;
    private String subtitle;
    /**
     * Also picks show_type in ChatLauncher: true gives 5 and false gives 6 for non-secretary
     * sessions.
     */
    private boolean showInList; // 是否展示在会话列表
    /**
     * ChatLauncher stores this as the favorite flag of a newly created session.
     */
    private boolean showNotice;
    private boolean allowReply; // 是否允许回复
    /**
     * ChatLauncher stores this through setRemark2 on a newly created session.
     */
    private String extra;

    public ChatParamsBuilder withChatId(String chatId) {
        this.chatId = chatId;
        return this;
    }

    public ChatParamsBuilder withNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public ChatParamsBuilder withPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
        return this;
    }

    public ChatParamsBuilder withSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public ChatParamsBuilder withShowInList(boolean showInList) {
        this.showInList = showInList;
        return this;
    }

    public ChatParamsBuilder withShowNotice(boolean showNotice) {
        this.showNotice = showNotice;
        return this;
    }

    public ChatParamsBuilder withAllowReply(boolean allowReply) {
        this.allowReply = allowReply;
        return this;
    }

    public ChatParamsBuilder withExtra(String extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Can be called more than once; each call reads the builder's current values.
     */
    public ChatParams build() {
        return new ChatParams(chatId, nickName, portraitUrl, subtitle, showInList, showNotice, allowReply, extra);
    }
}
