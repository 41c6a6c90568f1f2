/*
 * Praises a commentary as two readers in turn against the shared Backend and counts
 * commentaryPraise records whose targetId is that commentary. For each reader, open builds the
 * author's UserDetailActivity, clicks the dynamics row showing the commentary's text, and builds
 * the detail screen it starts. The second reader first sees a count of 1 and raises it to 2. A
 * second tap by the same reader brings both the count and the stored praises back to 1. Accounts
 * are switched with AccountTesting.signIn between the two readers.
 */
package com.jalrevo.moerfinance.commentary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.testing.Screens;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * Job: two readers each open an author's commentary from his dynamics and praise it; the stand-in
 * keeps both praises on that commentary and the detail counts them; a second tap takes one back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentaryPraiseTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppOnStandIn.backend();
    }

    @Test
    public void twoReadersPraiseTheCommentaryTheyOpened() throws Exception {
        String author = String.valueOf(AccountTesting.addAccount(backend, "13700000091", "Writer", "abc123").get("id"));
        String id = String.valueOf(commentary(author, "看多#白酒#，估值回到合理区间", "1000").get("id"));
        // A second commentary by the same author is added, so open must choose the row by its text
        // rather than by its position.
        commentary(author, "看空#煤炭#", "2000");
        AccountTesting.addAccount(backend, "13700000092", "Qian", "abc123");
        AccountTesting.addAccount(backend, "13700000093", "Sun", "abc123");

        AccountTesting.signIn("13700000092", "abc123");
        // The first reader praises the commentary, and the store must then hold exactly one praise
        // for its id.
        CommentaryDetailActivity detail = open(author, "估值回到合理区间");
        detail.findViewById(R.id.praise_area).performClick();
        AccountTesting.await(() -> praises(id) == 1);

        AccountTesting.signIn("13700000093", "abc123");
        CommentaryDetailActivity second = open(author, "估值回到合理区间");
        TextView count = second.findViewById(R.id.praise);
        // The second reader's detail must show the first reader's praise, "1", before tapping.
        AccountTesting.await(() -> "1".contentEquals(count.getText()));
        second.findViewById(R.id.praise_area).performClick();
        // contentEquals compares the CharSequence from getText without converting it to a String
        // first.
        AccountTesting.await(() -> "2".contentEquals(count.getText()));
        Screens.png(second, new File("target/screens/commentary-praised.png"));
        assertEquals(2, praises(id));
        assertEquals("2", count.getText().toString());

        // praised already, the tap sends "2", which takes the reader's praise back
        second.findViewById(R.id.praise_area).performClick();
        // After the take-back, both the store and the shown count must read 1.
        AccountTesting.await(() -> "1".contentEquals(count.getText()));
        assertEquals(1, praises(id));
        assertEquals("1", count.getText().toString());
    }

    /**
     * Every commentary is stored as bullish "1" under the author's id. The time string orders the
     * two commentaries, "1000" before "2000".
     */
    private static Map<String, Object> commentary(String author, String content, String time) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("userId", author);
        record.put("userName", "Writer");
        record.put("portrait", "");
        record.put("content", content);
        record.put("bullish", "1");
        record.put("time", time);
        return backend.store.add("commentary", record);
    }

    /**
     * The count covers praises from every reader on that commentary, since only targetId is
     * matched.
     */
    private static int praises(String id) {
        return backend.store.find("commentaryPraise", m -> id.equals(m.get("targetId"))).size();
    }

    /** Opens the author's page, taps his commentary showing text in the dynamics and opens the detail it starts. */
    private static CommentaryDetailActivity open(String author, String text) throws Exception {
        // The author's page is opened with theId set to the author's id, and the test waits until
        // the dynamics show the text.
        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("theId", author)).setup().get();
        AccountTesting.await(() -> Screens.text(page).contains(text));
        RecyclerView list = Screens.recyclerIn(page.getWindow().getDecorView());
        // The loop clicks every laid-out row that contains the text. If more than one matched,
        // only the first started intent is read below.
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                list.getChildAt(i).performClick();
            }
        }
        // The intent comes from the page's shadow, and the detail is built from it and waited on
        // until its text shows.
        Intent intent = shadowOf(page).getNextStartedActivity();
        CommentaryDetailActivity detail = Robolectric.buildActivity(CommentaryDetailActivity.class, intent).setup().get();
        AccountTesting.await(() -> Screens.text(detail).contains(text));
        return detail;
    }
}
