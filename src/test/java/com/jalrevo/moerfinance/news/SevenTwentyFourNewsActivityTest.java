/*
 * Seeds two news items into the Backend from AccountTesting, opens SevenTwentyFourNewsActivity,
 * and checks the list order. It also checks that tapping the first row opens NewsDetailActivity
 * with that item's content. The singletons are bound to the application before the activity is
 * built. The news helper writes each item as a map in the backend's news collection, and
 * ArticleTesting.await polls until the expected text appears.
 */
package com.jalrevo.moerfinance.news;

import static com.jalrevo.moerfinance.article.ArticleTesting.await;
import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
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
 * The 7x24 news screen lists the stand-in's news newest first; a tapped one opens its detail
 * with its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SevenTwentyFourNewsActivityTest {

    @Test
    public void listsTheNewsNewestFirstAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        StatisticsInitHelper.getInstance().init(app);
        Backend backend = AccountTesting.startBackend();
        // The items are added oldest first, at times 1000 and 2000, so a newest-first list has to
        // reorder them and put time 2000 on top.
        news(backend, "央行降准", "释放长期资金", 1000L);
        news(backend, "北向资金净流入", "全天净买入", 2000L);

        SevenTwentyFourNewsActivity list = Robolectric.buildActivity(SevenTwentyFourNewsActivity.class).setup().get();
        // Waits for the older title, the one expected last.
        await(() -> Screens.text(list).contains("央行降准"));
        String text = Screens.text(list);
        assertTrue(text.indexOf("北向资金净流入") < text.indexOf("央行降准"));

        ListView listView = listIn(list.getWindow().getDecorView());
        // The first data row follows any header views, so its position equals the header count;
        // the same value is passed as both position and id.
        int first = listView.getHeaderViewsCount();
        listView.performItemClick(listView.getAdapter().getView(first, null, listView), first, first);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail is built from the captured intent, and its content text, not its title, is
        // checked. This shows the tapped first row was the time-2000 item.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        await(() -> Screens.text(detail).contains("全天净买入"));
        assertTrue(Screens.text(detail).contains("全天净买入"));
    }

    /**
     * summary always equals the title and source is fixed; only title, content and time differ
     * between items.
     */
    private static void news(Backend backend, String title, String content, long time) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("title", title);
        item.put("summary", title);
        item.put("content", content);
        item.put("source", "样例");
        item.put("time", time);
        backend.store.add("news", item);
    }
}
