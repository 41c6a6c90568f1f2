/*
 * Checks ArticleListActivity for one author. The account signs in with writer type "2" and
 * publishes an article through the app's editor. Once the backend holds a published article, the
 * list is opened with the author's id in the theId extra. Native graphics mode gives real layout,
 * so the test can compare window positions and save a screenshot.
 */
package com.jalrevo.moerfinance.article;

import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.testing.AppOnStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import stubs.backend.Backend;

/** An author's article list (as a coupon card opens it) shows their published article's title, below its title bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleListActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppOnStandIn.backend();
    }

    @Test
    public void listsTheTitlesOfTheAuthorsArticles() throws Exception {
        Map<String, Object> author = ArticleTesting.signIn(backend, "13700000017", "Qian", "2");
        ArticleTesting.write("半年报点评", "第一段", 0, null, R.id.publish_or_delete_draft);
        // Publishing reaches the backend asynchronously, so the list is opened only after a
        // published record exists.
        ArticleTesting.await(() -> backend.store.first("article", a -> "published".equals(a.get("status"))) != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class)
                .putExtra("theId", String.valueOf(author.get("id"))).putExtra("portraitUrl", "");
        ArticleListActivity activity = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().visible().get();
        ListView list = listIn(activity.findViewById(R.id.content));
        // Waits until the list holds at least two children beyond its headers, then settles
        // pending answers; the first child after the headers is taken as the article's row.
        ArticleTesting.await(() -> list.getChildCount() > list.getHeaderViewsCount() + 1);
        ArticleTesting.settle();
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("半年报点评", ((TextView) row.findViewById(R.id.article_title)).getText().toString());
        int[] bar = new int[2];
        int[] content = new int[2];
        activity.findViewById(R.id.top_bar).getLocationInWindow(bar);
        activity.findViewById(R.id.content).getLocationInWindow(content);
        // The content's top must be at or below the bar's bottom, e.g. a bar at y 0 with height 48
        // needs the content at y 48 or more, so the list is not under the title bar.
        assertTrue(content[1] >= bar[1] + activity.findViewById(R.id.top_bar).getHeight());
        // Saved under target/screens relative to the working directory.
        ArticleTesting.png(activity, "article_list");
    }
}
