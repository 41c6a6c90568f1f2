/*
 * Runs a studio chat screen. initViews inflates the layout and wires the send button,
 * loadInitialData registers the subclass's task ids with the TaskLoader and sends the first
 * request, and a pull on the list asks StudioNotifier for the page before the oldest timestamp
 * held. Replies come back through TaskLoader.onDataLoaded, which counts how many messages the
 * conversation gained since the request and then calls the subclass hooks. Live messages for this
 * group arrive through messageCallback, which is registered only between onResume and onPause.
 * groupId must be set before loading, because both the request and the conversation lookup use it.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.studio.StudioNotifier;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.widget.ListStateHandler;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.studio.chat.ChatMessageManager;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.message.StudioMessageSender;
import com.jalrevo.moerfinance.studio.studioroom.adapter.StudioMessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间聊天视图的基类：消息列表（下拉读更早的历史消息）、输入框、表情面板和发送。
 * 历史消息读回后，以子类的读取任务id（getTasks）通知：依次调用onDataReady、onTaskComplete、onLoadComplete。
 */
public abstract class BaseStudioChatView implements View.OnClickListener {

    /** 每次读回的历史消息条数 */
    private static final int PAGE_SIZE = 20;
    /** 私聊模式 */
    private static final int CHAT_MODE_PRIVATE = 8;

    private final Context context;
    private ViewGroup rootView;
    private PullToRefreshListView pullToRefreshView;
    private StudioMessageAdapter adapter;
    /**
     * Reads the conversation kept for groupId; comparing its size before and after a request gives
     * how many messages a page added.
     */
    private final ChatPresenter presenter = new ChatPresenter();
    /**
     * Holds the task ids registered through loadInitialData and turns their completion into
     * dispatchLoaded calls.
     */
    private final TaskLoader loader = new TaskLoader();

    private String groupId;
    /**
     * Passed unchanged to StudioNotifier with each history request; it stays empty until
     * setMessageType is called.
     */
    private String messageType = "";
    private StudioMessage.ChatType chatType;
    /**
     * The list the subclass shows. loadMoreMessages reads its timestamps, but the count of what a
     * page added comes from the conversation instead.
     */
    private List<StudioMessage> messages = new ArrayList<>();
    /** 读更多后保持在原先第一条消息的位置；-1表示没有 */
    private int selectionIndex = -1;
    /** 列表已读回过一次 */
    private boolean refreshed;
    /** 上一次读回了整页，还可以读更早的消息 */
    private boolean hasMore = true;
    /** 发出请求时已有的消息条数 */
    private int countBeforeRequest;

    protected EmotionPanel emotionPanel;
    protected ViewGroup listContainer;
    protected EditText inputView;
    /** 正在读取的历史消息请求（其before时间），没有时为null */
    protected String pendingRequest;

    /**
     * While registered, this receives every live message from ChatMessageManager; only messages
     * for this group redraw the list.
     */
    private final ChatMessageManager.MessageCallback messageCallback = new ChatMessageManager.MessageCallback() {
        @Override
        public void onMessage(final StudioMessage message) {
            // A message belongs here when its conversation id or its recipient equals groupId;
            // with no groupId set, nothing matches.
            if (groupId != null && (groupId.equals(message.getConversationId()) || groupId.equals(message.getTo()))) {
                // The update is posted to the list view, which runs it on the UI thread, so
                // initViews must already have run.
                getPullToRefreshView().post(new Runnable() {
                    @Override
                    public void run() {
                        // The subclass rebuilds messages first and the adapter then takes that
                        // list; in the other order the adapter would get the list from before the
                        // new message.
                        refreshList(true);
                        createAdapter(context).setMessages(getMessages());
                    }
                });
            }
        }

        @Override
        public void onCommand(StudioMessage message, int command, String cont) {
        }

        @Override
        public void onStatus(StudioMessage message, int status, String info) {
        }
    };

    public BaseStudioChatView(Context context) {
        this.context = context;
    }

    public Context getContext2() {
        return context;
    }

    public ViewGroup getRootView2() {
        return rootView;
    }

    public abstract int getLayoutId();

    /** 读取历史消息的任务id */
    public abstract int getLoaderId();

    /** 读取的消息类型 */
    public abstract int getMessageType();

    /** 聊天模式：8为私聊 */
    public abstract int getChatMode();

    public abstract boolean isPullToRefreshEnabled();

    /** 用读回的消息刷新列表数据；selectLastPosition时按时间排序 */
    public abstract void refreshList(boolean selectLastPosition);

    /** 历史消息已读回 */
    public abstract void onDataReady();

    /** 读取任务完成 */
    public abstract void onTaskComplete(int id);

    public abstract void release();

    /** 发出第一次读取 */
    protected abstract void requestMessages();

