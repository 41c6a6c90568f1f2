/*
 * Shows a pull-to-refresh list of commentaries for one topic and opens CommentaryDetailActivity
 * for a tapped row. Each request sends topicId, the paginator and the adapter's last id through
 * requestUserAction, so setTopicId should come first. CommentaryManager stores the reply under
 * flag 269877254, and onDataLoaded with that flag copies the cached briefs into the adapter.
 * refreshFromStart is shared by the pull handlers, runTask and the callback, and tells
 * updateUserFlag whether the reply starts a new list. Every request ends with a delayed message
 * that closes the refresh.
 */
package com.jalrevo.moerfinance.commentary;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.commentary.CommentaryManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.login.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 股评主题详情
 */
public class CommentaryTopicDetailView extends BaseViewGroup {
    private static final String TAG = "CommentaryTopicDetail";

    private CommentaryAdapter adapter;
    private PullToRefreshListView listView;
    /**
     * Replaced by a new Paginator on pull-down and advanced with next on pull-up.
     */
    private PagerState paginator = new Paginator();
    private String topicId;

    private static final int MSG_REFRESH_DONE = 3001;
    /**
     * Read when the reply arrives, not when the request is sent.
     */
    private boolean refreshFromStart = true;

    public CommentaryTopicDetailView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.commentary_topic_detail;
    }

    @Override
    public void onInitView() {
        // Built in code and added to the content frame; it allows only pull-from-start until
        // updateLoadMode enables both ends.
        listView = new PullToRefreshListView(getContext2());
        ((ListView) listView.getRefreshableView()).setSelector(R.drawable.list_selector_transparent);
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        listView.setEnterLoadingMode(PullToRefreshBase.EnterLoadingMode.VISIBLE);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new CommentaryAdapter(getContext2());
        listView.setAdapter(adapter);
        ((FrameLayout) getRootView2().findViewById(R.id.content)).addView(listView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout modify = (RelativeLayout) getRootView2().findViewById(R.id.publish_opinion);
        modify.setOnClickListener(getClickListener());
        // The publish area is visible only when the current user is VIP.
        modify.setVisibility(UserUtil.isCurrentUserVip() ? View.VISIBLE : View.GONE);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // pull down: reload from the first page
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                paginator = new Paginator();
                refreshFromStart = true;
                requestTopicDetail();
            }

            // pull up: load the next page
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshFromStart = false;
                paginator.next();
                requestTopicDetail();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext2(), CommentaryDetailActivity.class);
                // The position includes the list's header views, so they are subtracted before
                // indexing the adapter; for example, with one header, position 1 maps to item 0.
                intent.putExtra("commentaryId", adapter.getItem(position - ((ListView) listView.getRefreshableView()).getHeaderViewsCount()).getBriefId());
                getContext2().startActivity(intent);
            }
        });
    }

    public void setTopicId(String commentaryId) {
        topicId = commentaryId;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        // Registers interest in flag 269877254; the same flag is checked in runTask and
        // onDataLoaded and used as the cache key.
        list.add(new TimedMessage(269877254, 0));
        return list;
    }

    @Override
    public void runTask(int flag) {
        // Unlike pull-down, this keeps the current paginator while marking the reply as a fresh
        // start.
        if (flag == 269877254) {
            refreshFromStart = true;
            requestTopicDetail();
        }
    }

    @Override
    public void onDataLoaded(int flag) {
        if (flag == 269877254) {
            adapter.setItems(CommentaryManager.getInstance().getCachedBriefs(269877254));
            updateLoadMode();
        }
    }

    /**
     * Pull-up is enabled once the cache holds at least one brief; after onInitView the mode is not
     * set back to pull-from-start.
     */
    private void updateLoadMode() {
        if (CommentaryManager.getInstance().getCachedBriefs(269877254).size() > 0) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void requestTopicDetail() {
        // getLastId is read when the request is built, so it reflects the items shown at that
        // moment.
        CommentaryManager.getInstance().requestUserAction(topicId, paginator, adapter.getLastId(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, "onSuccess:" + result.value.toString());
                try {
                    // updateUserFlag can throw MoerException, which is shown as an error; the
                    // success, error and failure paths all end the refresh the same way.
                    CommentaryManager.getInstance().updateUserFlag(269877254, refreshFromStart, result.value.toString());
                    finishRefreshDelayed();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    finishRefreshDelayed();
                }
            }

            @Override
            public void onFailure(HttpException e, String result) {
                Logger.error(TAG, "onFailure:" + result, e);
                finishRefreshDelayed();
            }
        });
    }

    /**
     * Closes the refresh 1000 ms later through handleMessage rather than at once.
     */
    private void finishRefreshDelayed() {
        getHandler().sendEmptyMessageDelayed(MSG_REFRESH_DONE, 1000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH_DONE) {
            // end the pull-to-refresh state
            listView.onRefreshComplete();
        }

        // Returns true for every message, including those other than MSG_REFRESH_DONE.
        return true;
    }

}
