/*
 * A lazily built singleton that keeps MessageCallback listeners and hands each new message to
 * every one of them. notifyMessage calls only onMessage.
 */
package com.jalrevo.moerfinance.studio.chat;

import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天消息的分发：新消息、命令与发送状态交给登记的回调
 */
public class ChatMessageManager {

    /** 消息回调 */
    public interface MessageCallback {
        void onMessage(StudioMessage message);

        void onCommand(StudioMessage message, int command, String cont);

        void onStatus(StudioMessage message, int status, String info);
    }

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ChatMessageManager instance;

    /**
     * Copy-on-write, so notifyMessage walks a snapshot while listeners are added or removed, even
     * from inside a callback.
     */
    private final List<MessageCallback> listeners = new CopyOnWriteArrayList<>();

    public static ChatMessageManager getInstance() {
        if (instance == null) {
            synchronized (ChatMessageManager.class) {
                if (instance == null) {
                    instance = new ChatMessageManager();
                }
            }
        }
        return instance;
    }

    private ChatMessageManager() {
    }

    public void addListener(MessageCallback listener) {
        // A listener already present is not added again, so it receives each message once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MessageCallback listener) {
        listeners.remove(listener);
    }

    public void notifyMessage(StudioMessage message) {
        for (MessageCallback listener : listeners) {
            listener.onMessage(message);
        }
    }
}
