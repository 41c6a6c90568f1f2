/*
 * One test seeds an author, a reader, two favourite records and one unmarked article. It signs the
 * reader in by writing the account straight into AccountManager, then opens FavoritesActivity. The
 * adapter's items are checked as "title - author nickname" strings. The article helper stores a
 * published article owned by the given author id and returns the stored map.
 */
package com.jalrevo.moerfinance.user.favorites;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** The menu's favourites list the articles the signed-in user marked, newest mark first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class FavoritesActivityTest {

    /**
     * The caller reads the new id from the map that store.add returns (a.get("id") below), so the
     * id assigned by the store must be on that returned map.
     */
    private static Map<String, Object> article(Backend backend, String title, Object authorId) {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", title);
        article.put("authorId", String.valueOf(authorId));
        article.put("status", "published");
        return backend.store.add("article", article);
    }

    @Test
    public void listsTheMarkedArticlesNewestFirst() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> author = AccountTesting.addAccount(backend, "13400000010", "Qian", "abc123");
        Map<String, Object> reader = AccountTesting.addAccount(backend, "13400000011", "Sun", "abc123");
        // This skips the login screen. The same token is put on the backend account and saved
        // through AccountManager, so the activity's requests carry a token that the backend
        // account holds.
        reader.put("token", "token-" + reader.get("id"));
        AccountManager.getInstance().saveAccount("Sun", "", String.valueOf(reader.get("id")), (String) reader.get("token"), "0");
        String readerId = String.valueOf(reader.get("id"));
        // Favourite records use the camelCase keys userId and targetId. "Rates" is marked before
        // "Gold", so newest-mark-first order puts "Gold" at position 0.
        for (Map<String, Object> a : new Map[]{article(backend, "Rates", author.get("id")), article(backend, "Gold", author.get("id"))}) {
            Map<String, Object> mark = new LinkedHashMap<>();
            mark.put("userId", readerId);
            mark.put("targetId", String.valueOf(a.get("id")));
            backend.store.add("favourite", mark);
        }
        // The unmarked article shows that the list is built from favourite records and not from
        // all articles. Listing all three would fail the count of 2.
        article(backend, "Unmarked", author.get("id"));

        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.favorites_list);
        AccountTesting.await(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Gold - Qian", list.getAdapter().getItem(0));
        assertEquals("Rates - Qian", list.getAdapter().getItem(1));
    }
}
