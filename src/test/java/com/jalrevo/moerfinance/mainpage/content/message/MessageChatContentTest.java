/*
 * Signs in a user, adds a studio and that user's membership, then opens MainPageActivity under
 * AppOnStandIn and switches to the message tab. Clicking the studio's row must start
 * StudioRoomActivity with the studio's groupId. "find more studios" must start
 * StudioDiscoveryActivity, which is then built from that intent and polled until it lists the
 * studio. NATIVE graphics mode lets Screens.png render the discovery page to an image.
 */
package com.jalrevo.moerfinance.mainpage.content.message;

import static com.jalrevo.moerfinance.testing.Screens.listIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.studio.StudioTesting;
import com.jalrevo.moerfinance.studio.discovery.StudioDiscoveryActivity;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomActivity;
import com.jalrevo.moerfinance.testing.AppOnStandIn;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Jobs: a subscribed studio's row on the message tab opens its room, and "find more studios" opens
 * the discovery list of the stand-in's studios.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppOnStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageChatContentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The returned Backend is not kept; the call only makes sure it is running before the test
        // adds records.
        AppOnStandIn.backend();
    }

    @Test
    public void aStudioRowOpensItsRoomAndFindMoreStudiosOpensTheDiscoveryList() throws Exception {
        Map<String, Object> studio = new LinkedHashMap<>();
        studio.put("gid", "st9");
        // gid "st9" is the id the membership below and the room's groupId extra both refer to.
        studio.put("type", "1");
        studio.put("name", "Morning market room");
        studio.put("owner", "1");

        // The record signIn returns is what member takes to make this user a member of the studio.
        Map<String, Object> joy = StudioTesting.signIn("13500002471", "Joy", "0");
        AccountTesting.startBackend().store.add("studio", studio);
        // Membership is what puts the studio on the message tab's studio list for this user.
        StudioTesting.member("st9", joy, "0");
        MainPageActivity page = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        page.findViewById(R.id.bottom_bar_message).performClick();
        // Waits until the studio's name appears anywhere in the page's text, meaning the row has
        // loaded.
        AccountTesting.await(() -> Screens.text(page).contains("Morning market room"));
        ListView rows = listIn(page.findViewById(R.id.studio_chat));
        // The position skips the list's header views, so this clicks the first studio row.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(StudioRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("st9", room.getStringExtra("groupId"));
        // Drops any other recorded starts, so the next getNextStartedActivity returns only what
        // the following click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.findViewById(R.id.find_more_studios).performClick();
        Intent discovery = shadowOf(page).getNextStartedActivity();
        assertEquals(StudioDiscoveryActivity.class.getName(), discovery.getComponent().getClassName());
        // The discovery page is built from the recorded intent, so it receives exactly what the
        // click sent.
        StudioDiscoveryActivity list = Robolectric.buildActivity(StudioDiscoveryActivity.class, discovery).setup().get();
        // Up to 250 rounds of running main-thread work and sleeping 20 ms, until the studio's name
        // shows.
        for (int i = 0; i < 250 && !Screens.text(list).contains("Morning market room"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The image is written before the assertion, so it exists even when the check fails.
        Screens.png(list, new File("target/screens/studio-discovery.png"));
        assertTrue(Screens.text(list), Screens.text(list).contains("Morning market room"));
    }
}
