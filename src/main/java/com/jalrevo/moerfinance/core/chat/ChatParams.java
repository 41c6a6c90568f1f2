/*
 * Holds the fixed values an open one-to-one chat needs: the other side's id, name, picture and
 * subtitle, three on/off switches and one extra string. Every field is final and set once by the
 * constructor, and only getters read them, so an instance never changes after it is built.
 */
package com.jalrevo.moerfinance.core.chat;

/**
 * 打开一个一对一会话所需的参数，由{@link ChatParamsBuilder}生成
 */
public class ChatParams {

    private final String chatId;
    private final String nickName;
    private final String portraitUrl;
    private final String subtitle;
    private final boolean showInList;
    private final boolean showNotice;
    private final boolean allowReply;
    private final String extra;

    /**
     * Takes the values in field order and checks none of them, so a null string comes back as null
     * from its getter. The three booleans sit between subtitle and extra, so a call that swaps two
     * of them still compiles.
     */
    public ChatParams(String chatId, String nickName, String portraitUrl, String subtitle, boolean showInList,
                      boolean showNotice, boolean allowReply, String extra) {
        this.chatId = chatId;
        this.nickName = nickName;
        this.portraitUrl = portraitUrl;
        this.subtitle = subtitle;
        this.showInList = showInList;
        this.showNotice = showNotice;
        this.allowReply = allowReply;
        this.extra = extra;
    }

    public String getChatId() {
        return chatId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isShowInList() {
        return showInList;
    }

    public boolean isShowNotice() {
        return showNotice;
    }

    public boolean isAllowReply() {
        return allowReply;
    }

    public String getExtra() {
        return extra;
    }
}
