/*
 * Reuses the studio room screen for a one-to-one chat; only the chat type differs, so messages go
 * out as single chat.
 */
package com.jalrevo.moerfinance.group;

import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomActivity;

/**
 * 一对一私聊：会话id为对方，消息以单聊发送
 */
public class OneToOneChatActivity extends StudioRoomActivity {

    @Override
    protected StudioMessage.ChatType getChatType() {
        return StudioMessage.ChatType.Chat;
    }
}
