/*
 * Drives search from the main page against the app-wide backend. It seeds an account, an article
 * and a question that mention the keyword, taps the main page's search icon, and builds the search
 * screen from the intent that tap started. Typing the keyword must fill every tab. A tapped stock
 * row must then start the stock page with its code. Clearing the input must show the history
 * holding the keyword, and tapping that entry refills the input.
 */
package com.jalrevo.moerfinance.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.search.R;

import org.junit.BeforeClass;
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

/**
 * Search from the main page's search icon: the typed keyword finds the stand-in's stocks, users,
 * articles and questions in their tabs; a tapped stock opens its page and the history keeps the
 * keyword.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Taken from AppOnStandIn, which the @Config makes the application, so it is neither
        // started nor stopped here.
        backend = AppOnStandIn.backend();
    }

    @Test
    public void theTypedKeywordFindsWhatTheStandInHolds() throws Exception {
        // The account's generated id becomes the question's author id, linking the two records.
        Object answerer = backend.store.add("account", record("nickname", "茅台研究员")).get("id");
        backend.store.add("article", record("title", "茅台三季报点评", "authorName", "老周"));
        backend.store.add("question", record("content", "茅台还能买吗？", "authorId", String.valueOf(answerer),
                "createTime", String.valueOf(System.currentTimeMillis())));
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(com.jalrevo.moerfinance.R.id.search).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();

        EditText input = search.findViewById(R.id.search_bar_input);
        input.setText("茅台");
        awaitText(search, "茅台三季报点评");
        // Only an account, an article and a question are seeded here, so the stock name must come
        // from records the backend already holds.
        awaitText(search, "贵州茅台");
        awaitText(search, "茅台研究员");
        String text = awaitText(search, "茅台还能买吗");

        assertTrue(text, text.contains("贵州茅台") && text.contains("茅台研究员")
                && text.contains("茅台三季报点评") && text.contains("茅台还能买吗？"));
        // A stock whose name lacks the keyword must stay out of the results.
        assertTrue(text, !text.contains("平安银行"));
        // Saves a picture of the screen under target/screens for inspection; it asserts nothing.
        Screens.png(search, new File("target/screens/search-茅台.png"));
        // the pager's first child is its tab strip, then the tabs: articles, stocks, ...
        View stockTab = ((ViewPager) search.findViewById(R.id.content_container)).getChildAt(2);
        // Adapter position 1 is expected to hold the stock with code 600519. Clicking it must
        // start an activity carrying that code as the stock_code extra.
        Screens.recyclerIn(stockTab).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("600519", shadowOf(search).getNextStartedActivity().getStringExtra("stock_code"));

        // Clearing the input brings back the history list inside the stock tab.
        input.setText("");
        ViewGroup history = stockTab.findViewById(R.id.history);
        assertEquals("茅台", ((TextView) ((ViewGroup) history.getChildAt(0)).getChildAt(0)).getText().toString());
        history.getChildAt(0).performClick();
        assertEquals("茅台", input.getText().toString());
    }

    /**
     * Polls up to 250 rounds of 20 ms, about five seconds. It returns the text whether or not the
     * string was found, so the caller's assertion reports what the screen showed.
     */
    private static String awaitText(Activity activity, String awaited) throws InterruptedException {
        for (int i = 0; i < 250 && !Screens.text(activity).contains(awaited); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return Screens.text(activity);
    }

    /**
     * Reads the arguments as alternating keys and values. An odd count throws
     * ArrayIndexOutOfBoundsException when reading the value for the last key.
     */
    private static Map<String, Object> record(String... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
