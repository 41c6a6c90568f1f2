/*
 * Reuses the studio room screen for a group's message board; only the chat type differs, so posts
 * go out as group chat.
 */
package com.jalrevo.moerfinance.group.messageboard;

import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomActivity;

/**
 * 群留言板：群的留言会话页（会话列表中类型"6"），留言以群消息发送
 */
public class GroupMessageBoardActivity extends StudioRoomActivity {

    @Override
    protected StudioMessage.ChatType getChatType() {
        return StudioMessage.ChatType.GroupChat;
    }
}
