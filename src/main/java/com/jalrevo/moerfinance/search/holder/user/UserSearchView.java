/*
 * Shows user search results for SearchActivity.keyword in a pull-to-refresh list backed by
 * UserAdapter. initialize creates and attaches a UserSearchPresenter, onInitView wires paging and
 * row clicks, and runTask restarts the search at the first page. Each load passes the keyword, the
 * shared pager and the users last shown. The presenter replies through showUsers, showEmpty, the
 * history toggles and the completion callbacks, which switch the screen between the history panel,
 * the empty-state view and the list.
 */
package com.jalrevo.moerfinance.search.holder.user;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.search.EmptySearchViewGroup;
import com.jalrevo.moerfinance.search.SearchActivity;
import com.jalrevo.moerfinance.search.EmptySearchView;
import com.jalrevo.moerfinance.search.SearchContract;
import com.jalrevo.moerfinance.search.data.SearchManager;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.model.Users;
import com.jalrevo.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户视图
 */

public class UserSearchView extends EmptySearchViewGroup<SearchContract.UsersPresenter> implements SearchContract.UsersView {

    private final String tag = "UserView";
    private UserAdapter adapter;
    /**
     * Last list received from the presenter, handed back on the next load so that later pages can
     * be merged onto it.
     */
    private List<Users.ListBean> users = new ArrayList<>();

    public UserSearchView(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        super.initialize();
        presenter = new UserSearchPresenter(new SearchRemoteApi());
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_stock_view;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        initViews();
        adapter = new UserAdapter();
        pullToRefreshRecyclerView.setAdapter(adapter);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // Pulling down restarts at page index 0 and pulling up advances the pager; both
                // then reload with the current keyword.
                pager.setPageIndex(0);
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                pager.next();
                loadData();
            }
        });
        // The position arrives as an index into the users list, because UserHolder is bound with
        // the adapter position minus one.
        adapter.setClickListener(new EmptySearchView.ItemClickListener() {
            @Override
            public void onTagClick(View itemView, int position) {
                // Refreshes the history first, then opens the user detail screen with the user id
                // as a string, and records the click against the keyword with category code "6".
                refreshHistory();
                ARouter.getInstance().build("/user/UserDetail")
                        .withString("theId", String.valueOf(adapter.getUsers().get(position).getUserId()))
                        .navigation(getContext2());
                SearchManager.getInstance().saveClickRecord(SearchActivity.keyword, "6");
            }
        });
    }

    @Override
    public void runTask(int index) {
        super.runTask(index);
        // The page is reset before loading, so a new keyword starts from the first page instead of
        // continuing the previous search's paging.
        pager.setPageIndex(0);
        loadData();
        emptySearchView.refreshHistory();
    }

    private void loadData() {
        Logger.log(tag, SearchActivity.keyword);
        presenter.loadUsers(SearchActivity.keyword, pager, users);
    }


    @Override
    public void showUsers(int totalRecord, List<Users.ListBean> users) {
        // Keeps the merged list for the next load, while the adapter keeps its own copy.
        this.users = users;
        adapter.setData(totalRecord, users);
    }

    @Override
    public void showSearchHistory() {
        emptySearchView.getRootView2().setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.clear();
    }

    @Override
    public void hideSearchHistory() {
        emptySearchView.getRootView2().setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // The empty-state view is shown only while the history panel is hidden, so an empty
        // keyword keeps showing history.
        if (emptySearchView.getRootView2().getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.clear();
    }

    @Override
    public void onRefreshComplete() {
        // The presenter calls this for a non-empty result, which hides any empty-state view left
        // by an earlier search.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadComplete() {
        // Ends the pull-to-refresh animation; the presenter calls this after both success and
        // error.
        pullToRefreshRecyclerView.onRefreshComplete();
    }
}
