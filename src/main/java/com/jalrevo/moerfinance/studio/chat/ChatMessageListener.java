/*
 * Callback for a studio's new messages; the nested Adapter has an empty body so a subclass
 * overrides only what it needs.
 */
package com.jalrevo.moerfinance.studio.chat;

import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

/**
 * 某个直播间来了新消息，count为这次新增的条数
 */
public interface ChatMessageListener {

    void onMessage(String studioId, StudioMessage message, int count);

    /** 不关心的回调留空 */
    class Adapter implements ChatMessageListener {
        @Override
        public void onMessage(String studioId, StudioMessage message, int count) {
        }
    }
}
