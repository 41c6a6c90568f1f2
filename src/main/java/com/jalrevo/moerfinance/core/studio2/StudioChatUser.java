/*
 * Adapts a chat session to a single studio user and mirrors the id, name and portrait into an
 * attached StudioUser. The constructor builds that StudioUser and a default MemberInfo before any
 * setter runs. This matters because the overridden setChatId, setSubtitle and setPortraitUrl write
 * through getStudioUser, and setEnabled and setSelected write through getMemberInfo. Extra setters
 * such as setUid, setUserName and setImage route through those overrides. The FlagSettings flags
 * are stored in fields whose names differ from the interface's.
 */
package com.jalrevo.moerfinance.core.studio2;

import com.jalrevo.moerfinance.api.FlagSettings;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.chat.MemberInfo;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;

public class StudioChatUser extends ChatSession implements FlagSettings {
    private boolean blocked;
    private String alias;
    private String remark;
    private boolean notify;
    private boolean muted;
    private boolean inBlacklist;
    private boolean pinned;

    public StudioChatUser() {
        initStudio();
        initChatConfig();
    }

    @Override
    public void setChatId(String chatId) {
        super.setChatId(chatId);
        // The session nickname takes the chat id, not the display name: after setUid("42") and
        // setUserName("Ann"), getNickName() returns "42" while getName() returns "Ann".
        setNickName(chatId);

        StudioUser user = getStudioUser();
        user.setId(chatId);
        user.setUuid(chatId);
    }

    @Override
    public void setSubtitle(String subtitle) {
        super.setSubtitle(subtitle);

        StudioUser user = getStudioUser();
        user.setNickName(subtitle);
        // The subtitle is stored as both the StudioUser's nickname and its alias.
        user.setAlias(subtitle);
    }

    @Override
    public void setPortraitUrl(String portraitUrl) {
        super.setPortraitUrl(portraitUrl);

        StudioUser user = getStudioUser();
        user.setPortraitUrl(portraitUrl);
    }

    private void initStudio() {
        StudioUser user = new StudioUser();
        // New users start with user type "1" until setUserType replaces it.
        user.setUserType("1");
        setStudioUser(user);
    }

    private void initChatConfig() {
        MemberInfo info = new MemberInfo();
        // MemberInfo starts with these defaults, including mute flag "0", which is the same value
        // setSelected(false) writes back.
        info.setNotifyStatus("true");
        info.setChatMode("0");
        info.setAlias("");
        info.setMuteFlag("0");
        info.setJoinTime("");
        info.setSpeakFlag("false");
        info.setRoleCode("0");
        info.setLevel(0);
        info.setRank(0);
        info.setPortrait("false");
        info.setVisible(false);
        setMemberInfo(info);
    }

    private boolean followed;
    private boolean follow;
    private boolean messageBoard;

    /** 对方用户id，即会话id */
    public String getUserId() {
        return getChatId();
    }

    public void setUid(String uid) {
        setChatId(uid);
    }

    /**
     * Reads the StudioUser nickname that setSubtitle fills, not the session's own nickname.
     */
    public String getName() {
        return getStudioUser().getNickName();
    }

    public void setUserName(String userName) {
        setSubtitle(userName);
    }

    public String getPortrait() {
        return getPortraitUrl();
    }

    public void setImage(String image) {
        setPortraitUrl(image);
    }

    public String getDescription() {
        return getSummary();
    }

    public void setDesc(String desc) {
        setSummary(desc);
    }

    public String getUserType() {
        return getStudioUser().getUserType();
    }

    public void setUserType(String userType) {
        getStudioUser().setUserType(userType);
    }

    /** 是否在我的黑名单里，即黑名单开关的状态 */
    public void setInBlack(boolean inBlack) {
        setFavorite(inBlack);
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setMessageBoard(boolean messageBoard) {
        this.messageBoard = messageBoard;
    }

    public String getRemark2() {
        return remark;
    }

    public void setRemark2(String remark) {
        this.remark = remark;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * This alias field is separate from the StudioUser alias that setSubtitle writes; changing one
     * leaves the other as it was.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * blocked is its own flag: setInBlack changes isFavorite but leaves isBlocked unchanged.
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Fixed at "5" for every instance; StudioGroupInfo returns "2".
     */
    @Override
    public String getChatType() {
        return "5";
    }

    /**
     * The FlagSettings visible flag is kept in the field named muted.
     */
    @Override
    public boolean isVisible() {
        return muted;
    }

    @Override
    public void setVisible(boolean muted) {
        this.muted = muted;
    }

    @Override
    public boolean isEnabled() {
        // The enabled state is MemberInfo's visible flag.
        return getMemberInfo().isVisible();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The flag is stored as the text "true" or "false".
        getMemberInfo().setVisibleFlag(String.valueOf(enabled));
    }

    @Override
    public boolean isFavorite() {
        return inBlacklist;
    }

    @Override
    public void setFavorite(boolean inBlacklist) {
        this.inBlacklist = inBlacklist;
    }

    @Override
    public boolean isSelected() {
        return pinned;
    }

    @Override
    public void setSelected(boolean pinned) {
        this.pinned = pinned;
        // Pinning sets MemberInfo's mute flag to "3" and unpinning sets it back to "0", so the two
        // stay in step only when they are changed through this method.
        getMemberInfo().setMuteFlag(pinned ? "3" : "0");
    }

    @Override
    public boolean isExpanded() {
        // The expanded flag is kept in the field named notify.
        return notify;
    }

    @Override
    public void setExpanded(boolean notify) {
        this.notify = notify;
    }

}
