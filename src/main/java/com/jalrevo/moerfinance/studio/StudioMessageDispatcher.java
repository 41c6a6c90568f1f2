/*
 * Routes incoming studio messages to per-conversation listeners and handles command messages
 * through CommandDispatcher with the current user's id. dispatchMessage hands every message to the
 * command path. Its callbacks either act on the studio through StudioManager or forward the
 * message through dispatchToConversation, which stores it in its conversation before calling each
 * listener's onMessage. dispatchAll instead sends only CMD messages to the command path and
 * delivers the rest straight to listeners without storing them. Listeners live in one map keyed by
 * conversation id inside a process-wide singleton, so registration and dispatch share that state.
 */
package com.jalrevo.moerfinance.studio;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.i.studio.ChatListener;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversation;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.chat.message.command.CommandDispatcher;
import com.jalrevo.moerfinance.studio.message.ConversationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 群消息分发器 + 观察者模式
 * <p>
 * 核心功能：
 * 1. 维护 targetId 到 Listener 集合的映射
 * 2. 接收新消息后，遍历对应的 Listener 进行回调
 * 3. 支持多个 Listener 监听同一个 targetId
 * 4. 自动去重，避免同一个 Listener 被添加多次
 * 5. 分发消息前先调用 CommandDispatcher.dispatch() 拦截指令
 */
public class StudioMessageDispatcher {

    public interface MessageListener {
        /**
         * 收到普通消息后回调
         *
         * @param studioMessage 消息实体
         */
        void onMessage(StudioMessage studioMessage);

        /**
         * 执行完命令后回调
         *
         * @param studioMessage 命令实体
         */

        void onCommand(StudioMessage studioMessage);
    }

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile StudioMessageDispatcher instance;

    /**
     * Maps a conversation id to its listeners in registration order; a list stays in the map even
     * after its last listener is removed.
     */
    private final HashMap<String, List<MessageListener>> listenersByTarget = new HashMap<>();

    private StudioMessageDispatcher() {
    }

