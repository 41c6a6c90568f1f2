/*
 * Live-room screen that shows the room topic and the conversation's messages as plain text lines,
 * and sends text the user types. Sent and received messages both come back through the
 * ChatMessageManager callback registered in initListeners and removed in onDestroy. A message for
 * this group rebuilds the whole list from the conversation on the UI thread and also floats across
 * the barrage. getChatType can be overridden to reuse the screen as a chat, which changes the show
 * type that is sent.
 */
package com.jalrevo.moerfinance.studio.studioroom;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNotifier;
import com.jalrevo.moerfinance.core.studio.data.StudioInfo;
import com.jalrevo.moerfinance.core.studio.data.StudioSummary;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.studio.chat.ChatMessageManager;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversation;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.message.MessageParser;
import com.jalrevo.moerfinance.studio.message.StudioMessageSender;
import com.jalrevo.moerfinance.studio.studioroom.view.BarrageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 直播间：显示主题与会话中的消息，发送文字消息；发出与收到的消息经ChatMessageManager到达后刷新列表
 */
public class StudioRoomActivity extends BaseActivity {

    /**
     * Set in shouldContinueLaunch and never empty afterwards, because launch stops otherwise; the
     * callback calls equals on it.
     */
    protected String groupId;
    private ListView messageList;
    private EditText input;
    private ArrayAdapter<String> adapter;
    private final List<String> lines = new ArrayList<>();
    private BarrageView barrage;

    private final ChatMessageManager.MessageCallback messageCallback = new ChatMessageManager.MessageCallback() {
        @Override
        public void onMessage(StudioMessage message) {
            // Matches on conversation id or recipient, so a message is accepted whether it arrives
            // on the room's conversation or is addressed to the group.
            if (groupId.equals(message.getConversationId()) || groupId.equals(message.getTo())) {
                // runOnUiThread runs at once when already on the main thread and posts otherwise,
                // so the callback works from any thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessages();
                        showBarrage(message);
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

    /** 会话类型：直播间为聊天室 */
    protected StudioMessage.ChatType getChatType() {
        return StudioMessage.ChatType.ChatRoom;
    }

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = getIntent().getStringExtra("groupId");
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_studio_room;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        // The title falls back to a fixed label when no chat session is cached for the group.
        ChatSession session = StudioManager.getInstance().getChatSession(groupId);
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setTitleClickListener(this);
        titleBar.setUpView();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back,
                session == null ? getString(R.string.the_studio_room) : session.getNickName(), "", 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        messageList = (ListView) findViewById(R.id.message_list);
        input = (EditText) findViewById(R.id.input);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines);
        messageList.setAdapter(adapter);
        barrage = new BarrageView(this);
        barrage.attachTo(null);
        barrage.setUpView();
        ((FrameLayout) findViewById(R.id.barrage_container)).addView(barrage.getRootView2());
        StudioInfo studio = StudioManager.getInstance().getStudio(groupId);
        TextView topic = (TextView) findViewById(R.id.studio_topic);
        // The topic line is hidden when the studio is unknown or its topic is empty.
        if (studio != null && !TextUtils.isEmpty(studio.getTopic())) {
            topic.setText(studio.getTopic());
        } else {
            topic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Shows the messages already stored before the history request, so the list is not empty
        // while history loads.
        showMessages();
        // 其他成员发的消息从会话的历史读回，到达后经ChatMessageManager刷新列表
        StudioNotifier.loadHistoryMessages(this, groupId, "", null, 20, 0);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.send).setOnClickListener(getClickListener());
        // Registered here and removed in onDestroy; without the removal the manager would keep
        // calling into a destroyed activity.
        ChatMessageManager.getInstance().addListener(messageCallback);
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected void onDestroy() {
        ChatMessageManager.getInstance().removeListener(messageCallback);
        super.onDestroy();
    }

    private void showMessages() {
        StudioConversation conversation = StudioConversationManager.getInstance().getOrCreateConversation(groupId);
        lines.clear();
        // The list is rebuilt from every stored message each time, so its cost grows with the
        // conversation.
        for (StudioMessage message : conversation.getAllMessages()) {
            String text = message.getDisplayText();
            // Messages with null display text are skipped, so a row number does not always match
            // the message's position.
            if (text != null) {
                lines.add(text);
            }
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the newest line after every rebuild.
        messageList.setSelection(lines.size() - 1);
    }

    /** A message that arrives while the room is open also floats by as barrage; a gift as a gift line. */
    private void showBarrage(StudioMessage message) {
        barrage.addMessages(Collections.singletonList(message));
        StudioSummary gift = MessageParser.parseGiftInfo(message);
        if (gift != null) {
            barrage.addGiftItem(gift);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.send:
                String text = input.getText().toString().trim();
                // The input is trimmed first, so whitespace-only text sends nothing.
                if (text.isEmpty()) {
                    return;
                }
                // The conversation lists a chat-room message by show type 3 and a chat message by
                // type 1; a message of another type is kept out of both lists.
                int showType = getChatType() == StudioMessage.ChatType.ChatRoom ? 3 : 1;
                // Nothing is added to the list here; the sent message appears when it comes back
                // through messageCallback, while the input is cleared right away.
                StudioMessageSender.sendJsonMessage(text, groupId, showType, getChatType(), null);
                input.setText("");
                break;
            default:
                break;
        }
    }
}
