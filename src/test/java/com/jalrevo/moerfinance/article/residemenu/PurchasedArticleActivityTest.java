/*
 * One scenario with three users in turn on the class's shared backend. An author publishes an
 * article priced "12". A second reader pays in a balance of 100, opens the article and buys it
 * through PayActivity. That reader's purchased-articles screen and the main page's purchased tab
 * must then list the title, and a third reader's purchased screen must not. Every signIn switches
 * whose session the later screens use, so the order of the steps matters.
 */
package com.jalrevo.moerfinance.article.residemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleTesting;
import com.jalrevo.moerfinance.core.pay.a.PayManager;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.pay.PayActivity;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Map;

import stubs.backend.Backend;
import stubs.backend.PayRoutes;

/** A priced article that a reader bought (from a balance the test itself paid in) shows on their purchased articles and the main page's purchased tab, and not on another reader's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchasedArticleActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // One backend for the whole class; its store outlives a single test.
        backend = AppOnStandIn.backend();
    }

    @Test
    public void aBoughtArticleShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArticleTesting.signIn(backend, "13700000234", "Chu", "2");
        // The price "12" makes the article priced, so a reader who has not bought it sees buy_now.
        ArticleTesting.write("内参：半导体", "只给付费读者", 0, "12", R.id.publish_or_delete_draft);
        ArticleTesting.await(() -> backend.store.first("article", a -> "published".equals(a.get("status"))) != null);
        // first() picks the earliest published article, which is this one because no other test in
        // the class publishes.
        Map<String, Object> article = backend.store.first("article", a -> "published".equals(a.get("status")));

        ArticleTesting.signIn(backend, "13700000235", "Wei", "0");
        // Runs as the second reader and creates a recharge order of 100. The callbacks are left
        // empty because the test waits on the store.
        PayManager.getInstance().goToCharge("100", "1", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
        ArticleTesting.await(() -> backend.store.first("order", o -> "recharge".equals(o.get("kind"))) != null);
        // Once the recharge is paid, the balance of 100 covers the price of 12.
        PayRoutes.markPaid(backend, String.valueOf(backend.store.first("order", o -> "recharge".equals(o.get("kind"))).get("id")));
        // The page is built straight from the navigator's intent, which carries the article id.
        Activity page = Robolectric.buildActivity(com.jalrevo.moerfinance.article.ArticleDetailActivity.class,
                ArticleNavigator.createIntent(app, String.valueOf(article.get("id")))).setup().visible().get();
        ArticleTesting.await(() -> page.findViewById(R.id.buy_now) != null && page.findViewById(R.id.buy_now).getVisibility() == View.VISIBLE);
        // Empties the started-activity queue so that the next started activity the test sees is
        // the pay screen opened by buy_now, not an earlier page.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages the author's publishing opened
        }
        page.findViewById(R.id.buy_now).performClick();
        ArticleTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ArticleTesting.await(() -> pay.findViewById(com.jalrevo.pay.R.id.container).getVisibility() == View.VISIBLE);
        pay.findViewById(com.jalrevo.pay.R.id.buy_now).performClick();
        // The purchase is done once a purchase order marked paid is in the store.
        ArticleTesting.await(() -> backend.store.first("order", o -> "purchase".equals(o.get("kind")) && "paid".equals(o.get("status"))) != null);

        // A plain intent with no extras opens the current reader's purchased list.
        Activity bought = Robolectric.buildActivity(PurchasedArticleActivity.class, new Intent(app, PurchasedArticleActivity.class)).setup().visible().get();
        ArticleTesting.await(() -> Screens.text(bought).contains("内参：半导体"));
        assertTrue(Screens.text(bought), Screens.text(bought).contains("内参：半导体"));
        ArticleTesting.png(bought, "purchased_articles");

        // the main page's purchased tab lists it too, by its title
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().visible().get();
        // The bottom-bar button opens the section that holds the purchased tab. The tab itself is
        // then found by its text rather than by an id.
        main.findViewById(R.id.bottom_bar_dynamic).performClick();
        ArrayList<View> tab = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tab, main.getString(R.string.follow_tab_purchased), View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches the purchased tab's label.
        tab.get(0).performClick();
        ArticleTesting.await(() -> Screens.text(main).contains("内参：半导体"));
        ArticleTesting.png(main, "main_purchased");
        assertTrue(Screens.text(main), Screens.text(main).contains("内参：半导体"));

        // another reader did not buy it
        ArticleTesting.signIn(backend, "13700000236", "Lu", "0");
        Activity other = Robolectric.buildActivity(PurchasedArticleActivity.class, new Intent(app, PurchasedArticleActivity.class)).setup().visible().get();
        // An absence cannot be awaited, so the test settles the screen once and then asserts the
        // title is missing.
        ArticleTesting.settle();
        assertFalse(Screens.text(other), Screens.text(other).contains("内参：半导体"));
    }
}
