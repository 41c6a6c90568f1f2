/*
 * Holds a member's nickname, avatar and intro together with a group name, a tips text and a member
 * count. It only stores values: strings stay null and the count stays 0 until they are set.
 */
package com.jalrevo.moerfinance.core.studio.data;

public class MemberInfo {
    private String nickname;
    private String avatar;
    private String intro;

    private String groupName;
    private String tips;

    /**
     * A plain int with no range check, so any value a caller sets is kept, a negative one
     * included.
     */
    private int memberCount;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
