/*
 * Seeds two published free articles, only one flagged as a gift, and signs an account in locally
 * through AccountManager. It then opens the gift catalog and checks that its list holds just the
 * flagged title. The application context is set before anything else, and the backend and account
 * are created fresh for this test.
 */
package com.jalrevo.moerfinance.article.gift;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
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

/** The gift catalog lists the published articles the stand-in marks as gifts, and no others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftArticleActivityTest {

    @Test
    public void listsTheGiftArticles() throws Exception {
        ApplicationContextHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> account = AccountTesting.addAccount(backend, "13700000008", "Zhao", "abc123");
        // The token is "token-" plus the account id, so an id of 7 gives "token-7". The same value
        // goes on the backend's account map and into the local sign-in.
        account.put("token", "token-" + account.get("id"));
        AccountManager.getInstance().saveAccount("Zhao", "", String.valueOf(account.get("id")), (String) account.get("token"), "0");
        article(backend, "新手礼包：读懂财报", true);
        article(backend, "普通文章", false);

        GiftArticleActivity activity = Robolectric.buildActivity(GiftArticleActivity.class).setup().get();
        // The list is the second child of article_content, so this lookup depends on that layout's
        // child order.
        ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.article_content)).getChildAt(1);
        // The catalog fills asynchronously. Once anything has arrived, the exact count of one
        // shows the non-gift article was left out.
        AccountTesting.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("新手礼包：读懂财报", list.getAdapter().getItem(0));
    }

    private static void article(Backend backend, String title, boolean gift) {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", title);
        article.put("status", "published");
        article.put("price", "0");
        // The gift flag is stored as the string "true" or "false", not as a boolean.
        article.put("gift", String.valueOf(gift));
        backend.store.add("article", article);
    }
}
