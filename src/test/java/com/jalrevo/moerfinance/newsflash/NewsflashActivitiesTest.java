/*
 * Exercises the news flash list, the flash detail with its comment box, and the share card against
 * one Backend started for the class. flash stores a record in the backend's newsflash collection
 * and returns its id, which is built from its time; the detail screen receives that id as the
 * newsflashId extra. app binds the shared singletons and points the server setting at the backend,
 * so it must run before any screen is built. await re-checks its condition after polling, so a
 * wait that gives up fails the test.
 */
package com.jalrevo.moerfinance.newsflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.newsflash.detail.NewsflashDetailActivity;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.moerfinance.newsflash.share.ShareNewsflashDetailCard;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.testing.ServerSetting;
import com.jalrevo.newsflash.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.backend.Backend;

/**
 * The news flash list shows the stand-in's flashes newest first; a flash's detail shows
 * it, and a comment written there is stored by the stand-in and listed under it (an empty one
 * sends nothing).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsflashActivitiesTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }

    private static String flash(String title, String body, long time) {
        Map<String, Object> n = new LinkedHashMap<>();
        // The id is "m" plus the time, so two flashes with the same time would share an id;
        // callers pass distinct times.
        n.put("message_id", "m" + time);
        n.put("message_title", title);
        n.put("message_description", body);
        // The publish time is stored as a string of epoch milliseconds.
        n.put("message_pubTime", String.valueOf(time));
        backend.store.add("newsflash", n);
        return "m" + time;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        AccountTesting.await(done);
        // Re-checks the condition after AccountTesting.await returns, so a condition that is still
        // false fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        StatisticsInitHelper.getInstance().init(app);
        return app;
    }

    @Test
    public void theListShowsTheStandInsFlashesNewestFirst() throws Exception {
        Application app = app();
        // Times are relative to now, one a minute back and one a second back; the one a second
        // back must be listed first.
        long now = System.currentTimeMillis();
        flash("央行降准", "【央行降准】下调存款准备金率0.5个百分点", now - 60000);
        flash("茅台公告", "【茅台公告】一季度营收同比增长", now - 1000);

        NewsflashListActivity screen = Robolectric.buildActivity(NewsflashListActivity.class, new Intent(app, NewsflashListActivity.class)).setup().get();
        await(() -> Screens.text(screen).contains("央行降准"));

        String shown = Screens.text(screen);
        assertTrue(shown, shown.indexOf("茅台公告") < shown.indexOf("央行降准"));
    }

    @Test
    public void aCommentWrittenInTheDetailIsStoredAndListed() throws Exception {
        Application app = app();
        Map<String, Object> reader = AccountTesting.addAccount(backend, "13600000021", "老股民", "abc123");
        String uid = String.valueOf(reader.get("id"));
        reader.put("token", "token-" + uid);
        // The account saved on the client carries the same uid, and the same token put on the
        // backend's account map above, so the detail's requests belong to this reader.
        AccountManager.getInstance().saveAccount("老股民", "", uid, "token-" + uid, "0");
        String id = flash("油价上调", "【油价上调】今晚24时起汽柴油每吨上调200元", System.currentTimeMillis());

        NewsflashDetailActivity screen = Robolectric.buildActivity(NewsflashDetailActivity.class,
                new Intent(app, NewsflashDetailActivity.class).putExtra("newsflashId", id)).setup().get();
        await(() -> Screens.text(screen).contains("今晚24时起"));

        // Sending while the input is empty must store no comment.
        screen.findViewById(R.id.send).performClick();
        // A condition that is already true returns at once, and the store is then checked for zero
        // comments.
        await(() -> true);
        assertEquals(0, backend.store.find("newsflashComment", c -> true).size());

        ((EditText) screen.findViewById(R.id.comment_input)).setText("加油站要排队了");
        screen.findViewById(R.id.send).performClick();
        await(() -> Screens.text(screen).contains("评论(1)"));
        // The stored comment must name this flash as objId and the saved account as userId.
        assertEquals(1, backend.store.find("newsflashComment", c -> id.equals(c.get("objId")) && uid.equals(c.get("userId"))).size());
        // A successful send also clears the input.
        assertEquals("", ((EditText) screen.findViewById(R.id.comment_input)).getText().toString());
        assertTrue(Screens.text(screen).contains("加油站要排队了"));
    }

    /**
     * The title contains parentheses, and the description begins with that title in brackets. The
     * expected body is only the text after the bracketed title, so the title must not show up a
     * second time.
     */
    @Test
    public void theShareCardShowsATitleWithParenthesesOnce() {
        Application app = app();
        Newsflash flash = new Gson().fromJson("{\"message_id\":\"m1\",\"message_title\":\"A股(早盘)\","
                + "\"message_description\":\"【A股(早盘)】沪指高开0.3%\"}", Newsflash.class);
        ShareNewsflashDetailCard card = new ShareNewsflashDetailCard(app);
        // attachTo(null) and setUpView run before bindContent, so the card's views exist without a
        // parent view.
        card.attachTo(null);
        card.setUpView();
        card.bindContent(flash, null);
        // getRootView2 gives the card's root, and child 0 of its news_content_container holds the
        // body text.
        ViewGroup body = card.getRootView2().findViewById(R.id.news_content_container);
        assertEquals("沪指高开0.3%", ((TextView) body.getChildAt(0)).getText().toString());
    }
}
