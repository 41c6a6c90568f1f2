package com.jalrevo.moerfinance.core.studio.data;

import java.util.List;

/**
 * 直播间/群里的一个用户：身份、显示名、头像、角色与状态
 */
public class StudioUser {

    private String id;
    private String uid;
    private String uuid;
    private String nickName;
    /** 显示用的别名（备注名），为空时显示昵称 */
    private String alias;
    private String portraitUrl;
    private String personalDescription;
    /** 发言间隔（秒），"0"或空表示不限 */
    private String remark;
    /** 成员角色："0"普通成员，"1"主持人，"2"管理员 */
    private String role;
    private String roleName;
    private String type;
    private String userType;
    private String vipType;
    /** 用户类型（认证/会员图标用） */
    private String bio;
    /** 管理员所属直播间的会话id */
    private String studioId;
    private String weibo;
    private boolean followed;
    private boolean master;
    private boolean muted;
    private boolean online;
    private boolean verified;
    private List<StudioItem> badges;
    /** 禁言：时长（"0"为未禁言） */
    private String gag = "0";
    /** 用户所在的直播间（群） */
    private String chatId;
    private boolean showMessageEntrance = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNickname(String nickname) {
        setNickName(nickname);
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getPersonalDescription() {
        return personalDescription;
    }

    public void setPersonalDescription(String personalDescription) {
        this.personalDescription = personalDescription;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /** 成员角色，同{@link #getRole()} */
    public String getMemberType() {
        return role;
    }

    /** 成员角色，同{@link #getRole()} */
    public String getMemberRole() {
        return role;
    }

    public void setMemberRole(String memberRole) {
        this.role = memberRole;
    }

    public String getGagState() {
        return gag;
    }

    public void setGagState(String gagState) {
        this.gag = gagState;
    }

    public String getGagDuration() {
        return gag;
    }

    public void setGagDuration(String gagDuration) {
        this.gag = gagDuration;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public boolean isShowMessageEntrance() {
        return showMessageEntrance;
    }

    public void setShowMessageEntrance(boolean showMessageEntrance) {
        this.showMessageEntrance = showMessageEntrance;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getBio2() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getStudioId() {
        return studioId;
    }

    public void setStudioId(String studioId) {
        this.studioId = studioId;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public List<StudioItem> getBadges() {
        return badges;
    }

    public void setBadges(List<StudioItem> badges) {
        this.badges = badges;
    }
}
