/*
 * Article tab of a stock detail page built on BaseDetailPage. Its task list holds one
 * LOAD_ARTICLES message. runTask fetches articles for the stock code with a new Paginator and
 * hands the response value, as a string, to StockArticleManager under that code. onDataLoaded for
 * the same code copies the manager's list into the adapter's list and shows or hides the empty
 * view. refresh reruns the same task. onInitView must run before onDataLoaded, because it creates
 * the adapter and the empty view.
 */
package com.jalrevo.moerfinance.preferencestock.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.interaction.ArticleListItem;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.stockarticle.StockArticleManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.preferencestock.detail.BaseDetailPage;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock detail's articles tab: the published articles about the stock, newest first; a row
 * opens the article. The list loads when the tab is shown and again on pull.
 */
public class StockArticleListView extends BaseDetailPage {

    private static final String TAG = "StockArticleListView";
    /** The load of this tab's articles, kept by StockArticleManager under this code. */
    private static final int LOAD_ARTICLES = 268501041;

    private ListView listView;
    private TextView emptyView;
    /**
     * The adapter's backing list, refilled in place on each load so the adapter and the click
     * handler keep the same reference.
     */
    private final ArrayList<ArticleListItem> articles = new ArrayList<>();
    private ArticleAdapter adapter;

    public StockArticleListView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_tab_articles;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        listView = (ListView) getRootView2().findViewById(R.id.list);
        emptyView = (TextView) getRootView2().findViewById(R.id.empty_view);
        // Kept in a field because onDataLoaded must notify it.
        listView.setAdapter(adapter = new ArticleAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes articles directly, as no header view is added here.
                ArticleNavigator.openArticle(getContext2(), articles.get(position).getArticleId());
            }
        });
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public void refresh() {
        // A pull reruns the same load, and the rows change only once onDataLoaded runs.
        runTask(LOAD_ARTICLES);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        // This tab has exactly one task, identified by LOAD_ARTICLES.
        list.add(new TimedMessage(LOAD_ARTICLES, 0));
        return list;
    }

    @Override
    public void runTask(int what) {
        // Any other code is ignored.
        if (what != LOAD_ARTICLES) {
            return;
        }
        ArticleService.getInstance().fetchStockViewArticles(new Paginator(), getStockCode(), "", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // A MoerException thrown while the manager loads is shown to the user through
                    // MoerExceptionHandler.
                    StockArticleManager.getInstance().loadArticles(result.value.toString(), LOAD_ARTICLES, true);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // Failures are only logged; the list keeps its previous rows.
                Logger.error(TAG, "onFailure: " + message, e);
            }
        });
    }

    /**
     * StockArticleManager has kept this tab's articles.
     */
    @Override
    public void onDataLoaded(int what) {
        if (what == LOAD_ARTICLES) {
            // Cleared before copying, so a reload replaces rows rather than appending. A null list
            // from the manager leaves the tab empty, and the empty view then shows.
            articles.clear();
            if (StockArticleManager.getInstance().getArticles(LOAD_ARTICLES) != null) {
                articles.addAll(StockArticleManager.getInstance().getArticles(LOAD_ARTICLES));
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private class ArticleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public ArticleListItem getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is given; all three texts are set on every call,
            // so a reused row never shows an older article.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext2()).inflate(R.layout.stock_detail_article_item, parent, false);
            }
            ArticleListItem article = getItem(position);
            ((TextView) convertView.findViewById(R.id.title)).setText(article.getTitle());
            ((TextView) convertView.findViewById(R.id.user_name)).setText(article.getName());
            ((TextView) convertView.findViewById(R.id.time)).setText(article.getTime());
            return convertView;
        }
    }
}
