/*
 * Opens the notification screen under Robolectric with a notice type in its intent and checks what
 * it shows against records put into a local test backend. Both data tests follow the same order:
 * attach preferences and the application context, start the backend, add an account, save it as
 * the signed-in user, then add that user's records before building the screen, because the screen
 * starts loading during setup. Each test waits until the expected text is on screen before
 * asserting. The unknown-type test starts no backend, since the screen finishes before it would
 * load anything.
 */
package com.jalrevo.moerfinance.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * The comment notices screen lists what the stand-in computed: the comments others wrote on the
 * reader's articles, newest first; an article update notice names what it is about; a notice
 * type the screen does not know closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationActivityTest {

    @Test
    public void theCommentNoticesShowOthersCommentsNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences and the context helper are process-wide singletons, so they are pointed at
        // this test's application before the account manager saves into them.
        PreferencesManager.getInstance().attach(app);
        ApplicationContextHelper.getInstance().setContext(app);
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> author = AccountTesting.addAccount(backend, "13600000012", "Wang", "abc123");
        String uid = String.valueOf(author.get("id"));
        // Gives the backend's account record the same token that saveAccount stores below, so both
        // sides hold "token-" plus the account id.
        author.put("token", "token-" + uid);
        AccountManager.getInstance().saveAccount("Wang", "", uid, "token-" + uid, "0");
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("authorId", uid);
        article.put("title", "Margin rules");
        Object articleId = backend.store.add("article", article).get("id");
        long now = System.currentTimeMillis();
        // Each pair is a comment text and how many milliseconds before now it was written. The
        // older note (2000 ms back) is added first, so a newest-first list has to come from
        // sorting by time, not from insertion order.
        for (String[] c : new String[][]{{"Older note", "2000"}, {"Newer note", "1000"}}) {
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("articleId", String.valueOf(articleId));
            // The writer's id differs from the signed-in account, so these count as comments by
            // others on the reader's article.
            comment.put("userId", "other");
            comment.put("userName", "Li");
            comment.put("content", c[0]);
            comment.put("time", String.valueOf(now - Long.parseLong(c[1])));
            backend.store.add("comment", comment);
        }

        // Type "1" opens the comment notices list.
        Intent open = new Intent(app, NotificationActivity.class).putExtra("notification_type", "1");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        // Waits for the older note because it is the last row in newest-first order, so the whole
        // list is on screen once it appears.
        AccountTesting.await(() -> Screens.text(screen).contains("Older note"));

        String shown = Screens.text(screen);
        assertTrue(shown, shown.indexOf("Newer note") < shown.indexOf("Older note"));
        // The article's title appears alongside its comments, looked up through the comment's
        // articleId.
        assertTrue(shown, shown.contains("Margin rules"));
    }

    @Test
    public void anArticleUpdateNoticeNamesWhatItIsAbout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance().attach(app);
        ApplicationContextHelper.getInstance().setContext(app);
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> reader = AccountTesting.addAccount(backend, "13600000013", "Zhao", "abc123");
        String uid = String.valueOf(reader.get("id"));
        reader.put("token", "token-" + uid);
        AccountManager.getInstance().saveAccount("Zhao", "", uid, "token-" + uid, "0");
        Map<String, Object> notice = new LinkedHashMap<>();
        // The notice is addressed to the signed-in reader by uid and carries the article title
        // that the screen is expected to show.
        notice.put("uid", uid);
        notice.put("listType", "3");
        notice.put("sourceType", "4");
        notice.put("type", "12");
        notice.put("title", "Margin rules");
        // Stamped one second in the past, so the notice is already due when the screen loads.
        notice.put("at", String.valueOf(System.currentTimeMillis() - 1000));
        backend.store.add("notification", notice);

        // Type "3" matches the notice's listType above.
        Intent open = new Intent(app, NotificationActivity.class).putExtra("notification_type", "3");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        AccountTesting.await(() -> Screens.text(screen).contains("Margin rules"));
        // The title field shows the label for an article source, not the notice's own title.
        assertEquals(app.getString(R.string.notification_source_article), ((TextView) screen.findViewById(R.id.answer_title)).getText().toString());
    }

    @Test
    public void anUnknownNoticeTypeClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesManager.getInstance().attach(app);
        // No backend or account is set up, because type "9" makes the screen finish during setup
        // before it loads anything.
        Intent open = new Intent(app, NotificationActivity.class).putExtra("notification_type", "9");
        Activity screen = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        assertTrue(screen.isFinishing());
    }
}