    public void initViews() {
        // Inflated with no parent, so the layout params on the layout's root element are not
        // applied here.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), null);
        listContainer = (ViewGroup) rootView.findViewById(R.id.list_container);
        inputView = (EditText) rootView.findViewById(R.id.input);
        // The panel is built with the input field so that expanding it can hide that field's
        // keyboard.
        emotionPanel = new EmotionPanel(rootView.findViewById(R.id.emotion_panel), inputView);
        pullToRefreshView = new PullToRefreshListView(context);
        rootView.findViewById(R.id.send).setOnClickListener(this);
        rootView.findViewById(R.id.coupon_card_container).setOnClickListener(this);
    }

    public PullToRefreshListView getPullToRefreshView() {
        return pullToRefreshView;
    }

    /** 列表的适配器：第一次调用时创建，之后总是同一个 */
    public StudioMessageAdapter createAdapter(Context context) {
        // The context argument is used only on the first call; later calls return the same adapter
        // whatever context they pass.
        if (adapter == null) {
            adapter = new StudioMessageAdapter(context);
        }
        return adapter;
    }

    public ChatPresenter getPresenter() {
        return presenter;
    }

    public TaskLoader getLoader() {
        return loader;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public StudioMessage.ChatType getChatType() {
        return chatType;
    }

    public void setChatType(StudioMessage.ChatType chatType) {
        this.chatType = chatType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public List<StudioMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<StudioMessage> messages) {
        this.messages = messages;
    }

    public int getSelectionIndex() {
        return selectionIndex;
    }

    public void setRefreshing(boolean refreshed) {
        this.refreshed = refreshed;
    }

    /**
     * Turns false once a load adds fewer than PAGE_SIZE messages, and true again when a load adds
     * a full page.
     */
    public boolean canLoad() {
        return hasMore;
    }

    /** 注册读取任务id，发出第一次读取 */
    protected void loadInitialData() {
        // Registration happens before the request goes out. With the default getTasks nothing is
        // registered, so no reply reaches dispatchLoaded.
        loader.start(getTasks());
        requestMessages();
    }

    /** 下拉时读更早的消息 */
    protected void setupLoadMore() {
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                loadMoreMessages();
                // loadMoreMessages sets pendingRequest only when it starts a request. If nothing
                // started, the spinner closes at once; otherwise onLoadComplete closes it when the
                // page arrives.
                if (pendingRequest == null) {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                // Pulling up never loads anything; the spinner is closed straight away.
                refreshView.onRefreshComplete();
            }
        });
    }

    /** 读最早一条消息之前的一页；已在读、还未读回过或没有更多时不读 */
    protected void loadMoreMessages() {
        // Nothing is read before setRefreshing(true), after a short page, while a request is in
        // flight, or when there is no message to page back from.
        if (!refreshed || !canLoad() || pendingRequest != null || messages == null || messages.isEmpty()) {
            return;
        }
        // The list is scanned instead of trusting its order. For timestamps null, 500, 300 the
        // oldest goes from null to 500 to 300, and the request asks for messages before 300.
        Long oldest = messages.get(0).getTimestamp();
        for (StudioMessage message : messages) {
            if (message.getTimestamp() != null && (oldest == null || message.getTimestamp() < oldest)) {
                oldest = message.getTimestamp();
            }
        }
        // No message had a timestamp, so there is no point to page back from.
        if (oldest == null) {
            return;
        }
        load(String.valueOf(oldest));
    }

    private void load(String before) {
        // Set before the request so that a second pull while it runs is refused by
        // loadMoreMessages.
        pendingRequest = before;
        // Taken from a fresh copy of the conversation, so dispatchLoaded can compare sizes even if
        // messages changes in the meantime.
        countBeforeRequest = presenter.getMessageList().size();
        // The request is tagged with getLoaderId, and PAGE_SIZE limits how many older messages it
        // asks for.
        StudioNotifier.loadHistoryMessages(context, groupId, messageType, before, PAGE_SIZE, getLoaderId());
    }

    public void onLoadComplete() {
        if (pullToRefreshView != null) {
            pullToRefreshView.onRefreshComplete();
        }
    }

    /** 结束这次读取，可以再读 */
    protected void finishLoading() {
        // dispatchLoaded leaves pendingRequest as it is, so loadMoreMessages refuses every further
        // pull until this runs.
        pendingRequest = null;
    }

    public void cancelTasks() {
        loader.stop();
    }

    /**
     * Empty by default, which gives TaskLoader nothing to listen to; subclasses return the tasks
     * whose completion should refresh the view.
     */
    public List<SizeProvider> getTasks() {
        return new ArrayList<>();
    }

    public void sendMessage() {
        // Whitespace around the text is dropped. An empty or blank input sends nothing and leaves
        // the field as it is.
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // 聊天室消息按展示类型3列出，聊天消息按1
        int showType = getChatType() == StudioMessage.ChatType.ChatRoom || getChatType() == null ? 3 : 1;
        StudioMessageSender.sendJsonMessage(text, groupId, showType,
                getChatType() == null ? StudioMessage.ChatType.ChatRoom : getChatType(), null);
        // The field is cleared only after the send call returns.
        inputView.setText("");
        // Only chat mode 8 reaches the private-message hook.
        if (getChatMode() == CHAT_MODE_PRIVATE) {
            onSendPrivateMessage();
        }
    }

    /** 在私聊里发出了一条消息 */
    protected void onSendPrivateMessage() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send) {
            sendMessage();
        }
    }

    protected void onPause() {
        // Paired with onResume; between a pause and the next resume, live messages for this group
        // are not shown.
        ChatMessageManager.getInstance().removeListener(messageCallback);
    }

    public void onResume() {
        ChatMessageManager.getInstance().addListener(messageCallback);
    }

    public void onStop() {
        // Stopping drops all task ids, so a history reply that arrives after this no longer
        // reaches the view.
        cancelTasks();
    }

    /** 读回历史消息后：记下是否还有更多、读更多时保持的位置，再通知视图 */
    private void dispatchLoaded(int id) {
        // The conversation is copied again, so added is how many messages it gained since load
        // ran; with 40 before and 60 now, added is 20.
        int added = presenter.getMessageList().size() - countBeforeRequest;
        // A full page of 20 lets paging continue; 12 new messages mean the start of the history
        // was reached.
        hasMore = added >= PAGE_SIZE;
        // Only a load-more after the first fill keeps the position. With 20 added, the list should
        // stay at index 20, where the old first message now sits; in every other case the value is
        // -1.
        selectionIndex = pendingRequest != null && refreshed && added > 0 ? added : -1;
        // The hooks run in a fixed order: data first, then the task id, then the spinner is
        // closed.
        onDataReady();
        onTaskComplete(id);
        onLoadComplete();
    }

    /**
     * 读取任务：把每个任务id绑定到ListenerManager，读回时解绑（onDataReady里再通知同一id时不会重入）并通知视图
     */
    public class TaskLoader implements ListStateHandler {

        /**
         * May hold an id more than once if getTasks repeats it.
         */
        private final List<Integer> ids = new ArrayList<>();

        void start(List<SizeProvider> tasks) {
            // A null task list registers nothing.
            if (tasks == null) {
                return;
            }
            for (SizeProvider task : tasks) {
                ids.add(task.getTaskId());
                ListenerManager.getInstance().register(task.getTaskId(), this);
            }
        }

        public void stop() {
            // After this every onDataLoaded call is ignored until start runs again.
            for (Integer id : ids) {
                ListenerManager.getInstance().unregister(id, this);
            }
            ids.clear();
        }

        @Override
        public void onDataLoaded(int id) {
            // Ids that were not registered through start, or were dropped by stop, are ignored.
            if (!ids.contains(id)) {
                return;
            }
            ListenerManager.getInstance().unregister(id, this);
            // Boxed so that List.remove drops the value; remove(int) would treat the id as an
            // index.
            ids.remove(Integer.valueOf(id));
            dispatchLoaded(id);
            // 下一次读取仍通知到这里
            ids.add(id);
            ListenerManager.getInstance().register(id, this);
        }

        @Override
        public void runTask(int position) {
        }

        @Override
        public void addTask(int position) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public List<SizeProvider> getTasks() {
            return new ArrayList<>();
        }

        @Override
        public void tearDown() {
        }
    }

    /** 会话的消息：读回的历史消息与收发的消息都在会话里 */
    public class ChatPresenter {

        /** 读现在之前的一页消息 */
        public void fetchMessages() {
            // Using the current time as the before bound fetches the newest page. This also goes
            // through load, so pendingRequest is set and countBeforeRequest is recorded.
            load(String.valueOf(System.currentTimeMillis()));
        }

        public List<StudioMessage> getMessageList() {
            // Returns a new list on each call, so callers get a snapshot; the conversation is
            // created if this groupId has none.
            return new ArrayList<>(StudioConversationManager.getInstance().getOrCreateConversation(groupId).getAllMessages());
        }
    }

    /** 表情面板：展开时收起软键盘 */
    public static class EmotionPanel {

        private final View panel;
        private final EditText input;

        EmotionPanel(View panel, EditText input) {
            this.panel = panel;
            this.input = input;
        }

        public void collapse() {
            setExpanded(false);
        }

        /**
         * A missing panel view is tolerated: visibility is skipped, but the keyboard is still
         * hidden on expand.
         */
        public void setExpanded(boolean expanded) {
            if (panel != null) {
                panel.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
            // Collapsing only hides the panel and never brings the keyboard back.
            if (expanded) {
                hideSoftInput();
            }
        }

        public void hideSoftInput() {
            if (input == null) {
                return;
            }
            InputMethodManager manager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no input method service, nothing happens.
            if (manager != null) {
                manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
    }
}
