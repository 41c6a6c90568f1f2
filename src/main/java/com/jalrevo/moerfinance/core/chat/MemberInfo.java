/*
 * Per-member settings for a chat. Most server flags are kept as raw strings and turned into
 * booleans or StudioConstants enums by derived getters, while separate boolean fields hold other
 * state. Flags with similar meaning, such as muteFlag and muted or notifyStatus and notifyEnabled,
 * are stored independently, and nothing here keeps them in sync.
 */
package com.jalrevo.moerfinance.core.chat;

import com.jalrevo.moerfinance.core.studio.data.StudioConstants;
import com.jalrevo.moerfinance.core.utils.BoolStringUtils;

/**
 * 成员相关信息
 */
public class MemberInfo {

    private String portrait;
    private boolean selected;
    /**
     * Defaults to true, so a member built with either constructor is shown until setVisible or
     * setVisibleFlag turns it off.
     */
    private boolean visible = true; // 成员列表是否显示该成员

    private boolean notifyEnabled; // 是否打开消息通知
    private boolean topEnabled; // 是否置顶该会话
    private String notifyStatus;
    private String speakFlag;
    private String chatMode; // 聊天模式：0 公开；2 私有。
    private String alias; // 别名/备注名
    private String muteFlag; // 禁言的标志
    private String joinTime; // 加入的时间
    private String roleCode; // 角色类型对应的值
    private String vipFlag; // VIP标志位

    private int level;
    private int rank;

    private boolean muted; // 当前是否被禁言

    private boolean starred; // 是否收藏
    private int count;
    private long joinedAt;
    private boolean banned;
    private boolean kicked;

    public MemberInfo() {
    }

    /**
     * Converts the flags to strings: notify and speak become "true" or "false", and chatMode true
     * gives "0" while false gives "2", which makes isPrivateMode return true. Example: (true,
     * false, false) stores "true", "false", "2".
     */
    public MemberInfo(boolean notifyStatus, boolean speakFlag, boolean chatMode) {
        super();
        this.notifyStatus = String.valueOf(notifyStatus);
        this.speakFlag = String.valueOf(speakFlag);
        this.chatMode = chatMode ? "0" : "2";
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Delegates to BoolStringUtils.isAffirmative on the raw string; hasNotifyStatus and
     * hasSpeakFlag use the same check.
     */
    public boolean hasPortrait() {
        return BoolStringUtils.isAffirmative(portrait) ;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public boolean isTopEnabled() {
        return topEnabled;
    }

    public void setTopEnabled(boolean topEnabled) {
        this.topEnabled = topEnabled;
    }

    public String getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(String notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public boolean hasNotifyStatus() {
        return BoolStringUtils.isAffirmative(notifyStatus) ;
    }

    public String getSpeakFlag() {
        return speakFlag;
    }

    public void setSpeakFlag(String speakFlag) {
        this.speakFlag = speakFlag;
    }

    public boolean hasSpeakFlag() {
        return BoolStringUtils.isAffirmative(speakFlag) ;
    }

    public String getChatMode() {
        return chatMode;
    }

    public void setChatMode(String chatMode) {
        this.chatMode = chatMode;
    }

    public boolean isPrivateMode() {
        // 如果chat_mode为2的时候是私有模式
        return "2".equals(chatMode);
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Returns the raw mute code; the name getMuteFlag is taken by the enum-returning getter below.
     */
    public String getMuteFlagCode() {
        return muteFlag;
    }

    public void setMuteFlag(String muteFlag) {
        this.muteFlag = muteFlag;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    /**
     * Maps "0" to COMMON, "1" to MASTER and "2" to ADMIN. Null or any other code also falls back
     * to COMMON, so an unknown code is indistinguishable from "0".
     */
    public StudioConstants.StudioRole getRole() {
        if ("0".equals(roleCode)) {
            return StudioConstants.StudioRole.COMMON;
        }
        if ("1".equals(roleCode)) {
            return StudioConstants.StudioRole.MASTER;
        }
        if ("2".equals(roleCode)) {
            return StudioConstants.StudioRole.ADMIN;
        }
        return StudioConstants.StudioRole.COMMON;
    }

    /**
     * Maps "0" to MUTE_FLAG_NO, "1" to MUTE_FLAG_24HOURS, "2" to MUTE_FLAG_7DAYS and "3" to
     * MUTE_FLAG_FOREVER; null or any other code counts as not muted. It reads only muteFlag, not
     * the muted boolean.
     */
    public StudioConstants.StudioMuteFlag getMuteFlag() {
        if ("0".equals(muteFlag)) {
            return StudioConstants.StudioMuteFlag.MUTE_FLAG_NO;
        }
        if ("1".equals(muteFlag)) {
            return StudioConstants.StudioMuteFlag.MUTE_FLAG_24HOURS;
        }
        if ("2".equals(muteFlag)) {
            return StudioConstants.StudioMuteFlag.MUTE_FLAG_7DAYS;
        }
        if ("3".equals(muteFlag)) {
            return StudioConstants.StudioMuteFlag.MUTE_FLAG_FOREVER;
        }
        return StudioConstants.StudioMuteFlag.MUTE_FLAG_NO;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRank() {
        return rank;
    }

    /**
     * True only when rank is exactly 1; the default rank of 0 gives false.
     */
    public boolean isFirstRank() {
        return 1 == rank ;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only the exact strings "false" and "0" hide the member; null, "", "FALSE" or "no" all leave
     * it visible.
     */
    public void setVisibleFlag(String visibleFlag) {
        setVisible(!"false".equals(visibleFlag) && !"0".equals(visibleFlag)) ;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    /**
     * Only the exact string "1" counts as VIP; null and "true" do not.
     */
    public boolean isVip() {
        return "1".equals(vipFlag) ;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getJoinedAt() {
        return joinedAt;
    }

    public void setJoinedAt(long joinedAt) {
        this.joinedAt = joinedAt;
    }

    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public boolean isKicked() {
        return kicked;
    }

    public void setKicked(boolean kicked) {
        this.kicked = kicked;
    }

}
