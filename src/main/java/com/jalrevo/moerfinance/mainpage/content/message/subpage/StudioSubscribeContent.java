/*
 * Subscription tab: a swipe list of subscribed studio sessions that gives way to the hot-studio
 * page when the server returns none. Its task uses the id stored by setUnreadCount with a delay of
 * 10000. runTask shows cached sessions at once when there are any and then refetches, and onResume
 * repeats that. onDataLoaded reads the sessions from StudioManager, fills the adapter and pushes
 * the unread total to the tab switcher. The container holds either the list or the empty page.
 */
package com.jalrevo.moerfinance.mainpage.content.message.subpage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.core.bouncecircle.BounceCircle;
import com.jalrevo.moerfinance.framework.view.pulltohorizontal.SwipeItemLayout;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshSwipeListView;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.mainpage.content.message.EmptyStudioChatContent;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作室订阅列表
 */
public class StudioSubscribeContent extends StudioListContent {
    private final String TAG = "MessageSubscribe";
    private FrameLayout container;
    private PullToRefreshSwipeListView listView;
    private SubscribeAdapter adapter;
    private EmptyStudioChatContent emptyContent;
    private View contentView;

    public StudioSubscribeContent(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        container = (FrameLayout) getRootView2().findViewById(R.id.studio_subscribe);
        BounceCircle circle = (BounceCircle) getRootView2().findViewById(R.id.circle);
        // The list is created in code and added to the container rather than inflated, and pull to
        // refresh is turned off below.
        listView = new PullToRefreshSwipeListView(getContext2());
        listView.getRefreshableView().setSelector(R.drawable.list_selector_transparent);
        listView.getRefreshableView().setDividerHeight(0);
        adapter = new SubscribeAdapter(getContext2());
        adapter.setBounceCircle(circle);
        adapter.setSubscribeAdapterListener(this);
        listView.setOnItemClickListener(getItemClickListener());
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        container.addView(listView);
        // Opening a row's swipe menu pauses this tab, and closing it resumes the tab, which starts
        // a new fetch through onResume.
        adapter.setOnMenuStateChangedListener(new SwipeItemLayout.OnMenuStateChangedListener() {
            @Override
            public void onMenuStateChanged(boolean open) {
                if (open) {
                    StudioSubscribeContent.this.onPause();
                } else {
                    StudioSubscribeContent.this.onResume();
                }
            }
        });
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        items.add(new TimedMessage(getUnreadCount(), 1000 * 10));
        return items;
    }

    /**
     * Ignores any other id. Cached sessions are shown before the request goes out, so the list has
     * content while waiting. A parsed size of 0 switches to the empty page, and parse errors and
     * failures leave the current content as it is.
     */
    @Override
    public void runTask(int id) {
        if (id == getUnreadCount()) {
            if (StudioManager.getInstance().hasSubscribeCache()) {
                onDataLoaded(id);
            }
            StudioManager.getInstance().fetchSubscribedStudios(new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.info(TAG, result.value.toString());
                    try {
                        int size = StudioManager.getInstance().parseSubscribedStudios(result.value.toString());
                        if (size == 0) {
                            showEmptyState();
                        }
                    } catch (MoerException e) {

                    }
                }

                @Override
                public void onFailure(HttpException exception, String message) {
                    Logger.d(TAG, message, exception);
                }
            });
        }
    }

    @Override
    public void onResume() {
        // Every resume refetches the subscriptions, including a resume caused by a closed swipe
        // menu.
        super.onResume();
        runTask(getUnreadCount());
    }

    /**
     * Ignores the id and always reloads StudioManager's subscribed sessions. This lets runTask
     * call it for the cache before the network result arrives.
     */
    @Override
    public void onDataLoaded(int id) {
        ArrayList<ChatSession> sessions = StudioManager.getInstance().getSubscribedSessions();
        adapter.setData(sessions);
        updateUnreadCount(sessions);

    }

    @Override
    public void showEmptyState() {
        // The empty page is built once and its root view is reused. Later calls only re-add it
        // when it is not already the first child.
        if (emptyContent == null) {
            emptyContent = new EmptyStudioChatContent(getContext2());
            emptyContent.attachTo(null);
            emptyContent.setUpView();
            contentView = emptyContent.getRootView2();
        }
        if (container.getChildAt(0) != contentView) {
            container.removeAllViews();
            container.addView(contentView);
        }
    }

    @Override
    public void showListState() {
        // Switches back only when the empty page is showing, so repeated calls leave the list
        // untouched.
        if (container.getChildAt(0) == contentView) {
            container.removeAllViews();
            container.addView(listView);
        }
    }

    @Override
    public PullToRefreshSwipeListView getListView() {
        return listView;
    }

    @Override
    public void onFirstLoad() {
        // Scrolls to the top only when the list has visible rows.
        if (listView.getRefreshableView().getChildCount() > 0) {
            listView.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    @Override
    public SubscribeAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        StatisticsUtils.onEvent(getContext2(), StatCodes.STUDIO_SUBSCRIBE_PAGE_SHOW);
    }

    @Override
    public int getLayoutId() {
        return R.layout.studio_subscribe;
    }

    /**
     * Does nothing, so MessageChatContent's runTask leaves this tab unchanged.
     */
    @Override
    public void showLoading() {

    }

    @Override
    protected int getTabId() {

        return 0;
    }
}
