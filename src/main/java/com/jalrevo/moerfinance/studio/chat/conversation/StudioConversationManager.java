/*
 * Keeps one process-wide map from conversation id to live-room conversation and routes messages
 * into it. getOrCreateConversation is the single lookup path: every add, update, delete, reset and
 * search goes through it, so any room that is touched is created with empty message lists and
 * stored. Bulk loads go through addConversations, which marks the manager loaded. Teardown resets
 * every conversation before emptying the map, both in clearAllConversations and in the release
 * callback registered with DataManager at construction.
 */
package com.jalrevo.moerfinance.studio.chat.conversation;

import com.jalrevo.moerfinance.core.studio.StudioNotifier;
import com.jalrevo.moerfinance.lifecycle.DataManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间会话管理.
 */
public class StudioConversationManager implements DataManager.Releasable {
    private static final String MANAGER_NAME = "StudioConversationManager";

    /**
     * Set by addConversations, even for an empty list, and never set back to false.
     */
    private boolean loaded = false;

    private final Map<String, StudioConversation> conversations = new HashMap<String, StudioConversation>();

    /**
     * The field is volatile so that the unlocked read in getInstance sees a fully built instance.
     */
    private static volatile StudioConversationManager instance;

    /**
     * DataManager knows the single instance under MANAGER_NAME as soon as it exists.
     */
    private StudioConversationManager() {
        DataManager.getInstance().register(MANAGER_NAME, this);
    }

    public static StudioConversationManager getInstance() {
        if (instance == null) {
            synchronized (StudioConversationManager.class) {
                if (instance == null) {
                    instance = new StudioConversationManager();
                }
            }
        }

        return instance;
    }

    /**
     * 添加一组会话对象
     */
    public synchronized void addConversations(List<StudioConversation> conversations) {
        // Existing entries win: a conversation whose id is already present is skipped, not
        // replaced.
        for (StudioConversation conv : conversations) {
            if (!this.conversations.containsKey(conv.getConversationId())) {
                this.conversations.put(conv.getConversationId(), conv);
            }
        }

        this.loaded = true;
    }

    /**
     * This method never returns null, so the null checks in its callers always pass.
     */
    public synchronized StudioConversation getOrCreateConversation(String room) {
        StudioConversation conversation = this.conversations.get(room);
        if (conversation == null) {
            conversation = new StudioConversation(room);
            conversation.setMessages(new ArrayList<StudioMessage>());
            conversation.setChatRoomMessages(new ArrayList<StudioMessage>());
        }

        // The conversation is stored under its own id. For an existing entry this writes the same
        // mapping again.
        this.conversations.put(conversation.getConversationId(), conversation);

        return conversation;
    }

    /**
     * getOrCreateConversation creates missing rooms, so a room that does not exist is created
     * empty and reset, and the method always returns true.
     */
    public boolean resetConversationIfExists(String room) {
        StudioConversation studioConversation = this.getOrCreateConversation(room);
        if (studioConversation != null) {
            return resetConversationById(room, false);
        }

        return false;
    }

    /**
     * Messages are cleared first, then the unread count. A missing room is created first.
     */
    public boolean resetConversationById(String room, boolean createIfNoExist) {
        StudioConversation conv = this.getOrCreateConversation(room);

        if (conv == null) {
            return false;
        }

        conv.clearAll();
        conv.clearUnread();

        return true;
    }

    public synchronized void clearAllConversations() {
        // Each conversation is reset before the map is cleared, so conversation objects still held
        // elsewhere are emptied too.
        for (String room : conversations.keySet()) {
            resetConversationIfExists(room);
        }
        conversations.clear();
    }

    /**
     * Only unread counts are cleared. Messages are kept.
     */
    public synchronized void refreshAllConversations() {
        for (String room : conversations.keySet()) {
            StudioConversation conversation = conversations.get(room);
            conversation.clearUnread();
        }
    }

    public boolean resetConversation(String room) {
        StudioConversation conv = this.getOrCreateConversation(room);
        if (conv == null) {
            return false;
        }
        conv.clearAll();
        conv.clearUnread();

        return true;
    }

    public void deleteMessage(StudioMessage message) {
        String msgId = message.getMsgId();
        // The conversation is looked up by the message's recipient, while addMessageWithFlags uses
        // getConversationId.
        StudioConversation conversation = getOrCreateConversation(message.getTo());
        if (conversation == null) {
            return ;
        }
        conversation.deleteMessage(msgId);
    }

    public List<StudioConversation> getConversations() {
        // A copy is returned, so changing the list does not change the map.
        return new ArrayList<StudioConversation>(conversations.values());
    }

    public synchronized StudioMessage findMessage(String msgId) {
        // Returns the first match in the map's iteration order, or null when no conversation holds
        // the id.
        for (String conv : conversations.keySet()) {
            StudioConversation c = getOrCreateConversation(conv);
            StudioMessage msg = c.getMessage(msgId);
            if ((msg != null)) {
                return msg;
            }
        }
        return null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void addMessage(StudioMessage msg) {
        // The message counts as unread and as new.
        addMessageWithFlags(msg, true, true);
    }

    public void addMessageWithFlags(StudioMessage msg, boolean increaseUnread, boolean isNew) {
        StudioConversation conversation = getOrCreateConversation(msg.getConversationId());
        if (conversation == null) {
            return ;
        }

        boolean isAdded = conversation.addMessageWithFlags(msg, increaseUnread, isNew);
        // Listeners hear only about messages that the conversation accepted.
        if (isAdded) {
            StudioNotifier.notifyMessage(msg);
        }
    }

    public void addMessages(List<StudioMessage> msgs) {
        for (StudioMessage msg : msgs) {
            addMessage(msg);
        }
    }

    public void updateMessage(StudioMessage message) {
        StudioConversation conversation = getOrCreateConversation(message.getTo());
        if (conversation == null) {
            return ;
        }
        conversation.updateMessage(message);
    }

    /**
     * Drops entries without resetting them, unlike clearAllConversations, and leaves loaded
     * unchanged.
     */
    public void clearConversations() {
        if (conversations != null) {
            conversations.clear();
        }
    }

    @Override
    public synchronized void release() {
        // Follows the same steps as clearAllConversations.
        for (String conv : this.conversations.keySet()) {
            this.resetConversationIfExists(conv);
        }
        conversations.clear();
    }
}
