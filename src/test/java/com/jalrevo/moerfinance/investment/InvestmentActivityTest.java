/*
 * Checks that InvestmentActivity, opened with a first id and a title in its extras, lists only the
 * articles the backend holds as published and shows the title. The backend is the one
 * AccountTesting shares, seeded with one published article and one draft. The test waits for the
 * list adapter to fill, then expects exactly the published title.
 */
package com.jalrevo.moerfinance.investment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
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

/** The investment column opened from a link lists the stand-in's published articles under the link's title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvestmentActivityTest {

    @Test
    public void listsThePublishedArticlesUnderTheLinksTitle() throws Exception {
        // Set before the backend and the activity, because this class runs on a plain Application
        // that sets up none of this itself.
        ApplicationContextHelper.getInstance().setContext(RuntimeEnvironment.getApplication());
        Backend backend = AccountTesting.startBackend();
        article(backend, "午间解盘", "published");
        article(backend, "未发表的草稿", "draft");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestmentActivity.class);
        intent.putExtra("investment_first_id", "0");
        intent.putExtra("investment_second_title", "解盘");
        InvestmentActivity activity = Robolectric.buildActivity(InvestmentActivity.class, intent).setup().get();
        // The list is the first child of the article_content container.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(R.id.article_content)).getChildAt(0);
        AccountTesting.await(() -> list.getAdapter().getCount() > 0);

        // The draft must not appear: exactly one item, and that item is the published title as a
        // string.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("午间解盘", list.getAdapter().getItem(0));
        assertTrue(Screens.text(activity), Screens.text(activity).contains("解盘"));
    }

    private static void article(Backend backend, String title, String status) {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("title", title);
        article.put("status", status);
        article.put("price", "0");
        backend.store.add("article", article);
    }
}
