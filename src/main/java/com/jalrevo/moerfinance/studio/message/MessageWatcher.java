/*
 * Waits for particular message ids to arrive through ChatMessageManager and caches each matching
 * message with StudioManager. The singleton registers its callback when the first id is watched
 * and removes it once the list is empty, so it listens only while ids are waiting. A match,
 * whether a message or a command, is cached and its id unwatched, which can unregister the
 * callback.
 */
package com.jalrevo.moerfinance.studio.message;

import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.studio.chat.ChatMessageManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageWatcher {

    private final List<String> watchedIds = new ArrayList<>();

    private volatile static MessageWatcher instance;

    /**
     * Double-checked locking on a volatile field, so only the first caller builds the instance.
     */
    public static MessageWatcher getInstance() {
        if (null == instance) {
            synchronized (MessageWatcher.class) {
                if (null == instance) {
                    instance = new MessageWatcher();
                }
            }
        }
        return instance;
    }

    private MessageWatcher() {
    }

    private final ChatMessageManager.MessageCallback listener = new ChatMessageManager.MessageCallback() {

        @Override
        public void onMessage(StudioMessage message) {
            // watchedIds is final and initialised, so in practice only the message check can fail.
            if (null != watchedIds && null != message
                    && watchedIds.contains(message.getMsgId())) {
                StudioManager.getInstance().cacheMessage(message);
                unwatch(message.getMsgId());
            }

        }

        @Override
        public void onCommand(StudioMessage message, int command, String cont) {
            if (null != watchedIds && null != message
                    && watchedIds.contains(message.getMsgId())) {
                StudioManager.getInstance().cacheMessage(message);
                unwatch(message.getMsgId());
            }
        }

        // Status updates are ignored; only arrivals through onMessage or onCommand end a watch.
        @Override
        public void onStatus(StudioMessage message, int status, String info) {

        }
    };


    private void registerListener() {
        ChatMessageManager.getInstance().addListener(listener);
    }

    private void unregisterListener() {
        ChatMessageManager.getInstance().removeListener(listener);
    }

    public void watch(String msgId) {

        // The first id also registers the listener; later ids are added only if absent, so a
        // duplicate is stored once.
        if (watchedIds.size() <= 0) {
            registerListener();
            watchedIds.add(msgId);
        } else if (!watchedIds.contains(msgId)) {
            watchedIds.add(msgId);
        }

    }

    public void unwatch(String msgId) {

        if (watchedIds.contains(msgId)) {
            watchedIds.remove(msgId);
        }
        // Checked even when msgId was not in the list, so unwatching with an empty list calls
        // removeListener again.
        if (watchedIds.size() <= 0) {
            unregisterListener();
        }
    }
}
