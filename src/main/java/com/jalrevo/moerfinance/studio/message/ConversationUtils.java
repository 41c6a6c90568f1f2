/*
 * Reads the unread count and the latest messages of one conversation, found by user name through
 * StudioConversationManager. Both message lookups sort the conversation's list in place while
 * holding its lock, then read from the end. The "latest" message is therefore the last one in
 * StudioMessage's natural order.
 */
package com.jalrevo.moerfinance.studio.message;

import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversation;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.util.Collections;
import java.util.List;

public class ConversationUtils {

    /**
     * A message counts here when isTypeOne or isTypeEight is true; no read flag is consulted.
     */
    private static boolean isUnreadMessage(StudioMessage message) {
        return message.isTypeOne() || message.isTypeEight();
    }

    /**
     * Returns 0 when the manager gives no conversation, otherwise the conversation's own count.
     */
    public static int getUnreadCount(String userName) {
        StudioConversation conversation = StudioConversationManager.getInstance().getOrCreateConversation(userName);
        if (conversation == null) {
            return 0;
        } else {
            int unreadMsgCount = conversation.getUnreadCount();
            return unreadMsgCount;
        }
    }

    public static StudioMessage getLatestUnreadMessage(String userName) {
        StudioConversation conversation = StudioConversationManager.getInstance().getOrCreateConversation(userName);
        if (conversation == null) {
            return null;
        } else {
            List<StudioMessage> messages = conversation.getMessages();
            // The lock is the list object itself, so it excludes only code that also synchronizes
            // on that list. The sort leaves the list reordered for every later reader.
            synchronized (messages) {
                Collections.sort(messages);
                // Walks backward so the first match is the latest qualifying message; returns null
                // when none qualifies.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (isUnreadMessage(messages.get(i))) {
                        return messages.get(i);
                    }
                }
            }
            return null;
        }
    }

    public static StudioMessage getLatestMessage(String userName) {
        StudioConversation conversation = StudioConversationManager.getInstance().getOrCreateConversation(userName);
        if (conversation == null) {
            return null;
        } else {
            // Uses the chat-room list, not getMessages, and returns null when that list is empty.
            List<StudioMessage> messages = conversation.getChatRoomMessages();
            synchronized (messages) {
                Collections.sort(messages);
                if (messages.size() - 1 >= 0) {
                    return messages.get(messages.size() - 1);
                }
                return null;
            }
        }
    }
}
