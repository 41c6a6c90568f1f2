/*
 * Shows the leave-message manager's contacts in a list with pull-to-refresh turned off. getTasks
 * schedules one timed message whose id is getUnreadCount(). Each runTask with that id redraws the
 * list from the contacts already held, then asks the manager to load again. onDataLoaded copies
 * the contacts into the adapter and passes them to updateUnreadCount. showLoading reuses
 * onDataLoaded, so the list fills from cached data instead of waiting.
 */
package com.jalrevo.moerfinance.mainpage.content.message.subpage;

import android.content.Context;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.bouncecircle.BounceCircle;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.chat.leavemessage.LeaveMessageManager;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshSwipeListView;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The message page's chat tab: the one-to-one conversations (the contacts the leave-message
 * manager keeps), reloaded every ten seconds while shown.
 */
public class ChatTab extends StudioListContent {
    private FrameLayout container;
    private PullToRefreshSwipeListView listView;
    private SubscribeAdapter adapter;

    public ChatTab(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        // The list is added into this container from the layout, so the studio_subscribe layout
        // must already be bound when onInitView runs.
        container = (FrameLayout) getRootView2().findViewById(R.id.studio_subscribe);
        listView = new PullToRefreshSwipeListView(getContext2());
        listView.getRefreshableView().setDividerHeight(0);
        adapter = new SubscribeAdapter(getContext2());
        // The adapter gets the layout's BounceCircle and reports back through this tab.
        adapter.setBounceCircle((BounceCircle) getRootView2().findViewById(R.id.circle));
        adapter.setSubscribeAdapterListener(this);
        listView.setOnItemClickListener(getItemClickListener());
        listView.setAdapter(adapter);
        // Pull-to-refresh is off; new data comes only from the timed message.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        container.addView(listView);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        // getUnreadCount() serves as the message id, and runTask checks for the same value.
        items.add(new TimedMessage(getUnreadCount(), 1000 * 10));
        return items;
    }

    @Override
    public void runTask(int id) {
        // If getUnreadCount() returns a different value by the time the message arrives, this
        // message is ignored.
        if (id == getUnreadCount()) {
            // Redraws from the contacts already held before loading, so the list is not blank
            // while the load runs.
            onDataLoaded(id);
            LeaveMessageManager.getInstance().loadMessages();
        }
    }

    @Override
    public void onDataLoaded(int id) {
        // Copied into a new list, so the adapter does not hold the manager's own collection.
        ArrayList<ChatSession> sessions = new ArrayList<ChatSession>(LeaveMessageManager.getInstance().getContacts());
        adapter.setData(sessions);
        updateUnreadCount(sessions);
    }

    @Override
    public void showEmptyState() {
    }

    @Override
    public void showListState() {
    }

    @Override
    public PullToRefreshSwipeListView getListView() {
        return listView;
    }

    @Override
    public SubscribeAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onFirstLoad() {
        // Scrolls to the top only when rows exist; an empty list is left alone.
        if (listView.getRefreshableView().getChildCount() > 0) {
            listView.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    @Override
    public void showLoading() {
        onDataLoaded(getUnreadCount());
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_subscribe;
    }

    @Override
    protected int getTabId() {
        // Fixed id 2 for this tab.
        return 2;
    }
}
