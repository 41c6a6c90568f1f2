/*
 * Runs the Android service that other processes bind to in order to use the EMClient chat SDK:
 * logging in and out, registering listeners, creating and sending messages, downloading
 * attachments and managing conversations. Each call on the binder stub is passed on to a private
 * method of the service. Incoming batches arrive from HuanXinConnector in messageBatchListener.
 * They are filtered, grouped per conversation and handed to StudioChatManager, then the raw list
 * is broadcast to the registered NewMessageListeners. Command messages go through
 * CmdMessageDispatcher into cmdMessageHandler. Login state is shared by these paths:
 * currentUserId, the saved user id, joinedRoomIds and chatRoomJoiner. A successful login joins
 * chat rooms; a logout clears that state and releases the chat manager, connector and content
 * observer, and the next login sets them up again.
 */
package com.jalrevo.moerfinance.studio.huanxin;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.PathUtil;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.studio.util.ConversationConverter;
import com.jalrevo.moerfinance.studio.util.MessageFilterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 环信服务
 */
public class HuanXinMainService extends Service {

    private final static String TAG = "HuanXinMainService";

    /**
     * SharedPreferences file holding the last user id that logged in successfully, stored under
     * USER_ID_KEY; onCreate reads it to restore the login and clearLoginState wipes it.
     */
    private static final String PREFS_NAME = "HuanXinUserId";
    private static final String USER_ID_KEY = "userId";

    /**
     * Assigned only in LoginCallback.onSuccess and reset to "" by clearLoginState, so it stays
     * null until the first successful login; it gates joinChatRooms and the error-201 relogin, and
     * is used to filter messages and match admin-change targets.
     */
    private String currentUserId;

    private final RemoteCallbackList<NewMessageListener> messageListeners = new RemoteCallbackList<>(); // 接收新聊天消息的监听的远程回调实例

    private final RemoteCallbackList<ConnectStateListener> connectListeners
            = new RemoteCallbackList<>();    // 聊天的异常状态监听的远程回调实例

    /**
     * Passed to MessageFilterUtils.filter in onNewMessages, letting the filter report message ids
     * that StudioChatManager should flag as read or ignored.
     */
    private final com.jalrevo.moerfinance.studio.huanxin.message.MessageFilter.Callback readStatusHandler
            = new com.jalrevo.moerfinance.studio.huanxin.message.MessageFilter.Callback() { // 已读窗口标记消息已读
        @Override
        public void onMessageRead(String msgId) {
            StudioChatManager.getInstance().setMessageRead(msgId, true);
        }

        @Override
        public void onMessageIgnored(String msgId) {
            StudioChatManager.getInstance().setMessageIgnored(msgId, true);
        }
    };

