/*
 * Publishes an article through ArticleTesting.write with tag index 1. The test then checks that
 * the tag screen's second row shows the label "港股" and that the published record stores that same
 * label as its tags value. The backend is shared across the class.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleTesting;
import com.jalrevo.moerfinance.testing.AppOnStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.Backend;

/** The tag screen shows its labels, and the label chosen there is kept with the published article. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditArticleTagActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppOnStandIn.backend();
    }

    @Test
    public void theChosenLabelIsKeptWithTheArticle() throws Exception {
        ArticleTesting.signIn(backend, "13700000232", "Zheng", "2");
        Activity tags = ArticleTesting.write("港股通观察", "第一段", 1, null, R.id.publish_or_delete_draft);
        // listIn finds the ListView inside the tag screen's vertical pager.
        ListView labels = listIn(tags.findViewById(R.id.vertical_view_pager));
        // Row 1 is the same index that was passed to write as the chosen tag.
        assertEquals("港股", ((TextView) labels.getChildAt(1).findViewById(R.id.tag_name)).getText().toString());
        ArticleTesting.png(tags, "article_tags");

        // Publishing completes asynchronously, so the test waits for the published record before
        // reading its tags.
        ArticleTesting.await(() -> backend.store.first("article", a -> "published".equals(a.get("status"))) != null);
        assertEquals("港股", backend.store.first("article", a -> "published".equals(a.get("status"))).get("tags"));
    }
}
