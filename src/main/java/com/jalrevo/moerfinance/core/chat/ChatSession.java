/*
 * Mutable model of one conversation row. It holds plain fields for identity, display text, last
 * message, unread and sort data, plus the owning StudioUser, the current member's MemberInfo and a
 * GroupInfo. Subclasses for fixed system conversations fill these fields in their constructors and
 * override getChatType, which ChatLauncher reads when choosing how to open the chat. StudioManager
 * keeps the sessions, ChatLauncher adds new ones to it, and equality rests on the chat id alone.
 */
package com.jalrevo.moerfinance.core.chat;

import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

/**
 * 具体会话对象,用于表示一个聊天会话
 */
public class ChatSession {

    private String chatId; // 会话 id
    private String nickName; // 会话名称
    private String portraitUrl; // 头像地址
    private String subtitle; // 副标题
    private String summary; // 摘要
    /**
     * The system session subclasses set remark, extra, summary, subtitle and portraitUrl all to
     * the same display name.
     */
    private String remark;
    private String extra; // 附加内容
    private String status;
    private StudioUser studioUser; // 会话对应的用户
    private String lastContent;
    private MemberInfo memberInfo;
    private String ownerId;
    private String role; // 角色类型
    private String type; // 会话类型："1"直播间，"2"群
    private String pinned; // 是否置顶

    private String ext;
    private long lastTimestamp;
    private StudioMessage lastMessage; // 最后一条消息
    private int unreadCount; // 未读数量
    private long lastReadTime; // 最后阅读时间

    private String sortKey; // 会话排序 key
    private String draft; // 草稿
    private String lastSender; // 最后发送人
    /**
     * Final and created with the session, so getGroupInfo always returns the same instance and
     * callers update it in place rather than replacing it.
     */
    private final GroupInfo groupInfo = new GroupInfo(); // 所在群的信息

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** 会话的主人（直播间主持人、群主或私聊的对方），即会话对应的用户 */
    public StudioUser getOwner() {
        return studioUser;
    }

    public StudioUser getStudioUser() {
        return studioUser;
    }

    public void setStudioUser(StudioUser studioUser) {
        this.studioUser = studioUser;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    /**
     * False only when lastContent is exactly "1"; null or any other content counts as not hidden.
     */
    public boolean isNotHidden() {
        return !"1".equals(getLastContent());
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public StudioMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(StudioMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    /**
     * Two sessions are equal when their chat ids match exactly, case-sensitive. This session's
     * chat id must be non-null; if the other's is null they compare unequal.
     */
    @Override
    public boolean equals(Object object) {
        return object != null && object instanceof ChatSession && getChatId().equals(((ChatSession) object).getChatId());
    }

    /**
     * Base sessions report the CHAT_TYPE_KEY string, and the system session subclasses override it
     * with their TYPE_ constant. ChatLauncher's secretary check therefore matches only a session
     * whose override returns TYPE_SECRETARY.
     */
    public String getChatType() {
        return ChatConstants.CHAT_TYPE_KEY;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPinned() {
        return pinned;
    }

    public void setPinned(String pinned) {
        this.pinned = pinned;
    }

    /**
     * Only the exact string "1" counts as pinned; null, "0" or "true" do not.
     */
    public boolean isPinned() {
        return "1".equals(pinned);
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getLastSender() {
        return lastSender;
    }

    public void setLastSender(String lastSender) {
        this.lastSender = lastSender;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }
}