    public static StudioMessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (StudioMessageDispatcher.class) {
                if (instance == null) {
                    instance = new StudioMessageDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 添加监听器
     *
     * @param targetId 目标ID
     * @param listener 监听器
     */
    public void addListener(String targetId, MessageListener listener) {
        List<MessageListener> list = listenersByTarget.get(targetId);
        if (list == null) {
            list = new ArrayList<>();
        }

        // Duplicates are judged by equals, so adding the same listener twice for one id keeps a
        // single entry, though the same listener can still be registered under several ids.
        if (!list.contains(listener)) {
            list.add(listener);
        }

        // Putting an existing list back is harmless, and the same step stores a newly created
        // list.
        listenersByTarget.put(targetId, list);
    }

    /**
     * 移除监听器
     *
     * @param targetId 目标ID
     * @param listener 监听器
     */
    public void removeListener(String targetId, MessageListener listener) {
        // An unknown id or a listener that was never registered is ignored.
        if (listenersByTarget.containsKey(targetId)) {
            List<MessageListener> list = listenersByTarget.get(targetId);
            list.remove(listener);
        }
    }

    /**
     * 接收消息，交给指令处理器处理
     *
     * @param studioMessage 消息实体
     */
    public void dispatchMessage(StudioMessage studioMessage) {
        if (studioMessage == null) {
            return;
        }
        // Every non-null message goes to the command path whatever its type; only the callbacks
        // below decide whether it reaches the conversation and the listeners.
        handleCommand(studioMessage);
    }

    /**
     * 通知监听器命令已执行
     */
    public void notifyListenersCleared(StudioMessage studioMessage) {
        if (studioMessage == null) {
            return;
        }

        // Calls onCommand rather than onMessage, and adds the message to no conversation.
        String targetId = studioMessage.getConversationId();
        List<MessageListener> listeners = listenersByTarget.get(targetId);
        if (listeners != null) {
            for (MessageListener listener : listeners) {
                listener.onCommand(studioMessage);
            }
        }
    }

    public void dispatchToConversation(StudioMessage studioMessage) {
        if (studioMessage == null) {
            return;
        }
        String targetId = studioMessage.getConversationId();
        // The message is stored in its conversation before listeners run, so a listener reading
        // the conversation already sees it; a null conversation skips storage, but listeners are
        // still called.
        StudioConversation conversation = StudioConversationManager.getInstance().getOrCreateConversation(targetId);
        if (conversation != null) {
            conversation.addMessage(studioMessage);
        }

        List<MessageListener> listeners = listenersByTarget.get(targetId);
        if (listeners != null) {
            for (MessageListener listener : listeners) {
                listener.onMessage(studioMessage);
            }
        }
    }

    /**
     * 分发消息列表
     *
     * @param studioMessages 消息列表
     */
    public void dispatchAll(List<StudioMessage> studioMessages) {
        if (studioMessages == null) {
            return;
        }
        for (StudioMessage msg : studioMessages) {
            // 指令拦截：命令优先处理
            if (msg.getMessageType() == StudioMessage.Type.CMD) {
                handleCommand(msg);
                continue;
            }
            // 分发消息
            String targetId = msg.getConversationId();
            List<MessageListener> listeners = listenersByTarget.get(targetId);
            if (listeners != null) {
                for (MessageListener listener : listeners) {
                    listener.onMessage(msg);
                }
            }
        }
    }

    private boolean handleCommand(StudioMessage studioMessage) {
        // The current user's id is read on every call and passed to CommandDispatcher together
        // with the shared callback below.
        String myUid = AccountManager.getInstance().getCurrentUser().getId();

        return CommandDispatcher.dispatch(
                studioMessage,
                myUid,
                commandHandler
        );
    }

    /**
     * A single callback instance shared by every dispatch. Its methods either change studio state
     * through StudioManager or feed the message back into notifyListenersCleared or
     * dispatchToConversation.
     */
    private final CommandDispatcher.CommandCallback commandHandler = new CommandDispatcher.CommandCallback() {
        @Override
        public void onKick(org.json.JSONObject data, StudioMessage studioMessage) {
            String targetUid = data.optString("target_uid");
            String newRole = null;
            String adminFlag = data.optString("admin_flag");
            // admin_flag "1" maps to role "2", and "0" maps to role "0". Any other value,
            // including a missing key, which optString reads as an empty string, returns before
            // any request is sent.
            if ("1".equals(adminFlag)) {
                newRole = "2";
            } else if ("0".equals(adminFlag)) {
                newRole = "0";
            }
            if (newRole == null) {
                return;
            }
            // The role change targets the studio named by the message's to value and the uid taken
            // from the command data.
            StudioManager.getInstance().modifyStudioUserRole(
                    studioMessage.getTo(),
                    targetUid,
                    newRole,
                    new HttpCallback() {
                        @Override
                        public <T> void onSuccess(HttpResult<T> result) {
                            Logger.info("modifyStudioUserRoleTAG", result.value.toString());
                            try {
                                StudioManager.getInstance().parseModifyStudioUserRole(result.value.toString());
                            } catch (MoerException e) {
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            Logger.error("modifyStudioUserRoleTAG", "onFailure: " + msg, error);
                        }
                    });
        }

        @Override
        public void onMute(org.json.JSONObject data, StudioMessage studioMessage) {
            String studioId = data.optString("gid");
            String mutedFlag = data.optString("flag");
            // Only flag "1" triggers a studio sync, passed no listener; any other value does
            // nothing.
            if ("1".equals(mutedFlag)) {
                StudioManager.getInstance().syncStudio(studioId, (ChatListener) null);
            }
        }

        @Override
        public void onUnmute(org.json.JSONObject data, StudioMessage studioMessage) {
            String what = data.optString("topic");
            String content = data.optString("notice");
            // Topic and notice are updated independently, each only when present and non-empty, on
            // the studio named by the message's to value.
            if (!TextUtils.isEmpty(what)) {
                StudioManager.getInstance().updateTopic(studioMessage.getTo(), what);
            }

            if (!TextUtils.isEmpty(content)) {
                StudioManager.getInstance().updateNotice(studioMessage.getTo(), content);
            }
        }

        @Override
        public void onClosed(org.json.JSONObject data, StudioMessage studioMessage) {
            // Close commands reach listeners only through onCommand.
            notifyListenersCleared(studioMessage);
        }

        @Override
        public void onRoomEnded(StudioMessage studioMessage) {
            dispatchToConversation(studioMessage);
        }

        @Override
        public void onStudioInfo(org.json.JSONObject data, StudioMessage studioMessage) {
            // The filter data is handed on, keyed by the message's conversation id.
            ConversationHelper.handleFilter(studioMessage.getConversationId(), data);
        }

        @Override
        public void onInvite(org.json.JSONObject data, StudioMessage studioMessage) {
        }

        @Override
        public void onInviteReply(org.json.JSONObject data, StudioMessage studioMessage) {
        }

        @Override
        public void onUserUpdate(org.json.JSONObject data, StudioMessage studioMessage) {
            String gid = data.optString("gid");
            // Without a gid the message is dropped here and never reaches the conversation, unlike
            // onNotice, which forwards it even when gid is empty.
            if (TextUtils.isEmpty(gid)) {
                return;
            }
            StudioManager.getInstance().refreshStudioUsers(gid);
            onMessageProcessed(studioMessage);
        }

        @Override
        public void onNotice(org.json.JSONObject data, StudioMessage studioMessage) {
            String gid = data.optString("gid");
            if (!TextUtils.isEmpty(gid)) {
                StudioManager.getInstance().refreshStudioInfo(gid);
            }
            onMessageProcessed(studioMessage);
        }

        @Override
        public void onMessageProcessed(StudioMessage studioMessage) {
            // Stores the message and notifies listeners; onRoomEnded, onUserUpdate and onNotice
            // reach the same path.
            dispatchToConversation(studioMessage);
        }

    };
}
