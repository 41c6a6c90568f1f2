package com.jalrevo.moerfinance.article;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** Job 2: the author's article list shows the articles the stand-in holds as published by them, not drafts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleListActivityTest {

    @Test
    public void listsThePublishedArticlesOfTheAuthor() throws Exception {
        ApplicationContextHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13700000017", "Qian", "abc123");
        account.put("token", "token-" + account.get("id"));
        String uid = String.valueOf(account.get("id"));
        AccountManager.getInstance().saveAccount("Qian", "", uid, (String) account.get("token"), "0");
        article(backend, uid, "半年报点评", "published");
        article(backend, uid, "未完成的草稿", "draft");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class).putExtra("theId", uid);
        ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        AccountTesting.await(() -> adapter.getCount() > list.getRefreshableView().getHeaderViewsCount() + list.getRefreshableView().getFooterViewsCount());
        int first = list.getRefreshableView().getHeaderViewsCount();
        assertEquals(1, adapter.getCount() - first - list.getRefreshableView().getFooterViewsCount());
        assertEquals("半年报点评", ((UserProfile) adapter.getItem(first)).getExtra());
    }

    private static void article(Backend backend, String authorId, String title, String status) {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", title);
        article.put("authorId", authorId);
        article.put("status", status);
        article.put("price", "0");
        backend.store.add("article", article);
    }
}
