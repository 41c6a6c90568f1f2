/*
 * Callback contract with two events: one carries a stream id and an event string, the other a
 * changed ChatSession.
 */
package com.jalrevo.moerfinance.i.studio;

public interface ChatListener {

    void onChatEvent(String streamId, String event);

    void onChatChanged(com.jalrevo.moerfinance.core.chat.ChatSession session);

}
