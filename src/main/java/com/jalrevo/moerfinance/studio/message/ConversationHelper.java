/*
 * Applies the optional "filter" object of a server response to locally stored studio
 * conversations. handleFilter reads three fields and, for each non-empty one, queues work on the
 * Android main thread: "mid" deletes listed messages, "gid" resets a conversation and "send_uid"
 * deletes by server id. The three public helpers go through the StudioConversationManager
 * singleton and then call ListenerManager.notifyDataLoaded with the same two ids so registered
 * listeners reload. removeConversation notifies only when the reset reports a change, while the
 * other two notify whenever a conversation is found.
 */
package com.jalrevo.moerfinance.studio.message;

import android.text.TextUtils;

import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversation;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.studioroom.CheckNewMessageViewGroup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ConversationHelper {


    /**
     * Returns at once when there is no "filter" object. The three branches are independent, so one
     * filter can trigger several of them. Each is posted through the main-thread scheduler instead
     * of running inline, so nothing has changed yet when this method returns.
     */
    public static void handleFilter(String conversationId, JSONObject response) {
        JSONObject filter = response.optJSONObject("filter");
        if (filter == null) {
            return;
        }
        /**
         * 删除对应消息
         * */
        String mid = filter.optString("mid");
        if (!TextUtils.isEmpty(mid)) {
            Observable.just(mid)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String msgId) throws Exception {
                            handleMid(msgId);
                        }

                        public void handleMid(String mid) {
                            // Splits a comma-separated list, so "a,b" deletes two messages;
                            // String.split drops trailing empty pieces, so "a,b," also yields just
                            // two ids.
                            String[] msgIds = mid.split(",");
                            deleteConversationItems(conversationId, msgIds);
                        }
                    })
                    .subscribe();
        }
        /**
         * 清空聊天记录
         * */
        String gid = filter.optString("gid");
        if (!TextUtils.isEmpty(gid)) {
            Observable.just(gid)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String g) throws Exception {
                            handleGid(g);
                        }

                        public void handleGid(String g) {
                            // The gid value itself is the conversation id that gets reset, not the
                            // conversationId passed to handleFilter.
                            removeConversation(g);
                        }
                    })
                    .subscribe();

        }
        /**
         * 删除 指定用户消息
         * */
        String sendUid = filter.optString("send_uid");
        if (!TextUtils.isEmpty(sendUid)) {
            Observable.just(sendUid)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<String>() {
                        @Override
                        public void accept(String uid) throws Exception {
                            handleSendUid(uid);
                        }

                        public void handleSendUid(String uid) {
                            // Applies to the conversation named by handleFilter's conversationId,
                            // passing the send_uid value to deleteMessageByServerId.
                            updateConversation(conversationId, uid);
                        }
                    })
                    .subscribe();
        }

    }

    /**
     * 删除 会话本地数据
     */
    public static boolean removeConversation(String conversationId) {
        // Only when resetConversation returns true are the NewMessageEvent posted on the default
        // EventBus and the two listener ids notified; the same boolean is returned.
        if (StudioConversationManager.getInstance().resetConversation(conversationId)) {
            EventBus.getDefault().post(new CheckNewMessageViewGroup.NewMessageEvent());
            ListenerManager.getInstance().notifyDataLoaded(269484034);
            ListenerManager.getInstance().notifyDataLoaded(269484038);
            return true;
        }
        return false;
    }

    public static void updateConversation(String conversationId, String uid) {
        StudioConversation conversation = StudioConversationManager.getInstance().getOrCreateConversation(conversationId);
        // Returns without notifying when the manager hands back no conversation.
        if (null == conversation) {
            return;
        }
        conversation.deleteMessageByServerId(uid);
        // Listeners are notified whenever a conversation exists, whether or not a message matched.
        ListenerManager.getInstance().notifyDataLoaded(269484034);
        ListenerManager.getInstance().notifyDataLoaded(269484038);
    }

    public static void deleteConversationItems(String conversationId, String... msgIds) {
        StudioConversation conversation = StudioConversationManager.getInstance().getOrCreateConversation(conversationId);
        if (null == conversation) {
            return;
        }
        // Deletes each id in turn; an empty varargs array deletes nothing but still sends both
        // notifications.
        for (String id : msgIds) {
            conversation.deleteMessage(id);
        }
        ListenerManager.getInstance().notifyDataLoaded(269484034);
        ListenerManager.getInstance().notifyDataLoaded(269484038);
    }

}
