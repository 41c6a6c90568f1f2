/*
 * Callbacks for messages the chat service receives, either as a batch list or one at a time;
 * Adapter leaves both empty so a listener overrides only the one it uses.
 */
package com.jalrevo.moerfinance.studio.chat;

import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.util.List;

/**
 * 聊天服务收到的消息：一次拉取到的一批，或单条
 */
public interface ConversationListener {

    void onMessagesReceived(List<StudioMessage> messages);

    void onMessageReceived(StudioMessage message);

    /** 不关心的回调留空 */
    class Adapter implements ConversationListener {
        @Override
        public void onMessagesReceived(List<StudioMessage> messages) {
        }

        @Override
        public void onMessageReceived(StudioMessage message) {
        }
    }
}
