/*
 * Adds one published article to the stub backend and opens NewUserGuidanceActivity. The test waits
 * for the article's title, checks its author and summary, and saves a screenshot. It then clicks
 * the card and checks that the article id is stored in the guidance preferences and passed on as
 * the "article_id" extra.
 */
package com.jalrevo.moerfinance.guidance.newuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** The new-user guidance shows the newest published article; a tap keeps it as the choice and opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewUserGuidanceActivityTest {

    @Test
    public void showsTheGuideArticleAndOpensIt() throws Exception {
        // The backend is started before the screen so that the screen's article request reaches
        // it.
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", "Reading a balance sheet");
        article.put("summary", "Assets, debts and what is left");
        article.put("authorName", "Writer");
        article.put("status", "published");
        // The article is published at the current time, so it is the newest article in the store.
        article.put("publishTime", System.currentTimeMillis());
        // store.add returns the stored map with its new id, turned into a String to compare with
        // the stored preference and the extra.
        String id = String.valueOf(backend.store.add("article", article).get("id"));

        NewUserGuidanceActivity guidance = Robolectric.buildActivity(NewUserGuidanceActivity.class).setup().get();
        // The article loads asynchronously, so the test waits for its title.
        AccountTesting.await(() -> Screens.text(guidance).contains("Reading a balance sheet"));
        Screens.png(guidance, new File("target/screens/NewUserGuidance.png"));
        String shown = Screens.text(guidance);
        assertTrue(shown, shown.contains("Writer") && shown.contains("Assets, debts and what is left"));

        ((FrameLayout) guidance.findViewById(R.id.container)).getChildAt(0).performClick();
        // The click must keep the article's id as the guidance choice.
        assertEquals(id, PreferencesManager.getInstance().getNewUserGuidancePreferences().getArticleId());
        Intent open = shadowOf(guidance).getNextStartedActivity();
        // The same id must reach the opened screen as the "article_id" extra.
        assertEquals(id, open.getStringExtra("article_id"));
    }
}