    /**
     * Forwards each StudioChatManager callback to the remote chatListener set through
     * setChatListener; with no listener set the event is dropped, and a RemoteException is only
     * printed, so a failed remote call never propagates back into the chat manager.
     */
    private final StudioChatManager.Listener listenerForwarder = new StudioChatManager.Listener() {
        @Override
        public void onNewFileMessages(List<StudioMessage> newFileMessages, String conversationId) {
            if (chatListener != null) {
                try {
                    chatListener.onNewFileMessages(newFileMessages, conversationId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onUnreadCountChanged(int unreadCount) {
            if (chatListener != null) {
                try {
                    chatListener.onUnreadCountChanged(unreadCount);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onConversationChanged(String conversationId) {
            if (chatListener != null) {
                try {
                    chatListener.onConversationChanged(conversationId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onAttachmentAction(String action, StudioMessage bindedMessage, int key) {
            if (chatListener != null) {
                try {
                    chatListener.onAttachmentAction(action, bindedMessage, key);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }; // 转发给远程listener
    /**
     * While true, remote login() calls are ignored; set in onDisconnected and cleared by a remote
     * logout(), by onCreate, or by the automatic logout when no connect listener is registered.
     */
    private boolean loggingOut = false; // 正在退出中（可能被服务器踢出）

    /**
     * Callbacks invoked by CmdMessageDispatcher.handle through tryHandleCommand; fields are read
     * with optString, which yields "" for a missing key, so absent fields simply match no flag
     * instead of throwing.
     */
    private final com.jalrevo.moerfinance.studio.huanxin.message.CmdMessageDispatcher.Callback cmdMessageHandler
            = new com.jalrevo.moerfinance.studio.huanxin.message.CmdMessageDispatcher.Callback() {
        @Override
        public void onMute(JSONObject cmdMessageBody, StudioMessage commandMessage) {        // 禁言消息和解除禁言消息
            // Both values go to StudioChatManager as raw strings; a missing key arrives as "".
            final String muteFlag = cmdMessageBody.optString("mute_flag");
            final String muteTime = cmdMessageBody.optString("mute_time");
            StudioChatManager.getInstance().updateMuteState(commandMessage.getConversationId(), muteFlag, muteTime);
        }

        @Override
        public void onVote(JSONObject cmdMessageBody, StudioMessage commandMessage) {        // 工作室发起投票消息
            if (cmdMessageBody.optString("expire_flag").equals("2")) {              // 收到此命令消息定义为投票过期
                StudioChatManager.getInstance().updateVoteState(commandMessage.getGroupId(), "2");
            }
        }

        @Override
        public void onAdminChanged(JSONObject cmdMessageBody, StudioMessage commandMessage) {        // 设置/取消工作室副手
            // admin_flag "1" maps to state "2" and "0" maps to "0"; any other value leaves
            // updateState null and nothing changes. The update is also applied only when
            // target_uid is the logged-in user, e.g. admin_flag "1" for the current user calls
            // updateAdminState(conversationId, "2").
            String logonUid = cmdMessageBody.optString("target_uid");
            String updateState = null;
            String adminFlag = cmdMessageBody.optString("admin_flag");
            if ("1".equals(adminFlag)) {
                updateState = "2";
            } else if ("0".equals(adminFlag)) {
                updateState = "0";
            }

            if (updateState != null && logonUid.equals(currentUserId)) {
                StudioChatManager.getInstance().updateAdminState(commandMessage.getConversationId(), updateState);
            }
        }

        @Override
        public void onLiveStateChanged(JSONObject cmdMessageBody, StudioMessage commandMessage) {        // 工作室就将开播消息
            // flag "2" leaves the studio; flag "1" sets its state to "0" and joins room gid
            // directly, bypassing the batch joiner and joinedRoomIds; any other flag is ignored.
            final String gid = cmdMessageBody.optString("gid");
            final String state = cmdMessageBody.optString("flag");
            if ("2".equals(state)) {
                StudioChatManager.getInstance().leaveStudio(gid);       // 工作室结束
            } else if ("1".equals(state)) {
                StudioChatManager.getInstance().updateStudioState(gid, "0", null);    // 工作室开始
                HuanXinMainService.this.joinChatRoom(gid);
            }
        }

        @Override
        public void onUnhandledCommand(JSONObject cmdMessageBody, StudioMessage commandMessage) {

        }

        @Override
        public void onRecall(JSONObject cmdMessageBody, StudioMessage commandMessage) { // 撤回消息
            // Recalls of one's own messages, and recalls whose time falls inside
            // StudioChatManager's start/end window, are removed from the local conversation; only
            // the rest reach the UI listeners.
            if (StudioChatManager.getInstance().isSentByMe(commandMessage)) {     // 我发送的消息自己处理
                removeMessage(commandMessage.getGroupId(), commandMessage.getMsgId());
            } else if (MessageFilterUtils.isInTimeRange(StudioChatManager.getInstance().getStartTime(),
                    StudioChatManager.getInstance().getEndTime(), commandMessage.getTime())) {
                removeMessage(commandMessage.getGroupId(), commandMessage.getMsgId());
            } else {
                broadcastNewMessage(commandMessage);       // 把撤回命令消息发给上层，UI去操作
            }
        }

        @Override
        public void onMemberExpired(JSONObject cmdMessageBody, StudioMessage commandMessage) {        // 用户已过期拉出工作室
            final String gid = cmdMessageBody.optString("gid");
            // A missing gid reads as "" and is skipped, so no leaveStudio call is made with an
            // empty id.
            if (!TextUtils.isEmpty(gid)) {
                StudioChatManager.getInstance().leaveStudio(gid);
            }
        }

        @Override
        public void onSpeakAllowed(StudioMessage notificationMessage) {     // 设置允许发言消息
            // The permission is applied before broadcasting, so listeners that react to the
            // message already see the updated speak state.
            StudioChatManager.getInstance().applySpeakPermission(notificationMessage);
            broadcastNewMessage(notificationMessage);
        }

        @Override
        public void onBroadcastCommand(JSONObject cmdMessageBody, StudioMessage commandMessage) {
            broadcastNewMessage(commandMessage);
        }

        @Override
        public void onWarning(StudioMessage notificationMessage) {     //警告提示消息
            broadcastNewMessage(notificationMessage);
        }
    }; // 命令类消息的处理

    /**
     * Receives message batches, command messages and removal requests from HuanXinConnector, which
     * registers it in onCreate or login.
     */
    private final MessageReceiver.Listener messageBatchListener = new MessageReceiver.Listener() {

        // Keeps arrival order inside each group, while the order of the groups themselves is the
        // HashMap's, e.g. [A1, B1, A2] becomes {A: [A1, A2], B: [B1]}.
        @NonNull
        private Map<String, List<StudioMessage>> groupMessagesByConversation(List<StudioMessage> originalMessages) {
            final Map<String, List<StudioMessage>> groups = new HashMap<>();
            for (StudioMessage message : originalMessages) {
                final String key = message.getConversationId();
                if (groups.containsKey(key)) {
                    groups.get(key).add(message);
                } else {
                    List<StudioMessage> newGroup = new ArrayList<>();
                    newGroup.add(message);
                    groups.put(key, newGroup);
                }
            }
            return groups;
        }

        @Override
        public void onNewMessages(List<StudioMessage> newMessages) {
            final List<StudioMessage> filteredMessages
                    = MessageFilterUtils.filter(newMessages, currentUserId, readStatusHandler); // 把需要过滤的消息过滤掉
            // The filter may return null or an empty list; then nothing goes to StudioChatManager,
            // but the unfiltered batch is still broadcast below.
            if (filteredMessages != null && filteredMessages.size() > 0) {
                final Map<String, List<StudioMessage>> messageGroups = groupMessagesByConversation(filteredMessages);
                final Set<String> conversationIds = messageGroups.keySet();
                for (String conversationId : conversationIds) {     // 按会话分组处理
                    StudioChatManager.getInstance().handleConversationMessages(messageGroups.get(conversationId));
                }
            }

            broadcastMessages(newMessages);        // 还是把原始个消息传过去，供页面处理
        }

        @Override
        public void onCommandMessage(StudioMessage commandMessage) {              // 处理和分发命令消息
            // A command is saved only if the dispatcher reports it handled and it either asks to
            // be saved or has message type 7; unhandled commands are neither saved nor broadcast
            // here.
            boolean commandMessageHandled = tryHandleCommand(commandMessage);
            if (commandMessageHandled) {
                if (commandMessage.shouldSave()
                        || 7 == commandMessage.getMessageType()) // 要保存的消息
                {
                    StudioChatManager.getInstance().saveMessage(commandMessage);
                }

            }
        }

        @Override
        public void onRemoveMessage(String conversationId, String messageId) { // 命令消息要求删除一条消息
            removeMessage(conversationId, messageId);
        }
    };

    /**
     * AIDL stub returned from onBind; incoming binder calls run on binder threads. Setters here
     * store callbacks in fields that later SDK and chat manager callbacks read.
     */
    private final IHuanXinService.Stub remoteService = new IHuanXinService.Stub() {

        @Override
        public void login(String userId) throws RemoteException {   // 本地登录后向服务器注册登录
            // Ignored while a disconnect is being handled; see loggingOut.
            if (!loggingOut) {
                HuanXinMainService.this.login(userId);
            }
        }

        @Override
        public void setLoginStateCallback(LoginStateCallback callback) throws RemoteException {      // 监听登录状态
            stateCallback = callback;
        }

        @Override
        public void logout() throws RemoteException {                // 退出登录的处理
            // Cleared before logging out so that a following remote login() is accepted again.
            loggingOut = false;
            HuanXinMainService.this.logout();
        }

        @Override
        public void registerMessageListener(NewMessageListener messageListener) throws RemoteException {  // 注册异步消息监听
            messageListeners.register(messageListener);
        }

        @Override
        public void unregisterMessageListener(NewMessageListener messageListener) throws RemoteException {    // 注销异步消息监听
            messageListeners.unregister(messageListener);
        }

        @Override
        public StudioConversation getConversation(String conversationId, StudioConversation baseConversation) throws RemoteException {
            return getGroupConversation(conversationId, baseConversation);
        }

        @Override
        public List<StudioConversation> getAllConversations() throws RemoteException {       // 获取所有会话
            return HuanXinMainService.this.getAllConversations();
        }

        @Override
        public void setMessageSendCallback(MessageSendCallback callback) throws RemoteException {          // 设置监听发送消息的回调
            messageCallback = callback;
        }

        @Override
        public void sendMessage(StudioMessage message) throws RemoteException {
            HuanXinMainService.this.sendMessage(message);
        }

        @Override
        public boolean deleteConversation(String conversationId) throws RemoteException {
            return HuanXinMainService.this.deleteConversation(conversationId);
        }

        @Override
        public StudioMessage createSendMessage(String type, int offLineUnreadCount) throws RemoteException {
            // EMMessage.Type.valueOf throws IllegalArgumentException unless type exactly matches
            // an enum constant name.
            return getSendMessage(EMMessage.Type.valueOf(type), offLineUnreadCount);
        }

        @Override
        public StudioMessage createReceiveMessage(String type, int offLineUnreadCount) throws RemoteException {
            return getReceiveMessage(EMMessage.Type.valueOf(type), offLineUnreadCount);
        }

        @Override
        public String getFilePath() throws RemoteException {
            return HuanXinMainService.this.getFilePath();
        }

        @Override
        public String getImagePath() throws RemoteException {
            return HuanXinMainService.this.getImagePath();
        }

        @Override
        public String getVoicePath() throws RemoteException {
            return HuanXinMainService.this.getVoicePath();
        }

        @Override
        public void setChatListener(StudioChatListener listener) throws RemoteException {
            chatListener = listener;
        }

        @Override
        public void clearUnread(String gId) throws RemoteException {
            HuanXinMainService.this.clearUnread(gId);
        }

        @Override
        public void setCurrentChat(String conversationId) throws RemoteException {
            HuanXinMainService.this.setCurrentChat(conversationId);
        }

        @Override
        public void markVoiceListened(StudioMessage message) throws RemoteException {       // 语音消息已听过
            HuanXinMainService.this.markVoiceListened(message);
        }

        @Override
        public void downloadAttachment(StudioMessage message, AttachmentDownloadListener listener) throws RemoteException {
            HuanXinMainService.this.downloadAttachment(message, listener);
        }

        @Override
        public void removeMessage(String conversationId, String messageId) throws RemoteException {
            HuanXinMainService.this.removeMessage(conversationId, messageId);
        }

        @Override
        public void setNotificationEnabled(boolean enabled) throws RemoteException {
            HuanXinMainService.this.setNotificationEnabled(enabled);
        }

        @Override
        public void setSoundEnabled(boolean enabled) throws RemoteException {
            HuanXinMainService.this.setSoundEnabled(enabled);
        }

        @Override
        public void joinChatRoom(String gId) throws RemoteException {
            HuanXinMainService.this.joinChatRoom(gId);
        }

        @Override
        public void registerConnectListener(ConnectStateListener listener) throws RemoteException {
            connectListeners.register(listener);
        }

        @Override
        public StudioMessage createTextMessage(String content, String type, int num, String toId, String parameters) {
            // Parameters that are null, "" or "[]" select the overload without parameters;
            // anything else is passed on. The current messageCallback is handed to the factory
            // when the message is created.
            return !TextUtils.isEmpty(parameters) && !"[]".equals(parameters)
                    ? com.jalrevo.moerfinance.studio.huanxin.message.StudioMessageFactory.createTextMessage(content, type, num, toId, parameters, messageCallback)
                    : com.jalrevo.moerfinance.studio.huanxin.message.StudioMessageFactory.createTextMessage(content, type, num, toId, messageCallback);
        }

        @Override
        public StudioMessage createFileMessage(String filePath, int type, String toId, int chatType, String displayName) throws RemoteException {
            return com.jalrevo.moerfinance.studio.huanxin.message.StudioMessageFactory.createFileMessage(
                    filePath, type, toId, chatType, displayName, messageCallback);
        }

        @Override
        public StudioMessage createUntypedFileMessage(String filePath, String toId, int chatType, String displayName) throws RemoteException {
            return com.jalrevo.moerfinance.studio.huanxin.message.StudioMessageFactory.createUntypedFileMessage(
                    filePath, toId, chatType, displayName, messageCallback);
        }
    };

    /**
     * Room ids last handed to the batch joiner; cleared on login success and on group changes so
     * that the next joinChatRooms joins every room again.
     */
    private List<String> joinedRoomIds = new ArrayList<>();
    /**
     * Main-looper handler used to repost joinChatRooms and to deliver ContentChangeObserver
     * callbacks on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    private LoginStateCallback stateCallback;    // 登录状态的回调

    private StudioChatListener chatListener; // 工作室委托Service操作和工作室模块相关的操作的监听

    /**
     * Read at event time by the send and download status callbacks; while null those events are
     * dropped.
     */
    private MessageSendCallback messageCallback; // 监听发送消息的回调

    /**
     * Being non-null also marks the resources as set up: releaseResources nulls it, and login()
     * re-initialises everything when it finds it null.
     */
    private ContentChangeObserver contentObserver;
    /**
     * Set to null when a different user logs in, so that joinChatRooms rebuilds it with the new
     * user id.
     */
    private ChatRoomBatchJoiner chatRoomJoiner; // 批量申请聊天室

    private final HuanXinConnector.Listener connectionListener = new HuanXinConnector.Listener() {
        @Override
        public void onDisconnected() {
            // This is set before notifying listeners, so remote login() calls are ignored while
            // the disconnect is being handled. It is reset by a remote logout(), by onCreate, or
            // once the service has logged itself out below.
            loggingOut = true;
            // With no registered connect listener the service logs itself out at once; otherwise
            // every listener is told of the disconnect and the logout is left to them.
            final int n = connectListeners.beginBroadcast();
            if (n <= 0) {
                HuanXinMainService.this.logout();
                loggingOut = false;
            } else {
                for (int i = 0; i < n; i++) {
                    try {
                        connectListeners.getBroadcastItem(i).onDisconnected();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                connectListeners.finishBroadcast();
            }
        }

        @Override
        public void onGroupsChanged() {
            // Clearing makes the containsAll check in joinChatRooms fail for any non-empty room
            // list, forcing a full rejoin; an empty room list still joins nothing.
            joinedRoomIds.clear();
            joinChatRooms();
        }
    };

    /**
     * 登录的回调函数
     */
    private class LoginCallback implements EMCallBack {

        private String userId;

        public LoginCallback(String userId) {
            this.userId = userId;
        }

        /**
         * Saves the user id first so onCreate can restore it after a restart. A change of user
         * discards chatRoomJoiner before currentUserId is overwritten. joinedRoomIds is cleared so
         * joinChatRooms joins every room, local groups and conversations are loaded, and finally
         * stateCallback is told.
         */
        @Override
        public void onSuccess() {
            final SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
            editor.putString(USER_ID_KEY, userId).apply();
            // If currentUserId is still null from a fresh start, equals returns false and the
            // joiner is also reset.
            if (!userId.equals(currentUserId)) {
                chatRoomJoiner = null;  // 换了用户，重新创建批量加入器
            }
            currentUserId = userId;
            joinedRoomIds.clear();
            joinChatRooms();

            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();

            Logger.debug(TAG, "onSuccess() called with: currentUserId = " + currentUserId);

            if (stateCallback != null) {
                try {
                    stateCallback.onLoginSuccess();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onProgress(int progress, String status) {
            Logger.debug(TAG, "onProgress() called with: progress = [" + progress + "], status = [" + status + "]");
        }

        /**
         * Failure is only logged: stateCallback is not told, and nothing here retries the login.
         */
        @Override
        public void onError(int code, String message) {
            Logger.error(TAG, "onError() called with: code = [" + code + "], message = [" + message + "]");

        }
    }; // 登录的回调函数

    /**
     * commit() writes synchronously, so the saved id is gone before the local account logout.
     * Setting currentUserId to "" stops joinChatRooms and the error-201 relogin from logging back
     * in.
     */
    private void clearLoginState() {
        final SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.clear().commit();
        com.jalrevo.moerfinance.core.studio.StudioAccountManager.logout(this);  // 退出本地帐户
        currentUserId = "";
        if (stateCallback != null) {
            try {
                stateCallback.onLogout();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulling contentObserver lets a later login() detect that the chat manager, connector and
     * observer must be set up again.
     */
    private void releaseResources() {
        StudioChatManager.getInstance().release();
        HuanXinConnector.getInstance().release();
        if (contentObserver != null) {
            getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same stub instance, so all clients share the service's listeners
        // and callback fields.
        return remoteService;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // ContextHolder is initialised first, before the chat manager and connector are set up.
        com.jalrevo.moerfinance.core.context.ContextHolder.getInstance().init(getApplicationContext());

        loggingOut = false;
        registerUserObserver();
        StudioChatManager.getInstance().init(this);
        // The forwarder is attached before the connector starts, so chat manager events raised by
        // the first incoming messages can reach chatListener.
        StudioChatManager.getInstance().setListener(listenerForwarder);
        HuanXinConnector.getInstance().init(this, messageBatchListener, connectionListener);

        //恢复上次登录
        final SharedPreferences preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // An empty or absent saved id means no previous login, so the service stays logged out
        // until a client calls login().
        String userId = preferences.getString(USER_ID_KEY, "");
        if (!TextUtils.isEmpty(userId)) {
            login(userId);
        }
        StudioChatManager.getInstance().reload();
    }

    /**
     * Registered with mainHandler, so onChange runs on the main thread: it reloads studio data and
     * then joins any new chat rooms.
     */
    public class ContentChangeObserver extends ContentObserver {
        public ContentChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            StudioChatManager.getInstance().reload();
            joinChatRooms();
        }
    }

    private StudioConversation getGroupConversation(String conversationId, StudioConversation baseConversation) {
        // The third argument true asks the SDK to create a local group conversation when none
        // exists for this id.
        final EMConversation emConversation = EMClient.getInstance().chatManager().getConversation(
                conversationId, EMConversation.EMConversationType.GroupChat, true);    // 如果本地没有，则创建
        final StudioConversation conversation = ConversationConverter.convert(emConversation, baseConversation);
        return conversation;
    }

    /**
     * Converts every conversation the SDK holds, without a base conversation, in the map's
     * iteration order.
     */
    private List<StudioConversation> getAllConversations() {
        final Map<String, EMConversation> allConversations
                = EMClient.getInstance().chatManager().getAllConversations();
        final List<StudioConversation> conversations = new ArrayList<>();
        for (EMConversation emConversation : allConversations.values()) {
            conversations.add(ConversationConverter.convert(emConversation, null));
        }
        return conversations;
    }

    /**
     * Joins one room directly without touching joinedRoomIds; success and failure are only logged.
     */
    private void joinChatRoom(String roomId) {
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, new EMValueCallBack() {
            @Override
            public void onSuccess(Object o) {
                logRoomJoined((EMChatRoom) o);
            }

            public void logRoomJoined(EMChatRoom value) {
                Logger.debug(TAG, "onSuccess() called with: value = [" + value + "]");
            }

            @Override
            public void onError(int error, String errorMsg) {
                Logger.error(TAG, "onError() called with: error = [" + error + "], errorMsg = [" + errorMsg + "]");
            }
        });
    }

    /**
     * Must run on the main thread; from any other thread it reposts itself to mainHandler and
     * returns. With no user it does nothing. If the SDK has no current user it logs in again, and
     * that success calls back here. Otherwise it joins only when the room list holds an id missing
     * from joinedRoomIds, e.g. joined [a, b] and current [a, b] skips, while current [a, c]
     * replaces the list with [a, c] and joins all of them.
     */
    private void joinChatRooms() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Logger.debug(TAG, "batchJoinChatRoom() called with: "
                    + "Thread.currentThread() = " + Thread.currentThread()
                    + ", Looper.getMainLooper().getThread() = " + Looper.getMainLooper().getThread());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    joinChatRooms();
                }
            });
            return;
        }

        if (!TextUtils.isEmpty(currentUserId)) {
            if (TextUtils.isEmpty(EMClient.getInstance().getCurrentUser())) {
                login(currentUserId);   // 环信未登录时重新登录
            } else {
                if (chatRoomJoiner == null)
                    chatRoomJoiner = new ChatRoomBatchJoiner(currentUserId);

                final List<String> roomIds = StudioChatManager.getInstance().getChatRoomIds();
                if (!joinedRoomIds.containsAll(roomIds)) {
                    joinedRoomIds.clear();
                    joinedRoomIds.addAll(roomIds);
                    chatRoomJoiner.setRoomIds(joinedRoomIds);
                    chatRoomJoiner.joinAll();
                }
            }
        }
    }

    private void login(String userId) {
        // Only a different SDK user is logged out first; a null current user or the same id goes
        // straight to login.
        final String currentUser = EMClient.getInstance().getCurrentUser();
        if (currentUser != null && !currentUser.equals(userId)) {
            EMClient.getInstance().logout(true);
        }

        // Resources released by a logout are set up again before logging in.
        if (contentObserver == null) {
            registerUserObserver();
            StudioChatManager.getInstance().init(this);
            StudioChatManager.getInstance().setListener(listenerForwarder);
            HuanXinConnector.getInstance().init(this, messageBatchListener, connectionListener);
            StudioChatManager.getInstance().reload();
        }

        HuanXinLoginHelper.login(this, userId, new LoginCallback(userId));
    }

    /**
     * Token-based login that ends in the same LoginCallback, so success follows the same path as
     * login().
     */
    private void loginWithCredentials(String userId, String token) {
        HuanXinLoginHelper.loginWithToken(this, userId, token, new LoginCallback(userId));
    }

    /**
     * Order matters: the SDK session ends first, then the saved state is cleared and the client
     * told, and only then are the manager, connector and observer released.
     */
    private void logout() {
        EMClient.getInstance().logout(true);
        clearLoginState();
        releaseResources();
    }

    private boolean tryHandleCommand(StudioMessage commandMessage) {
        // Returns the dispatcher's handled flag, which decides in onCommandMessage whether the
        // command may be saved.
        return com.jalrevo.moerfinance.studio.huanxin.message.CmdMessageDispatcher.handle(commandMessage, currentUserId, cmdMessageHandler);
    }

    private boolean broadcastNewMessage(StudioMessage newMessage) {
        // The listener count also tells StudioChatManager whether any UI listener is active; the
        // method returns true in every case.
        final int count = messageListeners.beginBroadcast();
        if (count <= 0) {
            StudioChatManager.getInstance().setMessageListenerActive(false);
        } else {
            StudioChatManager.getInstance().setMessageListenerActive(true);
            for (int i = 0; i < count; i++) {
                try {
                    NewMessageListener listener = messageListeners.getBroadcastItem(i);
                    listener.onNewMessage(newMessage);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            messageListeners.finishBroadcast();
        }
        return true;
    }

    private void broadcastMessages(List<StudioMessage> newMessages) {
        // Same as broadcastNewMessage, but delivers the whole batch in one onNewMessages call per
        // listener.
        final int count = messageListeners.beginBroadcast();
        if (count <= 0) {
            StudioChatManager.getInstance().setMessageListenerActive(false);
        } else {
            StudioChatManager.getInstance().setMessageListenerActive(true);
            for (int i = 0; i < count; i++) {
                try {
                    NewMessageListener listener = messageListeners.getBroadcastItem(i);
                    listener.onNewMessages(newMessages);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            messageListeners.finishBroadcast();
        }
    }

    /**
     * Used to resend: the SDK's stored copy of the message is loaded by id and reset to CREATE. If
     * the conversation or the message is not stored locally, only the StudioMessage status is
     * reset.
     */
    private void sendMessage(StudioMessage message) {

        // 发送前把本地消息状态重置为CREATE
        final List<String> messageIds = new ArrayList<>();
        messageIds.add(message.getMsgId());
        final EMConversation emConversation
                = EMClient.getInstance().chatManager().getConversation(message.getConversationId());
        if (emConversation != null) {
            final List<EMMessage> afterLoad = emConversation.loadMessages(messageIds);
            if (afterLoad != null && afterLoad.size() > 0) {
                EMMessage emMessage = afterLoad.get(0);
                emMessage.setStatus(EMMessage.Status.CREATE);
            }
        }
        message.setStatus(StudioMessage.Status.CREATE);

        sendMessageInternal(message);
    }

    private void sendMessageInternal(final StudioMessage message) {
        // The id the caller created the message with is kept as localMsgId, so that in each
        // callback the caller can match the result even after msgId is replaced by the SDK
        // message's current id.
        final String msgId = message.getMsgId();
        message.setLocalMsgId(msgId);

        final EMMessage imMessage = com.jalrevo.moerfinance.studio.util.MessageConverter.toEmMessage(message);
        imMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                if (messageCallback != null) {
                    try {
                        message.setLocalMsgId(msgId);
                        message.setMsgId(imMessage.getMsgId());
                        messageCallback.onSuccess(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (messageCallback != null) {
                    try {
                        message.setLocalMsgId(msgId);
                        message.setMsgId(imMessage.getMsgId());
                        messageCallback.onProgress(message, progress, status);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                // Error 201 triggers a relogin when a user is known; the error is still reported
                // to messageCallback afterwards.
                if (code == 201) {   // 错误码201时重新登录
                    if (!TextUtils.isEmpty(currentUserId)) {
                        login(currentUserId);
                    }
                }

                if (messageCallback != null) {
                    try {
                        message.setLocalMsgId(msgId);
                        message.setMsgId(imMessage.getMsgId());
                        messageCallback.onError(message, code, error);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        EMClient.getInstance().chatManager().sendMessage(imMessage);
    }

    /**
     * Does nothing when the SDK has no local conversation with this id.
     */
    private void removeMessage(String conversationId, String messageId) {
        final EMConversation emConversation
                = EMClient.getInstance().chatManager().getConversation(conversationId);
        if (emConversation != null) {
            emConversation.removeMessage(messageId);
        }
    }

    /**
     * 删除指定会话
     */
    private boolean deleteConversation(String conversationId) {
        // Returns the SDK's result directly to the remote caller.
        return EMClient.getInstance().chatManager().deleteConversation(conversationId, true);
    }

    /**
     * Progress, success and error go to messageCallback through the status callback. The SDK
     * download call runs in doInBackground, and listener is called in onPostExecute on the main
     * thread once that call returns, independently of the status callback.
     */
    private void downloadAttachment(final StudioMessage message, final AttachmentDownloadListener listener) {
        final EMMessage emMessage = com.jalrevo.moerfinance.studio.util.MessageConverter.toEmMessage(message);
        emMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {

                if (messageCallback != null) {
                    try {
                        messageCallback.onSuccess(message);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (messageCallback != null) {
                    try {
                        messageCallback.onError(message, code, error);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (messageCallback != null) {
                    try {
                        messageCallback.onProgress(message, progress, status);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                EMClient.getInstance().chatManager().downloadAttachment(emMessage);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (listener != null) {
                    try {
                        listener.onDownloadFinished(message);
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * 语音消息播放过
     */
    private void markVoiceListened(StudioMessage message) {
        // The flag is set on the passed message before conversion, so the converted SDK message
        // carries it when it is marked listened.
        message.setListened(true);
        final EMMessage emMessage = com.jalrevo.moerfinance.studio.util.MessageConverter.toEmMessage(message);
        EMClient.getInstance().chatManager().setVoiceMessageListened(emMessage);
    }

    /**
     * 获取简单的发送消息(不会和某个StudioMessage有联系)
     */
    private StudioMessage getSendMessage(EMMessage.Type type, int offLineUnread) {
        // Builds a fresh SDK message of the given type and converts it with the offline unread
        // count; no existing message is involved.
        return com.jalrevo.moerfinance.studio.util.MessageConverter.toStudioMessage(createSendEmMessage(type), offLineUnread);
    }

    /**
     * 获取简单的接收消息(不会和某个StudioMessage有联系)
     */
    private StudioMessage getReceiveMessage(EMMessage.Type type, int offLineUnread) {
        return com.jalrevo.moerfinance.studio.util.MessageConverter.toStudioMessage(createReceiveEmMessage(type), offLineUnread);
    }

    private EMMessage createSendEmMessage(EMMessage.Type type) {
        EMMessage emMessage = EMMessage.createSendMessage(type);
        Logger.debug(TAG, "createSendEmMessage() called with: "
                + "messageType = [" + type + "]"
                + "sendMessageType = [" + emMessage.getType() + "]");

        return emMessage;
    }

    private EMMessage createReceiveEmMessage(EMMessage.Type messageType) {
        return EMMessage.createReceiveMessage(messageType);
    }

    /**
     * 获取图片文件路径
     */
    private String getImagePath() {
        // String concatenation turns a null path into the text "null" instead of returning null.
        return "" + PathUtil.getInstance().getImagePath();
    }

    /**
     * 获取文件路径
     */
    private String getFilePath() {
        return "" + PathUtil.getInstance().getFilePath();
    }

    /**
     * 获取语音文件路径
     */
    private String getVoicePath() {
        return "" + PathUtil.getInstance().getVoicePath();
    }

    private void clearUnread(String conversationId) {
        StudioChatManager.getInstance().clearUnread(conversationId);
    }

    private void setCurrentChat(String conversationId) {
        // The service itself is passed as the context.
        StudioChatManager.getInstance().setCurrentChat(this, conversationId);
    }


    /**
     * 监听工作室数据变化，变化时重新加载并加入聊天室
     */
    private void registerUserObserver() {
        // Reuses an existing observer. The true argument also reports changes to descendant URIs
        // of StudioContract.CONTENT_URI.
        if (contentObserver == null) {
            contentObserver = new ContentChangeObserver(mainHandler);
        }
        getContentResolver().registerContentObserver(
                com.jalrevo.moerfinance.core.studio.StudioContract.CONTENT_URI, true, contentObserver);
    }

    /**
     * 设置接收消息的系统通知
     */
    public void setNotificationEnabled(boolean notificationEnabled) {
        StudioChatManager.getInstance().setNotificationEnabled(notificationEnabled);
    }

    /**
     * 设置接收消息的提示音
     */
    public void setSoundEnabled(boolean enableSound) {
        StudioChatManager.getInstance().setSoundEnabled(enableSound);
    }


    @Override
    public void onDestroy() {
        // Releases the manager, connector and observer but does not log out, so the saved user id
        // remains and the next onCreate logs back in.
        releaseResources();
        super.onDestroy();
    }


}
