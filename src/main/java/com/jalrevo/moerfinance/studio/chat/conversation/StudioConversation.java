package com.jalrevo.moerfinance.studio.chat.conversation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.message.ImageMessageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * 直播间会话对象.
 */
public class StudioConversation implements Parcelable {
    private String conversationId;
    private List<StudioMessage> messages;
    private List<StudioMessage> chatRoomMessages;
    private List<StudioMessage> newMessages;
    private List<StudioMessage> systemMessages;
    private boolean dirty;
    private long lastNewMessagesTime;
    private long messageCount;
    private long chatRoomMessageCount;
    private int unreadCount;
    private int unreadChatRoomCount;
    public StudioConversation(String name) {
        this.conversationId = name;
        this.setMessages(new ArrayList<StudioMessage>());
        this.setChatRoomMessages(new ArrayList<StudioMessage>());
        this.setSystemMessages(new ArrayList<StudioMessage>());
    }

    private StudioConversation(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.conversationId);
        dest.writeList(this.messages);
        dest.writeList(this.chatRoomMessages);
        dest.writeList(this.systemMessages);
        dest.writeByte((byte) (this.dirty ? 1 : 0));
        dest.writeLong(this.messageCount);
        dest.writeLong(this.chatRoomMessageCount);
        dest.writeInt(this.unreadCount);
        dest.writeInt(this.unreadChatRoomCount);
    }

    public void readFromParcel(Parcel source) {
        this.conversationId = source.readString();
        this.setMessages(new ArrayList<StudioMessage>());
        source.readList(this.messages, StudioMessage.class.getClassLoader());
        this.setChatRoomMessages(new ArrayList<StudioMessage>());
        source.readList(this.chatRoomMessages, StudioMessage.class.getClassLoader());
        this.setSystemMessages(new ArrayList<StudioMessage>());
        source.readList(this.systemMessages, StudioMessage.class.getClassLoader());
        this.dirty = source.readByte() != 0;
        this.messageCount = source.readLong();
        this.chatRoomMessageCount = source.readLong();
        this.unreadCount = source.readInt();
        this.unreadChatRoomCount = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StudioConversation> CREATOR = new Creator<StudioConversation>() {
        public StudioConversation createFromParcel(Parcel in) {
            return new StudioConversation(in);
        }

        public StudioConversation[] newArray(int size) {
            return new StudioConversation[size];
        }
    };

    /**
     * Delegates with increaseUnread set and isNew cleared, so a message added here never lands in
     * the new-message list.
     */
    public boolean addMessage(StudioMessage message) {
        return addMessageWithFlags(message, true, false);
    }

    /**
     * Scans from newest to oldest and stops at the first message whose sender equals the given id;
     * true only when that message has the given id, false when that sender never appears.
     */
    public boolean isLatestMessage(String msgId, String to) {
        synchronized (messages) {
            List<StudioMessage> list = messages;
            for (int i = list.size() - 1; i >= 0; i--) {
                StudioMessage m = list.get(i);
                if (m.getFrom().equals(to)) {
                    return m.getMsgId().equals(msgId);
                }
            }
        }
        return false;
    }

    public List<String> getImageUrls() {
        synchronized (messages) {
            List<String> imgs = new ArrayList<>();
            for (StudioMessage msg : messages) {
                // Type-eight messages are skipped while the manager reports them not visible at
                // their timestamp, so hidden images stay out of the viewer list.
                if (msg.isTypeEight()&& !StudioManager.getInstance().isMessageVisible(this.getConversationId(), msg.getTimestamp())) {
                    continue;
                }
                if (msg.getMessageType() == StudioMessage.Type.IMAGE) {
                    imgs.add(ImageMessageUtils.getImageDisplayUrl(msg));
                }
            }
            return imgs;
        }
    }

    public List<String> getChatRoomImageUrls() {
        // Syncs the studio state first so that the visibility checks below see the current state
        // for this conversation.
        StudioManager.getInstance().syncStudioState(this.getConversationId());

        synchronized (chatRoomMessages) {
            List<String> imgs = new ArrayList<>();
            for (StudioMessage msg : chatRoomMessages) {
                if (msg.isTypeNine()&& !StudioManager.getInstance().isMessageVisible(this.getConversationId(), msg.getTimestamp()) ) {
                    continue;
                }
                if (msg.getMessageType() == StudioMessage.Type.IMAGE) {
                    imgs.add(ImageMessageUtils.getImageDisplayUrl(msg));
                }
            }
            return imgs;
        }
    }

    public List<String> getSystemImageUrls() {
        synchronized (systemMessages) {
            List<String> imgs = new ArrayList<>();
            for (StudioMessage msg : systemMessages) {
                if (msg.getMessageType() == StudioMessage.Type.IMAGE) {
                    imgs.add(ImageMessageUtils.getImageDisplayUrl(msg));
                }
            }
            return imgs;
        }
    }

    /**
     * Routes a message to one or more of the lists. Type eight goes to both the normal and the
     * system list, and the result is only the system add. Types one, two and five hundred go to
     * the normal list only. Any other message with a valid show type goes to the chat-room list.
     * Everything else is dropped and returns false.
     */
    public boolean addMessageWithFlags(StudioMessage message, boolean increaseUnread, boolean isNew) {
        if (message == null) {
            return false;
        }

        // Chat-room messages mark the conversation dirty even when no list accepts them.
        if (message.getChatType() == StudioMessage.ChatType.ChatRoom) {
            this.dirty = true;
        }

        // The result of the normal add is ignored, so a type-eight message that was already in the
        // normal list can still return true if it is new to the system list.
        if (message.isTypeEight()) {
            addNormalMessage(message, increaseUnread);
            return addSystemMessage(message, increaseUnread);
        } else if (message.isTypeOneTwoOrFiveHundred()) {
            return addNormalMessage(message, increaseUnread);
        } else if (message.isShowTypeValid() && !message.isTypeOneTwoFiveHundredOrEight()) {
            return addChatRoomMessage(message, increaseUnread, isNew);
        }
        return false;
    }

    public boolean addNormalMessage(StudioMessage message, boolean increaseUnread) {
        if (message == null) {
            return false;
        }
        this.dirty = true;
        // Rejects types other than one, two, five hundred and eight, so calling this directly
        // cannot put chat-room types into the normal list.
        boolean isShow = message.isTypeOneTwoFiveHundredOrEight();
        if (!isShow) return false;
        // Duplicates are ignored, so messageCount and unreadCount are raised only when the list
        // actually grows.
        if (!containsMessage(this.messages, message)) {
            this.messages.add(message);
            ++this.messageCount;

            // Only received, notifiable messages count as unread, and only when the caller asks
            // for it.
            if (message.getDirection() == StudioMessage.Direct.RECEIVE
                    && message.isNotifiable() && increaseUnread) {
                this.unreadCount++;
            }
            return true;
        }
        return false;
    }

    public boolean addSystemMessage(StudioMessage message, boolean increaseUnread) {
        if (message == null) {
            return false;
        }
        this.dirty = true;
        // The system list only takes type-eight messages, and it keeps no count or unread total.
        boolean isShow = message.isTypeEight();
        if (!isShow) return false;
        if (!containsMessage(this.systemMessages, message)) {
            this.systemMessages.add(message);
            return true;
        }
        return false;
    }

    public boolean addChatRoomMessage(StudioMessage message, boolean increaseUnread, boolean isNew) {
        if (message == null) {
            return false;
        }
        this.dirty = true;
        boolean isShow = message.isTypeOneTwoFiveHundredOrEight();
        // The guard mirrors the routing in addMessageWithFlags, so the chat-room list never holds
        // types one, two, five hundred or eight, or messages without a valid show type.
        if (isShow || !message.isShowTypeValid()) return false;
        if (!containsMessage(this.chatRoomMessages, message)) {
            this.chatRoomMessages.add(message);
            // The new-message list exists only between resetNewMessages and clearNewMessages. It
            // takes type three or nine messages newer than the window start and only when isNew is
            // set.
            if (newMessages != null && isNew && message.isTypeThreeOrNine() && message.getTimestamp() > lastNewMessagesTime) {
                newMessages.add(message);
            }
            ++this.chatRoomMessageCount;

            if (message.getDirection() == StudioMessage.Direct.RECEIVE
                    && message.isNotifiable() && increaseUnread) {
                this.unreadChatRoomCount++;
            }
            return true;
        }
        return false;
    }

    /**
     * Compares with the last element first, because a repeated delivery is most often the message
     * just added; otherwise falls back to a full equals scan.
     */
    private boolean containsMessage(List<StudioMessage> messages, StudioMessage msg) {
        if (messages.size() > 0 && msg.equals(messages.get(messages.size() - 1))) {
            return true;
        }
        return messages.contains(msg);
    }

    /**
     * Type eight lives in both the normal and the system list, so both copies are replaced.
     */
    public void updateMessage(StudioMessage message) {
        if (message.isTypeOneTwoOrFiveHundred()) {
            updateNormalMessage(message);
        } else if (message.isTypeEight()) {
            updateNormalMessage(message);
            updateSystemMessage(message);
        } else {
            updateChatRoomMessage(message);
        }
    }

    public void updateNormalMessage(StudioMessage message) {
        synchronized (messages) {
            ListIterator<StudioMessage> lit = messages.listIterator();
            while (lit.hasNext()) {
                StudioMessage m = lit.next();
                if (m.isSameMessage(message)) {
                    lit.set(message);
                    return;
                }
            }
        }
        // When no stored message matches, the update is added as a new message and counts as
        // unread if it qualifies.
        addNormalMessage(message, true);
    }

    public void updateSystemMessage(StudioMessage message) {
        synchronized (systemMessages) {
            ListIterator<StudioMessage> lit = systemMessages.listIterator();
            while (lit.hasNext()) {
                StudioMessage m = lit.next();
                if (m.isSameMessage(message)) {
                    lit.set(message);
                    return;
                }
            }
        }
        addSystemMessage(message, true);
    }

    public void updateChatRoomMessage(StudioMessage message) {
        synchronized (chatRoomMessages) {
            ListIterator<StudioMessage> lit = chatRoomMessages.listIterator();
            while (lit.hasNext()) {
                StudioMessage m = lit.next();
                if (m.isSameMessage(message)) {
                    lit.set(message);
                    return;
                }
            }

            // Unlike the normal and system variants, this fallback add runs while the chat-room
            // list lock is still held.
            addChatRoomMessage(message, true, false);
        }
    }

    public int getUnreadTotal() {
        return getUnreadCount()+getUnreadChatRoomCount();
    }

    /**
     * Clamps a negative count to zero on read and writes the zero back.
     */
    public int getUnreadCount() {
        if (unreadCount < 0) unreadCount = 0;
        return unreadCount;
    }

    public int getUnreadChatRoomCount() {
        if (unreadChatRoomCount < 0) unreadChatRoomCount = 0;
        return unreadChatRoomCount;
    }

    public void clearUnread() {
        clearNormalUnread();
        clearChatRoomUnread();
    }

    /**
     * Clears the notifiable flag on every message as well as the counter, so a later findMessage
     * or removal cannot decrement the count again.
     */
    public void clearNormalUnread() {
        synchronized (messages) {
            for (StudioMessage message : messages) {
                if (message.isNotifiable()) {
                    message.setNotifiable(false);
                }
            }
            unreadCount = 0;
        }
    }

    public void clearChatRoomUnread() {
        synchronized (chatRoomMessages) {
            for (StudioMessage message : chatRoomMessages) {
                if (message.isNotifiable()) {
                    message.setNotifiable(false);
                }
            }
            unreadChatRoomCount = 0;
        }
    }

    public void resetUnread() {
        this.clearUnread();
    }

    public int getChatRoomSize() {
        return this.chatRoomMessages.size();
    }

    public long getTotalCount(){
        return this.messageCount + this.chatRoomMessageCount;
    }

    public StudioMessage getMessage(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return this.findMessage(id, true);
    }

    /**
     * Looks in the normal list first and then in the chat-room list; the system list is never
     * searched.
     */
    public StudioMessage findMessage(String msgId, boolean isNotify) {
        boolean isEmpty = TextUtils.isEmpty(msgId);
        if (isEmpty) {
            return null;
        }
        StudioMessage msg = this.findNormalMessage(msgId, isNotify);
        return msg == null ? this.findChatRoomMessage(msgId, isNotify) : msg;
    }

    public StudioMessage findNormalMessage(String msgId, boolean isNotify) {
        boolean isEmpty = TextUtils.isEmpty(msgId);
        if (isEmpty) {
            return null;
        } else {
            synchronized (messages) {
                List<StudioMessage> list = messages;
                for (int i = list.size() - 1; i >= 0; i--) {
                    StudioMessage m = list.get(i);
                    // A hit with isNotify set marks the message as read and lowers unreadCount,
                    // never below zero.
                    if (m.getMsgId().equals(msgId)) {
                        if (isNotify && m.isNotifiable()) {
                            m.setNotifiable(false);
                            if (this.unreadCount > 0) {
                                this.unreadCount--;
                            }
                        }
                        return m;
                    }
                }
                return null;
            }
        }
    }

    public StudioMessage findChatRoomMessage(String msgId, boolean isNotify) {
        boolean isEmpty = TextUtils.isEmpty(msgId);
        if (isEmpty) {
            return null;
        } else {
            synchronized (chatRoomMessages) {
                List<StudioMessage> list = chatRoomMessages;
                for (int i = list.size() - 1; i >= 0; i--) {
                    StudioMessage m = list.get(i);
                    if (m.getMsgId().equals(msgId)) {
                        if (isNotify && m.isNotifiable()) {
                            m.setNotifiable(false);
                            if (this.unreadChatRoomCount > 0) {
                                this.unreadChatRoomCount--;
                            }
                        }
                        return m;
                    }
                }
                return null;
            }
        }
    }

    /**
     * Marks the message as read through getMessage, which passes isNotify as true.
     */
    public void touchMessage(String id) {
        getMessage(id);
    }

    /**
     * Returns a new list holding both the normal and chat-room messages, sorted by the messages'
     * natural order. System messages are left out.
     */
    public List<StudioMessage> getAllMessages() {
        List<StudioMessage> messages = new ArrayList<>();
        messages.addAll(getMessages());
        messages.addAll(getChatRoomMessages());

        messages = Collections.synchronizedList(messages);
        synchronized (messages) {
            Collections.sort(messages);
            return messages;
        }
    }

    public String getIdentifier() {
        return this.conversationId;
    }

    public void deleteMessage(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        this.deleteMessageByKey(msgId);
    }

    public void deleteMessageByKey(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return ;
        }
        this.removeNormalMessageByKey(msgId);
        this.removeChatRoomMessageByKey(msgId);
        this.removeSystemMessageByKey(msgId);
    }

    public void deleteMessageByServerId(String key) {
        if (TextUtils.isEmpty(key)) {
            return ;
        }
        this.removeNormalMessagesByServerId(key);
        this.removeChatRoomMessagesByServerId(key);
        this.removeSystemMessagesByServerId(key);
    }

    /**
     * A timestamp of 0 is a no-op. The loop removes messages whose timestamp is later than the
     * argument. It walks backwards so that removing an entry does not shift the indexes still to
     * be visited.
     */
    public void removeMessagesBefore(long timestamp) {
        if (timestamp == 0) {
            return ;
        }

        synchronized (messages) {
            List<StudioMessage> list = messages;
            for (int i = list.size() - 1; i >= 0; i--) {
                StudioMessage m = list.get(i);
                if (timestamp < m.getTimestamp()) {
                    this.removeNormalMessage(m);
                }
            }
        }

        synchronized (chatRoomMessages) {
            List<StudioMessage> list = chatRoomMessages;
            for (int i = list.size() - 1; i >= 0; i--) {
                StudioMessage m = list.get(i);
                if (timestamp < m.getTimestamp()) {
                    this.removeChatRoomMessage(m);
                }
            }
        }
    }

    private boolean removeNormalMessage(StudioMessage message) {
        if (message == null) {
            return false;
        }

        // The unread count is decremented before removal, even if the message turns out not to be
        // in the list.
        if (message.isNotifiable()) {
            message.setNotifiable(false);
            if (this.unreadCount > 0) {
                this.unreadCount--;
            }
        }

        if (this.messages.remove(message)) {
            // Counters never go below zero, because they may already have been reset by clearAll.
            if (this.messageCount > 0) {
                this.messageCount--;
            }
            return true;
        }
        return false;
    }

    private boolean removeChatRoomMessage(StudioMessage message) {
        if (message == null) {
            return false;
        }

        if (message.isNotifiable()) {
            message.setNotifiable(false);
            if (this.unreadChatRoomCount > 0) {
                this.unreadChatRoomCount--;
            }
        }

        if (this.chatRoomMessages.remove(message)) {
            if (this.chatRoomMessageCount > 0) {
                this.chatRoomMessageCount--;
            }

            return true;
        }
        return false;
    }

    private boolean removeSystemMessage(StudioMessage message) {
        if (message == null) {
            return false;
        }

        if (message.isNotifiable()) {
            message.setNotifiable(false);
        }

        if (this.systemMessages.remove(message)) {
            return true;
        }
        return false;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void removeNormalMessageByKey(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return ;
        }
        synchronized (messages) {
            List<StudioMessage> list = messages;
            for (int i = list.size() - 1; i >= 0; i--) {
                StudioMessage msg = list.get(i);
                // Stops after the first successful removal, which is the newest match; older
                // entries with the same id stay in the list.
                if (msgId.equals(msg.getMsgId())) {
                    if (this.removeNormalMessage(msg)) {
                        break;
                    }
                }
            }
        }
    }

    public void removeChatRoomMessageByKey(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return ;
        }

        synchronized (chatRoomMessages) {
            List<StudioMessage> list = chatRoomMessages;
            for (int i = list.size() - 1; i >= 0; i--) {
                StudioMessage msg = list.get(i);
                if (msgId.equals(msg.getMsgId())) {
                    if (this.removeChatRoomMessage(msg)) {
                        break;
                    }
                }
            }
        }
    }

    public void removeSystemMessageByKey(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return ;
        }

        synchronized (systemMessages) {
            List<StudioMessage> list = systemMessages;
            for (int i = list.size() - 1; i >= 0; i--) {
                StudioMessage msg = list.get(i);
                if (msgId.equals(msg.getMsgId())) {
                    if (this.removeSystemMessage(msg)) {
                        break;
                    }
                }
            }
        }
    }

    public void removeNormalMessagesByServerId(String key) {
        if (TextUtils.isEmpty(key)) {
            return ;
        }

        synchronized (messages) {
            List<StudioMessage> list = messages;
            for (int i = list.size() - 1; i >= 0; i--) {
                StudioMessage msg = list.get(i);
                // The server id is matched against the sender, and every matching message is
                // removed.
                if (key.equals(msg.getFrom())) {
                    this.removeNormalMessage(msg);
                }
            }
        }
    }

    public void removeChatRoomMessagesByServerId(String key) {
        if (TextUtils.isEmpty(key)) {
            return ;
        }

        synchronized (chatRoomMessages) {
            List<StudioMessage> list = chatRoomMessages;
            for (int i = list.size() - 1; i >= 0; i--) {
                StudioMessage msg = list.get(i);
                if (key.equals(msg.getFrom())) {
                    this.removeChatRoomMessage(msg);
                }
            }
        }
    }

    public void removeSystemMessagesByServerId(String key) {
        if (TextUtils.isEmpty(key)) {
            return ;
        }

        synchronized (systemMessages) {
            List<StudioMessage> list = systemMessages;
            for (int i = list.size() - 1; i >= 0; i--) {
                StudioMessage msg = list.get(i);
                if (key.equals(msg.getFrom())) {
                    this.removeSystemMessage(msg);
                }
            }
        }
    }

    public StudioMessage getLastNormalMessage() {
        return this.messages.size() == 0 ? null : this.messages.get(this.messages.size() - 1);
    }

    public StudioMessage getLastChatRoomMessage() {
        return this.chatRoomMessages.size() == 0 ? null : this.chatRoomMessages.get(this.chatRoomMessages.size() - 1);
    }

    public void clearAll() {
        this.clearNormalMessages();
        this.clearChatRoomMessages();
        this.clearSystemMessages();
    }

    /**
     * These clears reset the counters but leave the notifiable flags on the messages unchanged.
     */
    public void clearNormalMessages() {
        this.messages.clear();
        this.messageCount = 0;
        this.unreadCount = 0;
    }

    public void clearChatRoomMessages() {
        this.chatRoomMessages.clear();
        this.chatRoomMessageCount = 0;
        this.unreadChatRoomCount = 0;
    }

    public void clearSystemMessages() {
        this.systemMessages.clear();
    }

    public int countUnread(List<StudioMessage> messages) {
        int result = 0;
        synchronized (messages) {
            for (StudioMessage msg : messages) {
                if (msg.isNotifiable()) {
                    result++;
                }
            }
            return result;
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public List<StudioMessage> getMessages() {
        return messages;
    }

    /**
     * Wraps the list for synchronized access and recomputes messageCount and unreadCount from its
     * contents. This replaces any running totals.
     */
    public void setMessages(List<StudioMessage> messages) {
        this.messages = Collections.synchronizedList(messages);
        this.messageCount = messages.size();
        this.unreadCount = countUnread(messages);
    }

    public List<StudioMessage> getChatRoomMessages() {
        return chatRoomMessages;
    }

    public void setChatRoomMessages(List<StudioMessage> chatRoomMessages) {
        this.chatRoomMessages = Collections.synchronizedList(chatRoomMessages);
        this.chatRoomMessageCount = chatRoomMessages.size();
        this.unreadChatRoomCount = countUnread(chatRoomMessages);
    }

    public List<StudioMessage> getNewMessages() {
        return newMessages;
    }

    public void setNewMessages(List<StudioMessage> newMessages) {
        this.newMessages = Collections.synchronizedList(newMessages);
    }

    public List<StudioMessage> getSystemMessages() {
        return systemMessages;
    }

    public void setSystemMessages(List<StudioMessage> systemMessages) {
        this.systemMessages = Collections.synchronizedList(systemMessages);
    }

    /**
     * Opens the new-message window 10000 ms before now. For example, at now = 1,000,000 the window
     * starts at 990,000, so chat-room messages stamped within the last ten seconds still qualify.
     */
    public void resetNewMessages() {
        this.setNewMessages(new ArrayList<StudioMessage>());
        this.lastNewMessagesTime = System.currentTimeMillis() - 10000;
    }

    /**
     * Setting the list to null turns off collection in addChatRoomMessage until resetNewMessages
     * is called again.
     */
    public void clearNewMessages() {
        if (newMessages != null) {
            newMessages = null;
        }
        this.lastNewMessagesTime = 0;
    }
}
