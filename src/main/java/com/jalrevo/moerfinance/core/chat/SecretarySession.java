/*
 * Fixed conversation for the secretary account. The constructor sets chatId and nickName to
 * SECRETARY_ID and every display string to SECRETARY_NAME, then attaches a matching StudioUser and
 * a default MemberInfo. ChatLauncher creates one when no stored session exists for SECRETARY_ID.
 * Because getChatType returns TYPE_SECRETARY, the intent then gets show_type 5.
 */
package com.jalrevo.moerfinance.core.chat;

import com.jalrevo.moerfinance.core.studio.data.StudioUser;

/**
 * 秘书虚拟档的实现
 */
public class SecretarySession extends ChatSession {

    public SecretarySession() {
        setChatId(ChatConstants.SECRETARY_ID);
        setNickName(ChatConstants.SECRETARY_ID);
        setSubtitle(ChatConstants.SECRETARY_NAME);
        setPortraitUrl(ChatConstants.SECRETARY_NAME);
        setSummary(ChatConstants.SECRETARY_NAME);
        setExtra(ChatConstants.SECRETARY_NAME);
        setRemark(ChatConstants.SECRETARY_NAME);
        // 初始化 user
        initUser() ;
        // 初始化 memberInfo
        initMemberInfo() ;
    }


    private void initUser() {
        StudioUser studioUser = new StudioUser();
        studioUser.setId(ChatConstants.SECRETARY_ID);
        studioUser.setNickName(ChatConstants.SECRETARY_NAME) ;
        studioUser.setPortraitUrl(ChatConstants.SECRETARY_NAME) ;
        // Copies the id and nickname set just above, so setId and setNickName must come first.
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
        memberInfo.setSpeakFlag("false");
        memberInfo.setRoleCode("0");
        memberInfo.setLevel(0);
        memberInfo.setRank(1);
        memberInfo.setPortrait("false");
        // Hides this entry from member lists, overriding MemberInfo's default of visible.
        memberInfo.setVisible(false);
        setMemberInfo(memberInfo);
    }

    @Override
    public String getChatType() {
        return ChatConstants.TYPE_SECRETARY;
    }

    /**
     * Always returns the same fixed string, independent of any field.
     */
    public String getChatFlag() {
        return "3" ;
    }
}
