/*
 * Fixed conversation for left messages. The constructor sets chatId and nickName to
 * LEAVE_MESSAGE_ID and every display string to STRANGER_MESSAGE_NAME, then attaches a matching
 * StudioUser and a default MemberInfo. getChatType returns TYPE_LEAVE_MESSAGE, not the sub-type
 * TYPE_LEAVE_MESSAGE_SUB.
 */
package com.jalrevo.moerfinance.core.chat;

import com.jalrevo.moerfinance.core.studio.data.StudioUser;

/**
 * 留言箱实现
 */
public class LeaveMessageSession extends ChatSession {

    public LeaveMessageSession() {
        setChatId(ChatConstants.LEAVE_MESSAGE_ID);
        setNickName(ChatConstants.LEAVE_MESSAGE_ID);
        setSubtitle(ChatConstants.STRANGER_MESSAGE_NAME);
        setPortraitUrl(ChatConstants.STRANGER_MESSAGE_NAME);
        setSummary(ChatConstants.STRANGER_MESSAGE_NAME);
        setExtra(ChatConstants.STRANGER_MESSAGE_NAME);
        setRemark(ChatConstants.STRANGER_MESSAGE_NAME);
        // 初始化 user
        initUser() ;
        // 初始化 memberInfo
        initMemberInfo() ;
    }

    private void initUser() {
        StudioUser studioUser = new StudioUser();
        studioUser.setId(ChatConstants.LEAVE_MESSAGE_ID);
        studioUser.setNickName(ChatConstants.STRANGER_MESSAGE_NAME) ;
        studioUser.setPortraitUrl(ChatConstants.STRANGER_MESSAGE_NAME) ;
        // uuid copies the id and alias copies the nickname, so setId and setNickName must run
        // before these two lines.
        studioUser.setUuid(studioUser.getId());
        studioUser.setAlias(studioUser.getNickName());
        studioUser.setWeibo("1");
        setStudioUser(studioUser);
    }

    private void initMemberInfo() {
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setNotifyStatus("true");
        // "0" keeps isPrivateMode false, and the muteFlag and roleCode "0" values below map to
        // MUTE_FLAG_NO and COMMON.
        memberInfo.setChatMode("0");
        memberInfo.setAlias("");
        memberInfo.setMuteFlag("0");
        memberInfo.setJoinTime("");
        memberInfo.setSpeakFlag("false"); // 否
        memberInfo.setRoleCode("0");
        memberInfo.setLevel(0);
        memberInfo.setRank(1);
        memberInfo.setPortrait("false"); // 否
        // Setting visible to false hides this entry from member lists.
        memberInfo.setVisible(false);
        setMemberInfo(memberInfo);
    }

    @Override
    public String getChatType() {
        return ChatConstants.TYPE_LEAVE_MESSAGE;
    }
}
