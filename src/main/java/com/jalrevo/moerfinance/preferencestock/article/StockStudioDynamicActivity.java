/*
 * Reads the extras in shouldContinueLaunch and refuses to launch without a groupId. It then
 * registers for LOAD_HISTORY and asks StudioNotifier for up to COUNT history messages before the
 * chosen time. When the listener reports that id, onDataLoaded rebuilds the list from the
 * conversation that StudioConversationManager holds. It keeps messages no later than messageTime,
 * sorts them by timestamp, and selects the chosen message, or else the last one. onDestroy undoes
 * the registration.
 */
package com.jalrevo.moerfinance.preferencestock.article;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.studio.StudioNotifier;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.ListStateHandler;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A studio's messages up to one message (extras groupId, studio_message_id, studio_message_time,
 * name or studio_name): the messages are read back from the studio's history, oldest first, and
 * the list opens at that message.
 */
public class StockStudioDynamicActivity extends BaseActivity implements ListStateHandler {

    /**
     * The register call, the load call and the check in onDataLoaded all use this request id, so
     * all three must keep the same value.
     */
    private static final int LOAD_HISTORY = 269484059;
    /**
     * The most messages asked of one history load.
     */
    private static final int COUNT = 20;

    private String groupId;
    private String messageId;
    private long messageTime;
    private String name;
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_studio_dynamic;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected boolean shouldContinueLaunch() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        messageId = intent.getStringExtra("studio_message_id");
        // Without the time extra the current time becomes the cutoff, so the newest messages are
        // read and kept.
        messageTime = intent.getLongExtra("studio_message_time", System.currentTimeMillis());
        name = intent.getStringExtra("name");
        // Either extra may carry the title; name wins when both are set, and when both are missing
        // the title is empty.
        if (name == null) {
            name = intent.getStringExtra("studio_name");
        }
        // Returning false stops the launch, so the rest of the activity can count on groupId being
        // set.
        return groupId != null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.init();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, name == null ? "" : name, "", 0);
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Registered before the load is asked for, so that the load's completion reaches
        // onDataLoaded.
        ListenerManager.getInstance().register(LOAD_HISTORY, this);
        // The message itself is the last one read back: the history is read before the next
        // millisecond.
        StudioNotifier.loadHistoryMessages(this, groupId, "", String.valueOf(messageTime + 1), COUNT, LOAD_HISTORY);
    }

    @Override
    public void onDataLoaded(int id) {
        // Other request ids that pass through the shared listener are ignored.
        if (id != LOAD_HISTORY) {
            return;
        }
        List<StudioMessage> messages = new ArrayList<>();
        // Reads the whole conversation, not only what this load returned, and drops messages with
        // no timestamp or later than messageTime; the cutoff therefore holds even when the
        // conversation already has newer messages.
        for (StudioMessage message : StudioConversationManager.getInstance().getOrCreateConversation(groupId).getAllMessages()) {
            if (message.getTimestamp() != null && message.getTimestamp() <= messageTime) {
                messages.add(message);
            }
        }
        // Sorts oldest first; the filter above keeps null timestamps out of the comparator.
        java.util.Collections.sort(messages, new java.util.Comparator<StudioMessage>() {
            @Override
            public int compare(StudioMessage a, StudioMessage b) {
                return a.getTimestamp().compareTo(b.getTimestamp());
            }
        });
        adapter.clear();
        // Defaults to the last row, the newest kept message: with 5 messages and no id match, row
        // 4 is selected; with no messages the value is -1 and nothing is selected.
        int selection = messages.size() - 1;
        for (int i = 0; i < messages.size(); i++) {
            StudioMessage message = messages.get(i);
            adapter.add(message.getTime() + "  " + message.getDisplayText());
            // A match on msgId overrides the default; if ids repeat, the last match wins.
            if (message.getMsgId() != null && message.getMsgId().equals(messageId)) {
                selection = i;
            }
        }
        adapter.notifyDataSetChanged();
        if (selection >= 0) {
            listView.setSelection(selection);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the registration made in initData, so the listener no longer reaches this activity
        // once it is destroyed.
        ListenerManager.getInstance().unbind(LOAD_HISTORY);
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left view closes the screen; other clicks are ignored.
        if (v.getId() == R.id.left) {
            finish();
        }
    }

    @Override
    public void runTask(int position) {
    }

    @Override
    public void addTask(int position) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public List<SizeProvider> getTasks() {
        return new ArrayList<>();
    }

    @Override
    public void tearDown() {
    }
}
