/*
 * Builds an author account and one article with three comments, two by another user and one by the
 * author. It then loads the comment notices through NotificationManager2 and parses them. The
 * expected result drops the author's own comment and orders the other two by time, newest first.
 * The backend comes from AccountTesting, and the author's token is put on the account map and also
 * saved locally.
 */
package com.jalrevo.moerfinance.core.notification2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.notification.NotificationItem;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/** The comment notices: what others wrote on the reader's articles, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationManager2Test {

    /**
     * Stores a comment row with its ids and time as strings and the user name fixed to "Li", and
     * returns the stored row.
     */
    private static Map<String, Object> comment(Backend backend, Object articleId, Object userId, String content, long time) {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("articleId", String.valueOf(articleId));
        comment.put("userId", String.valueOf(userId));
        comment.put("userName", "Li");
        comment.put("content", content);
        comment.put("time", String.valueOf(time));
        return backend.store.add("comment", comment);
    }

    @Test
    public void othersCommentsOnTheReadersArticlesComeNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance().attach(app);
        ApplicationContextHelper.getInstance().setContext(app);
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> author = AccountTesting.addAccount(backend, "13600000011", "Wang", "abc123");
        String uid = String.valueOf(author.get("id"));
        // The token goes on the map returned by addAccount, and the same value is saved locally on
        // the next line.
        author.put("token", "token-" + uid);
        AccountManager.getInstance().saveAccount("Wang", "", uid, "token-" + uid, "0");
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("authorId", uid);
        article.put("title", "Margin rules");
        Object articleId = backend.store.add("article", article).get("id");
        long now = System.currentTimeMillis();
        // Times are relative to now: "Nice" 2 s ago, "Second" 1 s ago, and the author's own
        // comment 0.5 s ago. The author's comment is the newest, yet it is not expected among the
        // items.
        comment(backend, articleId, "other", "Nice", now - 2000);
        comment(backend, articleId, "other", "Second", now - 1000);
        comment(backend, articleId, uid, "My own", now - 500);

        NotificationManager2.getInstance().appendSentinel();
        // Loads type "1" with an empty second argument, starting from the first page.
        String answer = AccountTesting.call(c -> NotificationManager2.getInstance().loadNotificationsByType("1", "", new Paginator(), c));

        assertNotNull(answer);
        List<NotificationItem> items = NotificationManager2.getInstance().fetchNotifications(answer);
        assertEquals(2, items.size());
        NotificationItem newest = items.get(0);
        assertEquals("Second", newest.getContent());
        assertEquals("Li", newest.getUserName());
        assertEquals("Margin rules", newest.getTitle());
        // A comment on an article is expected to have source type "4", with the article's id as
        // its target.
        assertEquals("4", newest.getSourceType());
        assertEquals(String.valueOf(articleId), newest.getTargetId());
        assertEquals("Nice", items.get(1).getContent());
    }
}
