/*
 * Fixed conversation under UNKNOWN_MESSAGE_ID. The constructor sets chatId and nickName to that id
 * and every display string to UNKNOWN_MESSAGE_NAME, then attaches a matching StudioUser and a
 * default MemberInfo. getChatType returns TYPE_UNKNOWN_MESSAGE.
 */
package com.jalrevo.moerfinance.core.chat;

import com.jalrevo.moerfinance.core.studio.data.StudioUser;

/**
 * 系统未知消息实现
 */
public class UnknownMessageSession extends ChatSession {

    public UnknownMessageSession() {
        setChatId(ChatConstants.UNKNOWN_MESSAGE_ID);
        setNickName(ChatConstants.UNKNOWN_MESSAGE_ID);
        setSubtitle(ChatConstants.UNKNOWN_MESSAGE_NAME);
        setPortraitUrl(ChatConstants.UNKNOWN_MESSAGE_NAME);
        setSummary(ChatConstants.UNKNOWN_MESSAGE_NAME);
        setExtra(ChatConstants.UNKNOWN_MESSAGE_NAME);
        setRemark(ChatConstants.UNKNOWN_MESSAGE_NAME);
        // 初始化 user
        initUser() ;
        // 初始化 memberInfo
        initMemberInfo() ;
    }

    private void initUser() {
        StudioUser studioUser = new StudioUser();
        studioUser.setId(ChatConstants.UNKNOWN_MESSAGE_ID);
        studioUser.setNickName(ChatConstants.UNKNOWN_MESSAGE_NAME) ;
        studioUser.setPortraitUrl(ChatConstants.UNKNOWN_MESSAGE_NAME) ;
        // Copies the id and nickname set just above, so setId and setNickName must run before
        // these lines.
        studioUser.setUuid(studioUser.getId());
        studioUser.setAlias(studioUser.getNickName());
        studioUser.setWeibo("1");
        setStudioUser(studioUser);
    }

    private void initMemberInfo() {
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setNotifyStatus("true");
        memberInfo.setChatMode("0");
        memberInfo.setAlias("");
        memberInfo.setMuteFlag("0");
        memberInfo.setJoinTime("");
        memberInfo.setSpeakFlag("false"); // 否
        memberInfo.setRoleCode("0");
        memberInfo.setLevel(0);
        // Rank 1 makes isFirstRank true, and visible false below hides the entry from member
        // lists. The "0" role and mute codes map to COMMON and MUTE_FLAG_NO.
        memberInfo.setRank(1);
        memberInfo.setPortrait("false"); // 否
        memberInfo.setVisible(false);
        setMemberInfo(memberInfo);
    }

    @Override
    public String getChatType() {
        return ChatConstants.TYPE_UNKNOWN_MESSAGE;
    }
}
