/*
 * Decides whether a received chat message should be passed on, dropping repeats by message id, and
 * holds a foreground flag that other code sets. One process-wide instance is shared;
 * shouldDispatch is synchronized because it changes the id set.
 */
package com.jalrevo.moerfinance.studio.chat;

import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 聊天服务收到消息后的分发判断：同一条消息（按消息id）只分发一次；另记着应用是否在前台
 */
public class MessageDispatcher {

    /** 记住的最近消息id数 */
    private static final int RECENT_LIMIT = 500;

    private static volatile MessageDispatcher instance;

    private final Set<String> recentIds = new LinkedHashSet<>();
    private volatile boolean foreground;

    /**
     * Double-checked lazy creation; the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    private MessageDispatcher() {
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }

    /** 没有id的消息总是分发；有id的只在第一次见到时分发 */
    public synchronized boolean shouldDispatch(StudioMessage message) {
        String id = message.getMsgId();
        if (id == null) {
            return true;
        }
        // add returns false when the id is already remembered, so a repeat is dropped and the set
        // is left unchanged.
        if (!recentIds.add(id)) {
            return false;
        }
        // LinkedHashSet keeps insertion order, so its first element is the oldest id; the 501st
        // new id removes that first one, keeping at most 500. An id seen again after it was
        // evicted is dispatched again.
        if (recentIds.size() > RECENT_LIMIT) {
            Iterator<String> oldest = recentIds.iterator();
            oldest.next();
            oldest.remove();
        }
        return true;
    }
}
