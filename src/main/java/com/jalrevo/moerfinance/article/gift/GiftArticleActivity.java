/*
 * Shows the articles that can be given away as a plain list of their extra text, and opens an
 * article when its row is tapped. BaseActivity drives the init methods. refreshData asks
 * ArticleService for the first page and has it parse the reply under GIFT_ARTICLES. It then copies
 * the stored articles into the articles list and their extra strings into the adapter, so a row
 * position and a list index always point at the same article. The empty view registered for the
 * same key shows while the adapter holds nothing.
 */
package com.jalrevo.moerfinance.article.gift;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 可赠送的文章目录：礼包里可以送出的文章；点一篇打开文章页。
 */
public class GiftArticleActivity extends BaseActivity {

    /** The list's key in ArticleService and its empty view type. */
    private static final int GIFT_ARTICLES = 268566549;

    private ListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * Runs parallel to the adapter: row i shows articles.get(i).getExtra(), so the click handler
     * can map a position straight to an article.
     */
    private final List<UserProfile> articles = new ArrayList<>();
    private final Paginator paging = new Paginator();

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setTitleClickListener((Refreshable) this);
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.article_gift_catalog, 0, 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        FrameLayout content = (FrameLayout) findViewById(R.id.article_content);
        listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        // The empty view starts hidden and is added to the same frame before the list;
        // setEmptyView then switches between it and the list as the adapter fills or empties.
        View empty = EmptyViewFactory.createEmptyViewForType(getContext(), GIFT_ARTICLES);
        empty.setVisibility(View.GONE);
        content.addView(empty);
        listView.setEmptyView(empty);
        content.addView(listView);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes articles directly because the adapter was filled from this
                // list in the same order.
                ArticleNavigator.openArticle(getContext(), articles.get(position).getAccountId());
            }
        });
    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_articlelist;
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    public void refreshData() {
        // Every refresh restarts at page one, so the list is replaced and never appended to.
        paging.setPageIndex(1);
        ArticleService.getInstance().requestGiftArticles(paging, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // Parsing stores the result in ArticleService under GIFT_ARTICLES. A parse
                    // failure shows a toast and returns before either list is touched, so the old
                    // rows stay.
                    ArticleService.getInstance().parseIssuedArticles(GIFT_ARTICLES, result.value.toString(), false);
                } catch (MoerException e) {
                    Toast.makeText(getContext(), R.string.exception_operation_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both lists are cleared and refilled together so their indices stay matched.
                articles.clear();
                articles.addAll(ArticleService.getInstance().getArticles(GIFT_ARTICLES));
                adapter.clear();
                for (UserProfile article : articles) {
                    adapter.add(article.getExtra());
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // A network failure shows the returned message and leaves the current rows as they
                // are.
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button is handled, and it closes the screen.
        if (v.getId() == R.id.left) {
            finish();
        }
    }
}
