/*
 * Static helpers over studio message lists: filtering messages for display while routing contact
 * commands, checking a new message id and timestamp against the last one, and gathering image
 * URLs.
 */
package com.jalrevo.moerfinance.studio.message;

import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.studio.chat.MessageDispatcher;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.chat.message.command.ContactMessageDispatcher;

import java.util.ArrayList;
import java.util.List;

public class MessageFilter {

    /**
     * Every message goes to the contact dispatcher, including ones that are then dropped. Only
     * messages that shouldDispatch accepts are returned, in input order. The method locks the list
     * itself, so it waits for other code that synchronizes on the same list.
     */
    public static List<StudioMessage> filterMessages(List<StudioMessage> messages, String userId, ContactMessageDispatcher.ContactMessageListener listener) {
        List<StudioMessage> shouldAdd = new ArrayList<>();
        synchronized (messages) {
            for (StudioMessage message : messages) {
                ContactMessageDispatcher.dispatch(message, userId, listener);
                if (MessageDispatcher.getInstance().shouldDispatch(message)) {
                    shouldAdd.add(message);
                }
            }
        }
        return shouldAdd;
    }


    /**
     * True for a null or empty id, a zero timestamp, or a timestamp later than the last. For
     * example, new 200 against last 100 is invalid, while 100 against 100 is not.
     */
    public static boolean isInvalid(String newMessageId, long newTimestamp, long lastTimestamp) {
        return TextViewUtils.isEmptyOrNull(newMessageId)
                || newTimestamp == 0
                || newTimestamp > lastTimestamp;
    }

    /**
     * One entry for each IMAGE message, in list order, collected under the list's own lock.
     */
    public static ArrayList<String> collectImageUrls(List<StudioMessage> messageList) {
        ArrayList<String> urls = new ArrayList<>();
        synchronized (messageList) {
            for (StudioMessage oldMessage : messageList) {
                if (oldMessage.getMessageType() == StudioMessage.Type.IMAGE) {
                    urls.add(ImageMessageUtils.getImageUrl(oldMessage));
                }
            }
            return urls;
        }
    }
}
