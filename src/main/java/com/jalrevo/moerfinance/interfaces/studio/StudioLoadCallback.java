/*
 * Reports a studio detail load: the chat session on success, otherwise a code and message.
 */
package com.jalrevo.moerfinance.interfaces.studio;

import com.jalrevo.moerfinance.core.chat.ChatSession;

/**
 * 直播间详情加载结果
 */
public interface StudioLoadCallback {

    void onLoaded(ChatSession session);

    void onFailure(String code, String msg);
}
