/*
 * The tab keeps one articles list, which the adapter shows and every showArticles call replaces. A
 * new keyword arrives through runTask, which resets the pager to page 0 and has the presenter run
 * loadArticles. A pull-up advances the pager and calls the presenter's showArticles with the
 * current list. The presenter answers through the ArticlesView methods, which switch between the
 * search history panel, the empty view and the results. Taps reach clickListener through the row's
 * tag, and clickListener opens the article.
 */
package com.jalrevo.moerfinance.search.holder.synthesis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.search.EmptySearchView;
import com.jalrevo.moerfinance.search.EmptySearchViewGroup;
import com.jalrevo.moerfinance.search.SearchActivity;
import com.jalrevo.moerfinance.search.SearchContract;
import com.jalrevo.moerfinance.search.data.SearchManager;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.model.Articles;
import com.jalrevo.moerfinance.search.model.Syntheses;
import com.jalrevo.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合搜索视图: the articles and viewpoints a search finds; the first page comes with the combined
 * search, later pages from the article search. A tap opens the article.
 */
public class SynthesisView extends EmptySearchViewGroup<SearchContract.ArticlesPresenter> implements SearchContract.ArticlesView {

    /**
     * Owned by this view. The presenter receives it on pull-up, but the code here changes it only
     * in showArticles.
     */
    private final List<Articles.ListBean> articles = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(articles.get(position).getTitle());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(articles.get(position).getAuthorName());
            // The row's position is stored as its tag so the shared clickListener can find the
            // tapped article. Rebinding overwrites the tag.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickListener);
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }
    };
    private final EmptySearchView.ItemClickListener clickListener = new EmptySearchView.ItemClickListener() {
        @Override
        public void onClick(View view) {
            // This adapter sets the tag on every bind, so the cast reads a real position, which is
            // passed on through onItemClick.
            onItemClick(view, (Integer) view.getTag());
        }

        @Override
        public void onTagClick(View view, int position) {
            // Refreshes the history, opens the article by its id, and saves a click record with
            // the current keyword and this tab's fixed code.
            refreshHistory();
            ArticleNavigator.openArticle(getContext2(), articles.get(position).getId());
            SearchManager.getInstance().saveClickRecord(SearchActivity.keyword, "130");
        }
    };

    public SynthesisView(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        super.initialize();
        // The presenter is attached to this view so its results come back through the ArticlesView
        // methods.
        presenter = new SynthesisPresenter(new SearchRemoteApi());
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_stock_view;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // initViews must set pullToRefreshRecyclerView, because the next line uses it.
        initViews();
        pullToRefreshRecyclerView.setAdapter(adapter);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // A pull-down restarts from page 0, just as a keyword change does.
                runTask(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // Advances the page, then hands the presenter the current list together with the
                // keyword.
                pager.next();
                presenter.showArticles(SearchActivity.keyword, pager, articles);
            }
        });
    }

    @Override
    public void runTask(int position) {
        super.runTask(position);
        // The page index is reset so a new keyword never continues an earlier search's paging.
        pager.setPageIndex(0);
        presenter.loadArticles(SearchActivity.keyword, pager);
        emptySearchView.refreshHistory();
    }

    @Override
    public void showArticles(List<Articles.ListBean> list) {
        // Replaces rather than appends: every call sets the whole list that is shown.
        articles.clear();
        articles.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSyntheses(Syntheses syntheses) {
        // The combined result carries articles and viewpoints in one list, which is shown like
        // article results.
        showArticles(syntheses.getArticleAndDpList());
    }

    @Override
    public void showSearchHistory() {
        emptySearchView.getRootView3().setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // History and results are never shown together, so the result list is emptied.
        showArticles(new ArrayList<Articles.ListBean>());
    }

    @Override
    public void hideSearchHistory() {
        emptySearchView.getRootView3().setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        // The empty view appears only while the history panel is hidden, so the two panels are
        // never shown at once.
        if (emptySearchView.getRootView3().getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
        showArticles(new ArrayList<Articles.ListBean>());
    }

    @Override
    public void onRefreshComplete() {
        // Results have arrived, so any empty message left from an earlier search is removed.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadComplete() {
        // Ends the pull indicator started by either pull gesture.
        pullToRefreshRecyclerView.onRefreshComplete();
    }
}
