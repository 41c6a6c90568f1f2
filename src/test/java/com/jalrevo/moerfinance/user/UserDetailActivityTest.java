/*
 * Two Robolectric tests drive UserDetailActivity and AttentionActivity against the backend that
 * AccountTesting.startBackend returns. Each test seeds accounts in backend.store, or follow
 * records in the second test, and then signs in. It builds the activity with a user id in the
 * "theId" extra and waits with AccountTesting.await for the asynchronous loads before it asserts
 * anything. The checks read both the screen and backend.store, so a passing test shows that a
 * click reached the backend and did not only change the view.
 */
package com.jalrevo.moerfinance.user;

import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.user.attention.AttentionActivity;
import com.jalrevo.moerfinance.user.attention.FollowedUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/** A user's page follows its user, and the reader's follow list shows them with their introduction and unfollows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
public class UserDetailActivityTest {

    /**
     * The two halves must run in this order. The follow list is loaded from the follow records,
     * and the click in the first half is what creates the one record that the second half lists
     * and then removes.
     */
    @Test
    public void followsFromThePageAndUnfollowsFromTheFollowList() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13300000031", "Sun", "abc123");
        Map<String, Object> writer = AccountTesting.addAccount(backend, "13300000032", "Writer", "abc123");
        String myId = String.valueOf(me.get("id"));
        String writerId = String.valueOf(writer.get("id"));
        // The description is written into the account map after addAccount returns. The later
        // check on attention_declare relies on the backend answering from this same map object.
        writer.put("personal_description", "Macro analyst");
        AccountTesting.signIn("13300000031", "abc123");

        UserDetailActivity page = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("theId", writerId)).setup().get();
        TextView name = page.findViewById(R.id.name);
        TextView fans = page.findViewById(R.id.fans_count);
        // Waiting for the name first means the page's load has finished, so the fan count read
        // next comes from that load.
        AccountTesting.await(() -> "Writer".contentEquals(name.getText()));
        assertEquals("0", fans.getText().toString());
        page.findViewById(R.id.follow).performClick();
        // The count must go from 0 to 1. The store lookup then requires exactly one follow record
        // targeting the writer, so a follow request sent twice would fail here.
        AccountTesting.await(() -> "1".contentEquals(fans.getText()));
        assertEquals(1, backend.store.find("follow", f -> writerId.equals(f.get("target_id"))).size());

        AttentionActivity follows = Robolectric.buildActivity(AttentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttentionActivity.class).putExtra("theId", myId)).setup().get();
        // Every position is offset by getHeaderViewsCount. With one header view, the first
        // followed user sits at adapter position 1, and the count check subtracts the headers
        // before comparing with 1.
        ListView list = listIn(follows.findViewById(R.id.attention_content));
        AccountTesting.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);
        FollowedUser followed = (FollowedUser) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("Writer", followed.getNickName());
        // A null convertView makes the adapter inflate a fresh row, as the list does the first
        // time it shows a position.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Macro analyst", ((TextView) row.findViewById(R.id.attention_declare)).getText().toString());
        row.findViewById(R.id.attention_btn).performClick();
        // The unfollow request is asynchronous, so the wait polls the store until no follow record
        // targets the writer. The assertion after it restates the same condition.
        AccountTesting.await(() -> backend.store.find("follow", f -> writerId.equals(f.get("target_id"))).isEmpty());
        assertTrue(backend.store.find("follow", f -> writerId.equals(f.get("target_id"))).isEmpty());
    }

    /**
     * Follow records are seeded straight into the store with user_id, target_id and time keys.
     * This skips the UI, so the only thing under test is how the list's adapter binds each row.
     */
    @Test
    public void aRecycledFollowRowShowsItsOwnUsersBadge() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> me = AccountTesting.addAccount(backend, "13300000033", "Sun", "abc123");
        Map<String, Object> plain = AccountTesting.addAccount(backend, "13300000034", "Plain", "abc123");
        Map<String, Object> vip = AccountTesting.addAccount(backend, "13300000035", "Vip", "abc123");
        // The writer_type and portrait_url set here are what the test expects the vip_type badge
        // to follow. The plain account has neither of them.
        vip.put("writer_type", "2");
        vip.put("portrait_url", "http://127.0.0.1:9/vip.png");
        String myId = String.valueOf(me.get("id"));
        for (Map<String, Object> writer : Arrays.asList(plain, vip)) {
            Map<String, Object> follow = new LinkedHashMap<>();
            follow.put("user_id", myId);
            follow.put("target_id", String.valueOf(writer.get("id")));
            follow.put("time", System.currentTimeMillis());
            backend.store.add("follow", follow);
        }
        AccountTesting.signIn("13300000033", "abc123");

        AttentionActivity follows = Robolectric.buildActivity(AttentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttentionActivity.class).putExtra("theId", myId)).setup().get();
        ListView list = listIn(follows.findViewById(R.id.attention_content));
        AccountTesting.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
        // newest first: the VIP's row, then the same row view reused for the plain user
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.vip_type).getVisibility());
        // Passing the VIP's row back as convertView makes the adapter rebind that same view for
        // the plain user. The check that vip_type is not VISIBLE catches a bind that shows the
        // badge but never hides it on reuse.
        row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        assertEquals("Plain", ((TextView) row.findViewById(R.id.attention_name)).getText().toString());
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.vip_type).getVisibility());
    }
}
