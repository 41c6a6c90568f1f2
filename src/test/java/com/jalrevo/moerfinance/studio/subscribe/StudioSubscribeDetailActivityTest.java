/*
 * Drives the subscribed-studio detail page and the pages it leads to. Each test builds its own
 * accounts and studio in the shared backend through StudioTesting. Pages are then built from the
 * intents that Robolectric records instead of launching. Besides the members list and the
 * reminders page, the tests cover paging of reminders, cancelling a subscription from the
 * title-bar menu, and how the topic and announcement editors treat their text. In every test the
 * viewing account is signed in last and StudioTesting.loadSubscribed runs before the first page is
 * built.
 */
package com.jalrevo.moerfinance.studio.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.StudioProfile;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.studio.RemindedMeActivity;
import com.jalrevo.moerfinance.studio.StudioTesting;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomActivity;
import com.jalrevo.moerfinance.studio.subscribe.content.StudioInfoContentActivity;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Jobs: a subscribed studio's detail, opened as a push opens it, shows the studio and leads to its
 * members; its "@me" page lists the message that named the reader, and a pull-up adds the next
 * page of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioSubscribeDetailActivityTest {

    @Test
    public void theDetailShowsTheStudioAndItsMembers() throws Exception {
        Map<String, Object> ben = StudioTesting.signIn("13500002411", "Ben", "0");
        Map<String, Object> host = StudioTesting.signIn("13500002412", "Hank", "2");
        StudioTesting.studio("st2", "1", host, ben);
        // The member is signed in again after the host, so the detail page below is opened with
        // the member's account.
        StudioTesting.signIn("13500002411", "Ben", "0");
        StudioTesting.loadSubscribed();

        StudioSubscribeDetailActivity detail = Robolectric.buildActivity(StudioSubscribeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudioSubscribeDetailActivity.class).putExtra("groupId", "st2")).setup().get();
        // The page must stay open when started with only the groupId extra, the way a push opens
        // it.
        assertFalse(detail.isFinishing());
        assertTrue(Screens.text(detail), Screens.text(detail).contains("Topic of st2"));
        detail.findViewById(R.id.studio_users_area).performClick();
        Intent users = shadowOf(detail).getNextStartedActivity();
        // The users area starts StudioInfoContentActivity, and the recorded intent is reused to
        // build the members page.
        assertEquals(StudioInfoContentActivity.class.getName(), users.getComponent().getClassName());
        Activity members = Robolectric.buildActivity(StudioInfoContentActivity.class, users).setup().get();
        // Members load asynchronously, so the test waits for the host's name first. Both the host
        // and the member must then be listed.
        AccountTesting.await(() -> Screens.text(members).contains("Hank"));
        Screens.png(members, new File("target/screens/studio-members.png"));
        assertTrue(Screens.text(members), Screens.text(members).contains("Hank") && Screens.text(members).contains("Ben"));
    }

    @Test
    public void theRemindersPageListsTheMessageThatNamedTheReader() throws Exception {
        Map<String, Object> cai = StudioTesting.signIn("13500002413", "Cai", "0");
        Map<String, Object> host = StudioTesting.signIn("13500002414", "Hugo", "2");
        StudioTesting.studio("st3", "1", host, cai);
        StudioTesting.loadSubscribed();
        StudioRoomActivity room = Robolectric.buildActivity(StudioRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudioRoomActivity.class).putExtra("groupId", "st3")).setup().get();
        ((EditText) room.findViewById(R.id.input)).setText("@Cai what do you hold?");
        room.findViewById(R.id.send).performClick();
        // Waits until the room shows the sent message, so it is stored before the accounts switch.
        AccountTesting.await(() -> Screens.text(room).contains("@Cai"));

        // Switches to the named member before opening the detail page and its reminders link.
        StudioTesting.signIn("13500002413", "Cai", "0");
        StudioTesting.loadSubscribed();
        StudioSubscribeDetailActivity detail = Robolectric.buildActivity(StudioSubscribeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudioSubscribeDetailActivity.class).putExtra("groupId", "st3")).setup().get();
        detail.findViewById(R.id.reminded_me).performClick();
        Intent reminders = shadowOf(detail).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(RemindedMeActivity.class, reminders).setup().get();
        AccountTesting.await(() -> Screens.text(page).contains("what do you hold"));
        Screens.png(page, new File("target/screens/studio-reminders.png"));
        assertTrue(Screens.text(page), Screens.text(page).contains("what do you hold"));
    }

    @Test
    public void aPullUpOnTheRemindersPageAddsTheNextPage() throws Exception {
        Map<String, Object> dora = StudioTesting.signIn("13500002415", "Dora", "0");
        Map<String, Object> host = StudioTesting.signIn("13500002416", "Hedy", "2");
        StudioTesting.studio("st8", "1", host, dora);
        // Eleven messages each name the member, one more than the ten rows the first load waits
        // for. A pull-up must therefore bring the count from 10 to exactly 11.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("gid", "st8");
            message.put("uid", String.valueOf(host.get("id")));
            message.put("text", "@Dora question " + i);
            message.put("time", System.currentTimeMillis());
            AccountTesting.startBackend().store.add("studio_message", message);
        }

        StudioTesting.signIn("13500002415", "Dora", "0");
        StudioTesting.loadSubscribed();
        Activity page = Robolectric.buildActivity(RemindedMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RemindedMeActivity.class).putExtra("groupId", "st8")).setup().get();
        // The pull-to-refresh list is the first child of the list_view container, not the
        // container itself.
        PullToRefreshListView pull = (PullToRefreshListView) ((ViewGroup) page.findViewById(R.id.list_view)).getChildAt(0);
        // The adapter is fetched once. The later counts are read from this same adapter, so the
        // page must grow it in place rather than replace it.
        ListAdapter rows = pull.getRefreshableView().getAdapter();
        AccountTesting.await(() -> rows.getCount() == 10);
        // Refreshing from the end simulates a pull-up, which asks for the next page.
        pull.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_END);
        AccountTesting.await(() -> rows.getCount() > 10);
        assertEquals(11, rows.getCount());
        // Rows are StudioProfile objects whose getCountry holds the message text. The first-added
        // message is row 0 and the eleventh is row 10, so the fetched page is appended after the
        // first ten rows.
        assertEquals("@Dora question 1", ((StudioProfile) rows.getItem(0)).getCountry());
        assertEquals("@Dora question 11", ((StudioProfile) rows.getItem(10)).getCountry());
    }

    @Test
    public void aSubscriberCancelsTheSubscriptionFromTheMenu() throws Exception {
        Map<String, Object> dora = StudioTesting.signIn("13500002418", "Dora", "0");
        Map<String, Object> host = StudioTesting.signIn("13500002419", "Hugh", "2");
        StudioTesting.studio("st7", "1", host, dora);
        StudioTesting.signIn("13500002418", "Dora", "0");
        StudioTesting.loadSubscribed();

        StudioSubscribeDetailActivity detail = Robolectric.buildActivity(StudioSubscribeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudioSubscribeDetailActivity.class).putExtra("groupId", "st7")).setup().get();
        // The title bar's right button opens a popup dialog that must hold three entries.
        detail.findViewById(R.id.right).performClick();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_menus);
        assertEquals(3, menu.getCount());
        // The third entry, at position 2, cancels the subscription.
        menu.performItemClick(null, 2, 2);
        // The page finishes itself after cancelling. Only then is the manager checked for the
        // studio no longer being subscribed.
        AccountTesting.await(detail::isFinishing);
        assertFalse(StudioManager.getInstance().isSubscribed("st7"));
    }

    @Test
    public void theHostEditsATopicLongerThanTheField() throws Exception {
        Map<String, Object> host = StudioTesting.signIn("13500002420", "Hera", "2");
        // studio() returns the studio's map, which is then given a 35-character topic.
        StudioTesting.studio("st6", "1", host).put("topic", "A topic of more than twenty letters");
        StudioTesting.loadSubscribed();

        StudioSubscribeDetailActivity detail = Robolectric.buildActivity(StudioSubscribeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudioSubscribeDetailActivity.class).putExtra("groupId", "st6")).setup().get();
        detail.findViewById(R.id.theme_area).performClick();
        Activity topic = Robolectric.buildActivity(StudioInfoContentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The topic editor keeps only the first 20 of the 35 characters, cutting the text after
        // "than".
        assertEquals("A topic of more than", ((EditText) topic.findViewById(R.id.edit_content_theme)).getText().toString());
    }

    @Test
    public void theHostTypesInTheMiddleOfTheAnnouncement() throws Exception {
        Map<String, Object> host = StudioTesting.signIn("13500002421", "Hilda", "2");
        StudioTesting.studio("st9", "1", host).put("notice", "Open at nine");
        StudioTesting.loadSubscribed();

        StudioSubscribeDetailActivity detail = Robolectric.buildActivity(StudioSubscribeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudioSubscribeDetailActivity.class).putExtra("groupId", "st9")).setup().get();
        detail.findViewById(R.id.announcement_area).performClick();
        Activity announcement = Robolectric.buildActivity(StudioInfoContentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText edit = (EditText) announcement.findViewById(R.id.edit_content);
        // Places the caret after "Open", at index 4, before typing.
        edit.setSelection(4);
        // Inserting "s" at the caret must give "Opens at nine". The caret must then sit at 5,
        // right after the inserted letter, so the editor leaves the caret in place rather than
        // resetting it.
        edit.getText().insert(edit.getSelectionStart(), "s");
        assertEquals("Opens at nine", edit.getText().toString());
        assertEquals(5, edit.getSelectionStart());
    }
}
