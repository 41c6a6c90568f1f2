/*
 * Implements the RemoteService stub around a long-polling connection, whose message batches go to
 * dispatch and whose session expiry goes to onSessionExpired, both wired once in the constructor.
 * enterRoom stores the account, starts the connection and tells state listeners about the login;
 * reconnect and restartPolling cancel and restart it, and shutdown only cancels it. Listeners
 * registered through the stub sit in copy-on-write lists, so callbacks can run while others
 * register.
 */
package com.jalrevo.moerfinance.studio.chat;

import android.content.Context;
import android.os.IInterface;

import com.jalrevo.moerfinance.studio.chat.connect.ChatApi;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 聊天服务的实现：登录后开始长轮询拉取消息（{@link com.jalrevo.moerfinance.studio.chat.connect.ConnectHelper}），
 * 把去重后的消息交给应用一侧登记的监听
 */
public class ConnectHelper extends RemoteService.Stub {

    private final Context context;
    private final com.jalrevo.moerfinance.studio.chat.connect.ConnectHelper connection;

    private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<ConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private final List<ChatMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<String> topics = new CopyOnWriteArrayList<>();

    private IInterface preferences;
    private String userId;
    private String token;
    private boolean backgroundMode;

    public ConnectHelper(Context context) {
        this.context = context;
        connection = new com.jalrevo.moerfinance.studio.chat.connect.ConnectHelper(new ChatApi());
        // Method references bind the connection's callbacks to this object for its whole life.
        connection.setMessageListener(this::dispatch);
        connection.setSessionExpiredListener(this::onSessionExpired);
    }

    private void onSessionExpired() {
        // Expiry is reported to state listeners as a logout; the stored account is left unchanged.
        for (StateListener listener : stateListeners) {
            listener.onLogout();
        }
    }

    /** 去重后整批交给会话监听，再按直播间汇总成新消息通知 */
    private void dispatch(List<StudioMessage> messages) {
        List<StudioMessage> fresh = new ArrayList<>();
        for (StudioMessage message : messages) {
            // MessageDispatcher decides message by message what is passed on; the rest of the
            // batch is dropped here.
            if (MessageDispatcher.getInstance().shouldDispatch(message)) {
                fresh.add(message);
            }
        }
        // A batch with every message filtered out reaches no listener at all.
        if (fresh.isEmpty()) {
            return;
        }
        for (ConversationListener listener : conversationListeners) {
            listener.onMessagesReceived(fresh);
        }
        // LinkedHashMap keeps studios in the order their first message arrived, so notifications
        // follow the batch order.
        Map<String, List<StudioMessage>> byStudio = new LinkedHashMap<>();
        for (StudioMessage message : fresh) {
            String studioId = message.getConversationId();
            List<StudioMessage> list = byStudio.get(studioId);
            if (list == null) {
                list = new ArrayList<>();
                byStudio.put(studioId, list);
            }
            list.add(message);
        }
        for (Map.Entry<String, List<StudioMessage>> entry : byStudio.entrySet()) {
            List<StudioMessage> list = entry.getValue();
            for (ChatMessageListener listener : messageListeners) {
                // Each listener gets the studio id, that studio's last message in the batch and
                // its count: messages a1, b1, a2 give (a, a2, 2) then (b, b1, 1).
                listener.onMessage(entry.getKey(), list.get(list.size() - 1), list.size());
            }
        }
    }

    /** 重新连接：停止拉取，再重新开始（服务重新启动时） */
    public void reconnect() {
        connection.cancel();
        connection.init();
    }

    /** 重新开始拉取（网络或屏幕状态变化后） */
    public void restartPolling() {
        // Unlike reconnect, does nothing until an account has been set by setUserId or enterRoom.
        if (userId != null) {
            connection.cancel();
            connection.init();
        }
    }

    @Override
    public void setPreferences(IInterface preferences) {
        this.preferences = preferences;
    }

    @Override
    public void registerListener(StateListener listener) {
        // Unlike subscribe, these registrations do not check for duplicates, so a listener added
        // twice is called twice.
        stateListeners.add(listener);
    }

    @Override
    public void registerListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    @Override
    public void registerListener(ConversationListener listener) {
        conversationListeners.add(listener);
    }

    @Override
    public void registerListener(ChatMessageListener listener) {
        messageListeners.add(listener);
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    /** 以该账号开始拉取消息；换了账号时先停掉原来的 */
    @Override
    public void enterRoom(String userId, String token) {
        // True only when a different account was already set; the first entry and re-entry with
        // the same id skip the cancel.
        boolean changed = this.userId != null && !this.userId.equals(userId);
        this.userId = userId;
        this.token = token;
        if (changed) {
            connection.cancel();
        }
        // init runs on every entry, even for the same account.
        connection.init();
        for (StateListener listener : stateListeners) {
            listener.onLogin();
        }
    }

    /** 长轮询只向下拉取，不经它上行：消息由发送接口（im/sendmsg）发出 */
    @Override
    public void sendMessage(String message, int messageTime) {
    }

    @Override
    public void subscribe(String topic) {
        // A topic is stored at most once; unsubscribe removes it.
        if (!topics.contains(topic)) {
            topics.add(topic);
        }
    }

    @Override
    public void unsubscribe(String topic) {
        topics.remove(topic);
    }

    @Override
    public void setForeground(boolean foreground) {
        // The foreground state goes to the shared MessageDispatcher rather than being kept here.
        MessageDispatcher.getInstance().setForeground(foreground);
    }

    @Override
    public void setBackgroundMode(boolean backgroundMode) {
        this.backgroundMode = backgroundMode;
    }

    @Override
    public void shutdown() {
        // Stops polling without clearing the account, the topics or any listener.
        connection.cancel();
    }
}
