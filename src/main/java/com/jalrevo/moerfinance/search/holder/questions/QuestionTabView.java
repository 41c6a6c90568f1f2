/*
 * Hosts the question tab of the search screen. It creates its presenter and list, turns pull
 * gestures and tab selection into page requests using the shared SearchActivity.keyword, and
 * implements the view callbacks that show results, the empty view or the search history. The items
 * field keeps the last list shown and is passed back with every request so the presenter can merge
 * later pages onto it. The inherited pager is reset to index 0 for a fresh search and advanced for
 * the next page.
 */
package com.jalrevo.moerfinance.search.holder.questions;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.search.SearchActivity;
import com.jalrevo.moerfinance.search.EmptySearchView;
import com.jalrevo.moerfinance.search.EmptySearchViewGroup;
import com.jalrevo.moerfinance.search.SearchContract;
import com.jalrevo.moerfinance.search.data.SearchManager;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.model.Questions;
import com.jalrevo.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答视图
 */
public class QuestionTabView extends EmptySearchViewGroup<SearchContract.QuestionsPresenter> implements SearchContract.QuestionsView {

    private final String tag = "QuestionView";
    private QuestionAdapter adapter;
    /**
     * Replaced by each showQuestions call, so the next request merges onto the list that is
     * currently on screen.
     */
    private List<Questions.ListBean> items = new ArrayList<>();

    public QuestionTabView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_stock_view;
    }

    @Override
    public void initialize() {
        super.initialize();
        presenter = new QuestionListPresenter(new SearchRemoteApi());
        // Attaching lets the presenter call back into the show and hide methods below.
        presenter.attachView(this);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        initViews();
        initList();
    }

    /**
     * 初始化列表
     */
    private void initList() {
        adapter = new QuestionAdapter();

        pullToRefreshRecyclerView.setAdapter(adapter);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // Pull-down resets the pager to its first index before searching again.
                pager.setPageIndex(0);
                requestSearchData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // Pull-up advances the pager, so the presenter merges the next page onto items.
                pager.next();
                requestSearchData();
            }
        });

        adapter.notifyDataSetChanged();
        adapter.setItemClickListener(new EmptySearchView.ItemClickListener() {
            @Override
            public void onTagClick(View view, int position) {
                refreshHistory();
                // Records the click against the current keyword before opening the detail screen.
                SearchManager.getInstance().saveClickRecord(SearchActivity.keyword, "2");

                // position is the zero-based item index from QuestionHolder's tag, so it indexes
                // the adapter's list directly without subtracting the header.
                ARouter.getInstance().build("/questiondetail/QuestionDetail")
                        .withString("bundle_key_question_id", adapter.getItems().get(position).getId())
                        .navigation(getContext2());
            }
        });
    }

    @Override
    public void runTask(int position) {
        // Selecting this tab starts a fresh search from the first page index and reloads the
        // history panel.
        super.runTask(position);
        pager.setPageIndex(0);
        requestSearchData();
        emptySearchView.refreshHistory();
    }

    /**
     * 获取搜索数据
     */
    private void requestSearchData() {
        presenter.loadQuestions(SearchActivity.keyword, pager, items);
    }

    @Override
    public void showSearchHistory() {
        // When the keyword is blank, the empty view is hidden and the rows are cleared so only the
        // history is shown.
        emptySearchView.getRootView3().setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.clear();
    }

    @Override
    public void hideSearchHistory() {
        emptySearchView.getRootView3().setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // The no-results view appears only while the history panel is hidden, so it does not cover
        // the history.
        if (emptySearchView.getRootView3().getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.clear();
    }

    @Override
    public void onRefreshComplete() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadComplete() {
        pullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void showQuestions(int total, List<Questions.ListBean> list) {
        // Kept so the next page request merges onto this list.
        this.items = list;
        adapter.setData(total, list);
    }
}
