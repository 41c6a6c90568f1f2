/*
 * Shows the articles of channel 0 as a plain list in a home-page slot. attachTo builds a fresh
 * list and adapter each time it is called, binds the list as this group's view and requests the
 * articles at once. The articles list and the adapter are refilled together so that row positions
 * match articles.
 */
package com.jalrevo.moerfinance.investment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的投资攻略栏目（栏目类型 5）：投资攻略栏目的文章列表，与 InvestmentActivity 的缺省栏目相同；
 * 点一篇打开文章页。
 */
public class InvestmentGroup extends BaseViewGroup {

    /**
     * Channel 0 is also what InvestmentActivity uses when no investment_first_id is given.
     */
    private static final int CHANNEL_ID = 0;
    private final List<UserProfile> articles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public InvestmentGroup(Context context) {
        super(context);
    }

    @Override
    public void attachTo(ViewGroup container) {
        // Every attachTo makes a new list and adapter and sends a new request; the previous
        // adapter is dropped.
        ListView listView = new ListView(getContext2());
        adapter = new ArrayAdapter<>(getContext2(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid as an index into articles because both are filled in the
                // same loop.
                ArticleNavigator.openArticle(getContext2(), articles.get(position).getAccountId());
            }
        });
        bindView(listView);
        loadArticles();
    }

    private void loadArticles() {
        ArticleService.getInstance().requestArticleList(CHANNEL_ID, null, false, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The parsed list is stored in ArticleService under CHANNEL_ID and read back
                    // below. On a parse error the previous rows stay.
                    ArticleService.getInstance().parseArticleList(CHANNEL_ID, false, result.value.toString());
                } catch (MoerException e) {
                    Toast.makeText(getContext2(), R.string.exception_operation_fail, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cleared before adding, so a reload replaces the rows instead of duplicating
                // them.
                articles.clear();
                articles.addAll(ArticleService.getInstance().getArticleList(CHANNEL_ID));
                adapter.clear();
                for (UserProfile article : articles) {
                    adapter.add(article.getExtra());
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Toast.makeText(getContext2(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
