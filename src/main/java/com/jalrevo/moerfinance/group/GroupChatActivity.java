/*
 * Reuses StudioRoomActivity unchanged, except that getChatType reports GroupChat for messages.
 */
package com.jalrevo.moerfinance.group;

import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomActivity;

/**
 * 群聊：与直播间相同的会话页，消息以群聊发送
 */
public class GroupChatActivity extends StudioRoomActivity {

    @Override
    protected StudioMessage.ChatType getChatType() {
        return StudioMessage.ChatType.GroupChat;
    }
}
