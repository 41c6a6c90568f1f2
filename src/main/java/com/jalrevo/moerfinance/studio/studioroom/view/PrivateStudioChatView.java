/*
 * Private-letter chat screen built on BaseStudioChatView. initViews sets up the list, load-more,
 * the scroll listener and the input hint, then attaches a PrivateMessageCountTip bound to the same
 * group. Loading revolves around one id, 269484058. It is the scheduled task in getTasks, the
 * loader id, the last argument to loadHistoryMessages and the key passed to notifyDataLoaded.
 * onTaskComplete reacts to that id by refreshing and positioning the list. Each sent private
 * message is forwarded to the tip counter, and onResume reloads history when StudioManager reports
 * new private messages for the group.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.couponcard.FoundCouponCardActivity;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioNotifier;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.studioroom.adapter.StudioMessageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类似于聊天室的私聊视图
 */
public class PrivateStudioChatView extends BaseStudioChatView {

    private PrivateMessageCountTip maxCountTip;

    private static final String TAG = "privateStudioChatView";

    public PrivateStudioChatView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // After any click, including clicks handled by the superclass, the list jumps to its last
        // row (count - 1).
        switch (v.getId()) {
            case R.id.send:
                sendMessage();
                break;
            // Records the click in global preferences and collapses the emotion panel. It then
            // opens the coupon-card screen, flagged as a private letter for this group.
            case R.id.coupon_card_container:
                PreferencesManager.getInstance().getGlobalPreferences().markClickCouponCard();
                emotionPanel.collapse();
                Intent intent = new Intent(getContext2(), FoundCouponCardActivity.class);
                intent.putExtra("is_private_letter", true);
                intent.putExtra("groupId", getGroupId());
                getContext2().startActivity(intent);
                break;
            default:
                super.onClick(v);
                break;
        }

        ((ListView) getPullToRefreshView().getRefreshableView()).setSelection(((ListView) getPullToRefreshView().getRefreshableView())
                .getCount() - 1);
    }

    @Override
    protected void requestMessages() {
        getPresenter().fetchMessages();
    }

    @Override
    public StudioMessage.ChatType getChatType() {
        return StudioMessage.ChatType.ChatRoom;
    }

    @Override
    public void initViews() {
        super.initViews();
        ((ListView) getPullToRefreshView().getRefreshableView()).setDividerHeight(0);
        getPullToRefreshView().setAdapter(createAdapter(getContext2()));

        loadInitialData();
        setupLoadMore();
        setMessageType(String.valueOf(getMessageType()));
        setupScrollListener();
        getPullToRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listContainer.addView(getPullToRefreshView());
        inputView.setHint(R.string.private_studio_message_input_hint);

        setChatType(null);

        // The tip is created only after the views exist and receives the current group id.
        // setGroupId later forwards any new id to it.
        maxCountTip = new PrivateMessageCountTip(getContext2());
        maxCountTip.bindView(getRootView2().findViewById(R.id.private_message_max_count_tip));
        maxCountTip.setUp();
        maxCountTip.setGroupId(getGroupId());
    }

    @Override
    public void setGroupId(String groupId) {
        super.setGroupId(groupId);
        // The tip does not exist before initViews. A group id set earlier reaches the tip when
        // initViews passes getGroupId() to it.
        if (maxCountTip != null) {
            maxCountTip.setGroupId(groupId);
        }
    }

    @Override
    protected void onSendPrivateMessage() {
        super.onSendPrivateMessage();
        // Counts each sent private message toward the daily tip. This is skipped until initViews
        // has created the tip.
        if (maxCountTip != null) {
            maxCountTip.countPrivateMessage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        emotionPanel.setExpanded(false);
        emotionPanel.hideSoftInput();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when StudioManager flags new private messages for this group, and clears
        // pendingRequest before the reload.
        if (StudioManager.getInstance().hasNewPrivateMessage(getGroupId())) {
            pendingRequest = null;
            loadMessages();
        }
    }

    @Override
    public StudioMessageAdapter createAdapter(Context context) {
        return super.createAdapter(context);
    }

    /**
     * Requests 20 history messages for this group and message type 8. The current time in
     * milliseconds is passed as a string, followed by the same id that getTasks and onTaskComplete
     * use.
     */
    public void loadMessages() {
        StudioNotifier.loadHistoryMessages(
                getContext2(),
                getGroupId(),
                String.valueOf(getMessageType()),
                String.valueOf(System.currentTimeMillis()),
                20,
                269484058
        );
    }

    /**
     * Schedules one TimedMessage for id 269484058 with 0 as its second argument. Its completion
     * arrives in onTaskComplete.
     */
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> result = new ArrayList<>();
        result.add(new TimedMessage(269484058, 0));
        return result;
    }

    @Override
    public void onTaskComplete(int id) {
        if (id == 269484058) {
            setRefreshing(true);
            // With no saved selection (-1), the list moves to the position equal to the message
            // count. Otherwise it restores the saved index.
            if (getSelectionIndex() == -1) {
                ((ListView) getPullToRefreshView().getRefreshableView()).setSelection(getMessages().size());
            } else {
                ((ListView) getPullToRefreshView().getRefreshableView()).setSelection(getSelectionIndex());
            }
        }
    }

    /**
     * 滚动到列表底部时加载更多消息
     */
    private void setupScrollListener() {
        getPullToRefreshView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int i2) {

                // The left side is the last visible position. Example: firstVisibleItem 5 and
                // visibleItemCount 6 give 10, which triggers loading when there are 10 messages.
                // The total item count (i2) is not used.
                if (visibleItemCount + firstVisibleItem - 1 == getMessages().size()) {
                    loadMoreMessages();
                }
            }
        });
    }

    @Override
    public void onLoadComplete() {
        // The superclass completion runs only while canLoad() allows it, but finishLoading always
        // runs.
        if (canLoad()) {
            super.onLoadComplete();
        }
        finishLoading();
    }

    @Override
    public void onStop() {
        cancelTasks();
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return false;
    }


    /**
     * Copies the presenter's list into this view. When selectLastPosition is true, it sorts the
     * list in place by the messages' natural order while holding the list's lock. Without a
     * presenter, nothing changes.
     */
    @Override
    public void refreshList(boolean selectLastPosition) {
        if (getPresenter() == null)
            return;

        setMessages(getPresenter().getMessageList());

        if (selectLastPosition) {
            if (getMessages() != null) {
               synchronized (getMessages()) {
                   Collections.sort(getMessages());
               }
            }
        }
    }

    @Override
    public void onDataReady() {
        // Refreshes with sorting and hands the messages to an adapter from createAdapter. It then
        // signals id 269484058 as loaded to ListenerManager listeners.
        refreshList(true);
        createAdapter(getContext2()).setMessages(getMessages());
        ListenerManager.getInstance().notifyDataLoaded(269484058);
    }

    @Override
    public int getMessageType() {
        // Type 8 is also sent as a string through setMessageType in initViews and through
        // loadMessages.
        return 8;
    }

    @Override
    public void release() {
        // Stops the loader only if one exists; there is no other cleanup here.
        if (getLoader() != null)
            getLoader().stop();
    }

    @Override
    public int getChatMode() {
        return 8;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_studio_view;
    }

    @Override
    public int getLoaderId() {
        return 269484058;
    }
}
