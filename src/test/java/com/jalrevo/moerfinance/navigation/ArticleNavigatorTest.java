/*
 * Calls ArticleNavigator's three static openers from a plain Robolectric activity and reads back
 * the intent each one started. Each check removes the next started intent, so the calls must stay
 * in the same order as their assertions. Each intent is checked for its target class name and its
 * one extra, under the keys article_id, theId and URL.
 */
package com.jalrevo.moerfinance.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A list item opens its article, its author's page or its topic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArticleNavigatorTest {

    @Test
    public void opensTheArticleTheAuthorAndTheTopicPages() {
        // A bare Activity is enough as the starting context; no application setup or backend is
        // involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ArticleNavigator.openArticle(activity, "42");
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jalrevo.moerfinance.article.ArticleDetailActivity", article.getComponent().getClassName());
        assertEquals("42", article.getStringExtra("article_id"));

        ArticleNavigator.openUserPage(activity, "u7");
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jalrevo.moerfinance.user.UserDetailActivity", user.getComponent().getClassName());
        assertEquals("u7", user.getStringExtra("theId"));

        // The topic id ends up as the topicId query parameter of a web page opened in
        // WebViewActivity.
        ArticleNavigator.openTopic(activity, "9");
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.jalrevo.moerfinance.utils.WebViewActivity", topic.getComponent().getClassName());
        assertEquals("https://www.stockhub.example/topicDetails.htm?topicId=9", topic.getStringExtra("URL"));
    }
}
