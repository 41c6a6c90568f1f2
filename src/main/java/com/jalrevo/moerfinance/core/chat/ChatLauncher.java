/*
 * Opens the one-to-one chat screen from either a user id or a ChatParams. buildChatIntent looks
 * the chat id up in the StudioManager session registry and creates and registers a session when
 * none exists. It then packs the id, a show_type and the reply flag into an intent for
 * OneToOneChatActivity. Starting and building share this path, so the registry changes even when
 * the intent is only built and never started.
 */
package com.jalrevo.moerfinance.core.chat;

import android.content.Context;
import android.content.Intent;

import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio2.StudioChatUser;
import com.jalrevo.moerfinance.group.OneToOneChatActivity;

/**
 * 跳转帮助类,包含聊天页面跳转
 */
public class ChatLauncher {

    /**
     * Uses fixed params: notice and reply are off and showInList is left false, so the intent gets
     * show_type 6 unless the session reports the secretary type.
     */
    public static void startOneToOneChat(Context context, String userId) {
        ChatParams params = new ChatParamsBuilder()
                .withChatId(userId)
                .withShowNotice(false)
                .withAllowReply(false)
                .build();
        startChatActivity(context, params);
    }

    public static void startChatActivity(Context context, ChatParams params) {
        Intent intent = buildChatIntent(context, params);
        context.startActivity(intent);
    }

    public static Intent buildOneToOneIntent(Context context, String userId) {
        ChatParams params = new ChatParamsBuilder()
                .withChatId(userId)
                .withShowNotice(false)
                .withAllowReply(false)
                .build();
        return buildChatIntent(context, params);
    }

    public static Intent buildChatIntent(Context context, ChatParams params) {
        // A stored session wins, so for a known chat the name, portrait, subtitle and extra params
        // are ignored; only the id, showInList and allowReply still take effect.
        ChatSession session = StudioManager.getInstance().findSession(params.getChatId()) ;
        if (session == null) {
            if (ChatConstants.SECRETARY_ID.equals(params.getChatId())) {
                session = new SecretarySession() ;
                StudioManager.getInstance().addSession(session) ;
            } else {
                session = new StudioChatUser() ;
                session.setChatId(params.getChatId());
                // Params map across names: nickName becomes the session subtitle, subtitle becomes
                // the summary, showNotice the favorite flag and showInList the enabled flag.
                session.setSubtitle(params.getNickName());
                session.setSummary(params.getSubtitle());
                session.setPortraitUrl(params.getPortraitUrl());
                ((StudioChatUser) session).setFavorite(params.isShowNotice());
                ((StudioChatUser) session).setEnabled(params.isShowInList());
                ((StudioChatUser) session).setRemark2(params.getExtra());
                StudioManager.getInstance().addSession(session);
            }
        }
        Intent intent = new Intent(context, OneToOneChatActivity.class);
        intent.putExtra("groupId", params.getChatId());
        if (ChatConstants.TYPE_SECRETARY.equals(session.getChatType())) {
            intent.putExtra("show_type", 5);
        } else {
            intent.putExtra("show_type", params.isShowInList() ? 5 : 6);
        }
        intent.putExtra("is_leave_message", params.isAllowReply());
        return intent;
    }
}
