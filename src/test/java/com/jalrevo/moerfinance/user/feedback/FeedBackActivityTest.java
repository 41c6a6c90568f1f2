/*
 * One test sends feedback twice through FeedBackActivity, using the send helper, which fills the
 * content and contact fields and clicks send. The first send must be stored trimmed and must close
 * the screen. The second send is blank and must leave the screen open and the store still holding
 * a single record.
 */
package com.jalrevo.moerfinance.user.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.login.AccountTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/** The menu's feedback: the text reaches the stand-in and the screen closes; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class FeedBackActivityTest {

    private static FeedBackActivity send(String content) {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_content)).setText(content);
        ((EditText) activity.findViewById(R.id.feedback_contact)).setText("13900000009");
        activity.findViewById(R.id.feedback_send).performClick();
        return activity;
    }

    @Test
    public void feedbackIsKeptAndAnEmptyOneRefused() throws Exception {
        Backend backend = AccountTesting.startBackend();
        // The padding checks trimming: "  the chart is slow  " must be stored as "the chart is
        // slow".
        FeedBackActivity activity = send("  the chart is slow  ");
        AccountTesting.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("the chart is slow", backend.store.first("feedback", f -> true).get("content"));
        assertEquals("13900000009", backend.store.first("feedback", f -> true).get("contact"));

        FeedBackActivity empty = send("   ");
        // A refused send produces no event that could be awaited. The fixed sleep gives any
        // request that did go out time to arrive before the store is counted.
        Thread.sleep(500);
        AccountTesting.await(() -> true);
        assertFalse(empty.isFinishing());
        assertEquals(1, backend.store.find("feedback", f -> true).size());
    }
}
