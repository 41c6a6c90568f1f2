/*
 * Chat operations on contacts and StudioMessage objects. None takes a callback or declares
 * MoerException, and only openChat needs an Android Context.
 */
package com.jalrevo.moerfinance.chatservice;

import android.content.Context;

import com.jalrevo.moerfinance.core.chat.leavemessage.ChatContact;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

public interface ChatMessageApi {

    void openChat(Context context, ChatContact messageModel);

    void clearCache();

    boolean isLocalMessage(String mMessageId);

    void updateMessageStatus(StudioMessage s, int flag);

    void refreshMessages();

    boolean isConnected();
}
