/*
 * Decides which chat row view represents a studio message and builds it. getMessageType classifies
 * first by show type, then by sender, and writes the SEND or RECEIVE direction back onto the
 * message as a side effect. createChatRow turns that classification into one of four row classes,
 * each given the same context, message and previous message.
 */
package com.jalrevo.moerfinance.studio.studioroom.view.chatrow;

import android.content.Context;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

/**
 * 根据type来创建对应的chatrow view
 */
public class ChatRowFactory {

    public static final int TYPE_DIVIDER = 0;
    public static final int TYPE_NOTIFICATION = 1;
    public static final int TYPE_SEND = 2;
    public static final int TYPE_RECEIVE = 3;
    public static final int TYPE_OTHER = 4;

    /**
     * checkSession lets a received message be classified as TYPE_SEND under the session conditions
     * below. Passing false gives TYPE_RECEIVE for every message from another account whose show
     * type is not 500, 2 or 4.
     */
    public static int getMessageType(StudioMessage message, boolean checkSession) {
        //界面展示类型
        int i = message.getShowType();

        if (i == 500) {
            return TYPE_DIVIDER;
        } else {
            if (i == 2 || i == 4) {
                return TYPE_NOTIFICATION;
            } else {
                // Direction is recomputed on every call by comparing the sender with the current
                // user's id, so any direction set on the message earlier is overwritten.
                String account = AccountManager.getInstance().getCurrentUser().getId();
                if (message.getFrom().equals(account)) {
                    message.setDirection(StudioMessage.Direct.SEND);
                } else {
                    message.setDirection(StudioMessage.Direct.RECEIVE);
                }
                if (message.getDirection() == StudioMessage.Direct.SEND){
                    return TYPE_SEND;
                }else if (message.getDirection() == StudioMessage.Direct.RECEIVE){
                    ChatSession chatSession = StudioManager.getInstance().getChatSession(message.getConversationId());
                    // A received message uses the sent-style row when four conditions hold: a
                    // session exists, its studio mode is empty or "0", it has an owner, and the
                    // sender is not that owner. For example, another member's message in such a
                    // session gets TYPE_SEND.
                    if (checkSession &&  chatSession != null
                            && (TextViewUtils.isEmptyOrNull(chatSession.getStudioInfo().getMode())
                             || "0".equals(chatSession.getStudioInfo().getMode()))
                            && chatSession.getOwner() != null
                            && !message.getFrom().equals(chatSession.getOwner().getId())) {
                        return TYPE_SEND;
                    }
                    return TYPE_RECEIVE;
                }
                return -1;
            }
        }
    }

    public static MoerAbstractChatRow createChatRow(Context context, StudioMessage message, StudioMessage preMessage, boolean checkSession) {
        MoerAbstractChatRow chatRow = null;
        // Returns null when the type matches no row case, including TYPE_OTHER, so callers get no
        // row for those messages.
        switch (getMessageType(message, checkSession)) {
            case TYPE_DIVIDER:
                chatRow = new ChatRowDivider(context, message, preMessage);
                break;
            case TYPE_NOTIFICATION:
                chatRow = new ChatRowNotificationMessage(context, message, preMessage);
                break;
            case TYPE_SEND:
                chatRow = new ChatRowSendMessage(context, message, preMessage);
                break;
            case TYPE_RECEIVE:
                chatRow = new ChatRowReceiveMessage(context, message, preMessage);
                break;
            case TYPE_OTHER:
                // not support chat message type currently.
                break;
            default:
                break;
        }
        return chatRow;
    }
}
