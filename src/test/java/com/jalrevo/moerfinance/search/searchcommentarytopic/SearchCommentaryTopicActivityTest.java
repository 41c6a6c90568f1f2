/*
 * Checks the commentary topic search against a signed-in backend holding two topics and one
 * commentary that uses one of them. The recommended list must rank the used topic first. Typing
 * one character must list the typed word plus the matching topic. Picking that topic must end the
 * screen with a result intent carrying its name.
 */
package com.jalrevo.moerfinance.search.searchcommentarytopic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.search.model.CommentaryTopic;
import com.jalrevo.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** The topic search recommends the most used topics, finds the typed one and hands the pick back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class SearchCommentaryTopicActivityTest {

    /**
     * Seeds a topic record that holds only its name.
     */
    private static void topic(Backend backend, String name) {
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("name", name);
        backend.store.add("topic", topic);
    }

    @Test
    public void findsTheTypedTopicAndReturnsThePick() throws Exception {
        Backend backend = AccountTesting.startBackend();
        topic(backend, "白酒");
        topic(backend, "半导体");
        Map<String, Object> commentary = new LinkedHashMap<>();
        commentary.put("userId", "1");
        // The commentary tags one topic between hash marks, giving it one use so it ranks ahead of
        // the other topic.
        commentary.put("content", "看好 #半导体# 行情");
        backend.store.add("commentary", commentary);

        SearchCommentaryTopicActivity screen = Robolectric.buildActivity(SearchCommentaryTopicActivity.class).setup().get();
        LinearLayout recommended = screen.findViewById(R.id.recommended_topic_list);
        // Waits until both topics are laid out as children before reading the first one.
        AccountTesting.await(() -> recommended.getChildCount() == 2);
        assertEquals("#半导体#", ((TextView) recommended.getChildAt(0)).getText().toString());

        ((EditText) screen.findViewById(R.id.search_bar_input)).setText("白");
        ListView result = screen.findViewById(R.id.search_result);
        // the typed word itself comes first, as a topic to add
        AccountTesting.await(() -> result.getAdapter().getCount() == 2);
        assertEquals("白酒", ((CommentaryTopic) result.getAdapter().getItem(1)).getTopicName());
        // Clicking through the list view's shadow runs the item click listener without a touch
        // event.
        shadowOf(result).performItemClick(1);

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(134774785, shadow.getResultCode());
        // The picked name travels back in the topic_name extra of the result intent.
        assertEquals("白酒", shadow.getResultIntent().getStringExtra("topic_name"));
    }
}
