/*
 * An author publishes three articles with tag indexes 0, 1 and 2, the last one priced, and the
 * test waits for all three to be stored. It then saves a fourth article as a draft. Saving starts
 * ResideMenuArticleActivity with tab key "2", and the screen built from that intent must show the
 * draft. An intent with no extras must open the author's list with all three published titles.
 */
package com.jalrevo.moerfinance.article.residemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleTesting;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.Backend;

/**
 * An author's own articles: the three published in the editor show on "my articles", and
 * the one saved as a draft shows on the drafts tab that saving it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResideMenuArticleActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppOnStandIn.backend();
    }

    @Test
    public void theAuthorsArticlesAndDraftShow() throws Exception {
        ArticleTesting.signIn(backend, "13700000231", "Wu", "2");
        ArticleTesting.write("白酒复盘", "第一段", 0, null, R.id.publish_or_delete_draft);
        ArticleTesting.write("银行股展望", "第一段", 1, null, R.id.publish_or_delete_draft);
        ArticleTesting.write("内参：券商", "只给付费读者", 2, "12", R.id.publish_or_delete_draft);
        // find() returns every match. A count of three holds only because no other test in this
        // class publishes into the shared backend.
        ArticleTesting.await(() -> backend.store.find("article", a -> "published".equals(a.get("status"))).size() == 3);
        ArticleTesting.settle();
        // Empties the started-activity queue so the next intent awaited is the one that saving the
        // draft starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the articles' pages that publishing opened
        }
        // The last argument picks save_draft in the finish dialog instead of publishing. write
        // returns the tag screen the flow ends on.
        Activity tags = ArticleTesting.write("半成品", "未完", 0, null, R.id.save_draft);
        ArticleTesting.await(() -> shadowOf(tags).peekNextStartedActivity() != null);
        Intent drafts = shadowOf(tags).getNextStartedActivity();
        // Tab key "2" is the value the drafts tab is opened with.
        assertEquals("2", drafts.getStringExtra("ARTICLE_TAB_KEY"));
        Activity draftScreen = Robolectric.buildActivity(ResideMenuArticleActivity.class, drafts).setup().visible().get();
        ArticleTesting.await(() -> Screens.text(draftScreen).contains("半成品"));
        assertTrue(Screens.text(draftScreen).contains("半成品"));

        // With no tab extra, the screen opens on the author's published articles.
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), ResideMenuArticleActivity.class);
        Activity mine = Robolectric.buildActivity(ResideMenuArticleActivity.class, menu).setup().visible().get();
        ArticleTesting.await(() -> Screens.text(mine).contains("内参：券商"));
        String shown = Screens.text(mine);
        assertTrue(shown, shown.contains("白酒复盘") && shown.contains("银行股展望") && shown.contains("内参：券商"));
        ArticleTesting.png(mine, "my_articles");
    }
}
