/*
 * Fills the message page's system tab with two candidate rows, the assistant session and then the
 * group notice session, through a SubscribeAdapter. onInitView builds a list that cannot be pulled
 * inside the layout's container and loads once. showLoading and onDataLoaded rebuild the rows from
 * StudioManager every time, and the same sessions are passed on for the unread count.
 */
package com.jalrevo.moerfinance.mainpage.content.message.subpage;

import android.content.Context;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.bouncecircle.BounceCircle;
import com.jalrevo.moerfinance.core.chat.ChatConstants;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.chat.GroupNoticeSession;
import com.jalrevo.moerfinance.core.chat.SecretarySession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshSwipeListView;

import java.util.ArrayList;

/**
 * The message page's system tab: the assistant and the group notices, as the studio manager keeps
 * them (a built-in session while it has none).
 */
public class SystemTab extends StudioListContent {
    private FrameLayout container;
    private PullToRefreshSwipeListView listView;
    private SubscribeAdapter adapter;

    public SystemTab(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        container = (FrameLayout) getRootView2().findViewById(R.id.studio_subscribe);
        listView = new PullToRefreshSwipeListView(getContext2());
        listView.getRefreshableView().setDividerHeight(0);
        adapter = new SubscribeAdapter(getContext2());
        adapter.setBounceCircle((BounceCircle) getRootView2().findViewById(R.id.circle));
        adapter.setSubscribeAdapterListener(this);
        listView.setOnItemClickListener(getItemClickListener());
        listView.setAdapter(adapter);
        // Pull-to-refresh is off; the rows are rebuilt through showLoading instead.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        container.addView(listView);
        onDataLoaded(getUnreadCount());
    }

    @Override
    public void onDataLoaded(int id) {
        ArrayList<ChatSession> sessions = new ArrayList<>();
        // When the manager has no session for an id, a new default session object is used so that
        // both rows always reach the adapter; setData can still drop one that is hidden.
        ChatSession secretary = StudioManager.getInstance().getChatSession(ChatConstants.SECRETARY_ID);
        sessions.add(secretary != null ? secretary : new SecretarySession());
        ChatSession groupNotice = StudioManager.getInstance().getChatSession(ChatConstants.GROUP_NOTICE_ID);
        sessions.add(groupNotice != null ? groupNotice : new GroupNoticeSession());
        adapter.setData(sessions);
        // The same two sessions given to the adapter are passed on for the unread count.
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
        // Scrolls to the top only when the list has child views, so an empty list is left
        // untouched.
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
        // Index 1 is the system tab in TabSwitcher's numbering.
        return 1;
    }
}
