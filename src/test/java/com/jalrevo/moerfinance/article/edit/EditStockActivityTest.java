/*
 * Runs the stock-edit path on a published article against a backend shared across the class. An
 * author publishes an article, and the test then puts one stock into the stored record. The test
 * opens the detail page that publishing started, goes through its update dialog into
 * EditStockActivity, picks an operation and confirms it. The assertions read the same map and list
 * objects the test put into the store, so they pass only when the backend changes that record in
 * place.
 */
package com.jalrevo.moerfinance.article.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleDetailActivity;
import com.jalrevo.moerfinance.article.ArticleTesting;
import com.jalrevo.moerfinance.testing.AppOnStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/** An author updates the operation on a stock of their article (bought, now waiting), and the stand-in keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditStockActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Created once per class, so every test here shares this backend and its store.
        backend = AppOnStandIn.backend();
    }

    @Test
    public void anUpdatedStockOperationIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArticleTesting.signIn(backend, "13700000236", "Jiang", "2");
        ArticleTesting.write("茅台的买点", "第一段", 0, null, R.id.publish_or_delete_draft);
        // Publishing finishes asynchronously. first() returns the earliest match, and the later
        // lookups expect this to be the only published article in the class's backend.
        ArticleTesting.await(() -> backend.store.first("article", a -> "published".equals(a.get("status"))) != null);
        // the stock in the article (the editor picks none), bought (type 1, status 1)
        Map<String, Object> stock = new LinkedHashMap<>();
        stock.put("stockCode", "600519");
        stock.put("stockName", "贵州茅台");
        stock.put("type", 1);
        stock.put("status", 1);
        List<Object> stocks = new ArrayList<>();
        stocks.add(stock);
        // The stocks are added after publishing, so the editor never sees them. The detail page
        // picks them up when it loads the record.
        backend.store.first("article", a -> "published".equals(a.get("status"))).put("stocks", stocks);
        // Publishing starts the detail page. The test waits for that intent and builds the page
        // from it, so the page gets the article it was started for.
        ArticleTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null
                && shadowOf(app).peekNextStartedActivity().getComponent().getClassName().equals(ArticleDetailActivity.class.getName()));
        Activity page = Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        ArticleTesting.settle();

        page.findViewById(R.id.right_extra_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.update).performClick();
        Activity update = Robolectric.buildActivity(EditStockActivity.class, shadowOf(page).getNextStartedActivity()).setup().visible().get();
        ArticleTesting.settle();
        ViewGroup operations = update.findViewById(R.id.operate_area);
        // The second child of the operation row is the choice the test makes. After confirming,
        // the test expects the stock's status to go from 1 to 3.
        operations.getChildAt(1).performClick();
        ArticleTesting.settle();
        ArticleTesting.png(update, "article_stocks");
        update.findViewById(R.id.right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        // The save runs after the confirm dialog and completes asynchronously, so the test polls
        // the stock map it created.
        ArticleTesting.await(() -> Integer.valueOf(3).equals(stock.get("status")));
        assertEquals(3, stock.get("status"));
        // The == test matches the article whose stocks list is the very list added earlier. This
        // ties the update to the article that was published under this title.
        assertEquals("茅台的买点", backend.store.first("article", a -> stocks == a.get("stocks")).get("title"));
    }
}
