/*
 * Fixed conversation for group notices. The constructor sets chatId and nickName to
 * GROUP_NOTICE_ID and every display string to GROUP_NOTICE_NAME, then attaches a matching
 * StudioUser and a default MemberInfo. getChatType returns TYPE_GROUP_NOTICE.
 */
package com.jalrevo.moerfinance.core.chat;

import com.jalrevo.moerfinance.core.studio.data.StudioUser;

/**
 * 群组通知实现
 */
public class GroupNoticeSession extends ChatSession {

    public GroupNoticeSession() {
        setChatId(ChatConstants.GROUP_NOTICE_ID);
        setNickName(ChatConstants.GROUP_NOTICE_ID);
        setSubtitle(ChatConstants.GROUP_NOTICE_NAME);
        setPortraitUrl(ChatConstants.GROUP_NOTICE_NAME);
        setSummary(ChatConstants.GROUP_NOTICE_NAME);
        setExtra(ChatConstants.GROUP_NOTICE_NAME);
        setRemark(ChatConstants.GROUP_NOTICE_NAME);
        // 初始化 user
        initUser() ;
        // 初始化 memberInfo
        initMemberInfo() ;
    }

    private void initUser() {
        StudioUser studioUser = new StudioUser();
        studioUser.setId(ChatConstants.GROUP_NOTICE_ID);
        studioUser.setNickName(ChatConstants.GROUP_NOTICE_NAME) ;
        studioUser.setPortraitUrl(ChatConstants.GROUP_NOTICE_NAME) ;
        // Reads back the id and nickname set just above, so uuid and alias match them only if
        // those setters run first.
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
        // Rank 1 makes isFirstRank return true for this entry.
        memberInfo.setRank(1);
        memberInfo.setPortrait("false"); // 否
        // Hides this entry from member lists, overriding MemberInfo's default of visible.
        memberInfo.setVisible(false);
        setMemberInfo(memberInfo);
    }

    @Override
    public String getChatType() {
        return ChatConstants.TYPE_GROUP_NOTICE;
    }
}
