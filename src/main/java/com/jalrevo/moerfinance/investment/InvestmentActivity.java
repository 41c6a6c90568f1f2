/*
 * Loads the chosen channel's articles from ArticleService and shows each one's extra text as a
 * row. The activity keeps the articles list and the adapter in step, so a tapped row's position
 * finds its article. initStatusBar builds the title bar and initViews reads the channel and builds
 * the list. initListeners wires the row taps, and initData then starts the first request through
 * refreshData. A failed request or parse leaves the list showing what it had, with a toast.
 */
package com.jalrevo.moerfinance.investment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.framework.BaseActivity;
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
 * 投资攻略：一个栏目的文章列表。栏目由 "investment_first_id" 给出（缺省为 0），标题可由
 * "investment_second_title" 给出；点一篇打开文章页。
 */
public class InvestmentActivity extends BaseActivity {

    private int channelId;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private final List<UserProfile> articles = new ArrayList<>();

    @Override
    protected void initStatusBar() {
        // A missing or empty title falls back to the investment_title string.
        String title = getIntent().getStringExtra("investment_second_title");
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        // The activity itself is the title bar's Refreshable, so refreshData is also reachable
        // from the title.
        titleBar.setTitleClickListener((Refreshable) this);
        titleBar.setUpView();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back,
                TextUtils.isEmpty(title) ? getString(R.string.investment_title) : title, "", 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        String first = getIntent().getStringExtra("investment_first_id");
        // Empty, missing or non-digit text gives channel 0; for example "12" gives 12, and "-3"
        // gives 0 because '-' is not a digit.
        channelId = TextUtils.isEmpty(first) || !TextUtils.isDigitsOnly(first) ? 0 : Integer.parseInt(first);
        // The list is built in code, not in the layout, and is added into R.id.article_content of
        // activity_articlelist.
        listView = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        ((FrameLayout) findViewById(R.id.article_content)).addView(listView);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes articles directly, which holds because refreshData fills
                // articles and the adapter in the same order.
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
        // No view is built here; the content is the layout from getLayoutId, with the list added
        // in initViews.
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
        // Each call re-requests the whole list for channelId; there is no paging here.
        ArticleService.getInstance().requestArticleList(channelId, null, false, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The parse stores the articles in the service under channelId; getArticleList
                    // reads them back below. If parsing throws, the old rows stay.
                    ArticleService.getInstance().parseArticleList(channelId, false, result.value.toString());
                } catch (MoerException e) {
                    Toast.makeText(getContext(), R.string.exception_operation_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both collections are rebuilt from scratch, so repeated refreshes replace the
                // rows rather than append to them.
                articles.clear();
                articles.addAll(ArticleService.getInstance().getArticleList(channelId));
                adapter.clear();
                for (UserProfile article : articles) {
                    adapter.add(article.getExtra());
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // The server or network message is shown as it is, and the current rows are kept.
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left (back) button is handled; other clicks are ignored.
        if (v.getId() == R.id.left) {
            finish();
        }
    }
}
