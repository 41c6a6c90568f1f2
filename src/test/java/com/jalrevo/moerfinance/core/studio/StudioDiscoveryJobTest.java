/*
 * Robolectric tests of finding and joining studios, run against one local Backend that all the
 * studio tests share. startBackend seeds it once per class: three accounts, a free studio g1 owned
 * by laowang, and a paid studio g2 owned by laoli with one extra member. Before every test, setUp
 * wires the application, preferences, server address and StudioManager, then signs the reader in.
 * Requests go through StudioTesting.answer, and the raw text it returns is handed to the matching
 * StudioManager check or parse method.
 */
package com.jalrevo.moerfinance.core.studio;

import static com.jalrevo.moerfinance.core.studio.StudioTesting.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.studio.discovery.StudioDiscoveryActivity;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/**
 * Discovering studios and subscribing: the discovery screen lists the stand-in's hot studios
 * ranked by subscribers, a free studio is subscribed and then listed as the reader's, a paid one
 * is refused until bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StudioDiscoveryJobTest {

    private static Backend backend;
    private static String reader;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StudioTesting.backend();
        String master = StudioTesting.account(backend, "laowang", "老王");
        String other = StudioTesting.account(backend, "laoli", "老李");
        reader = StudioTesting.account(backend, "reader", "读者");
        StudioTesting.studio(backend, "g1", "1", "价值投资", master, false);
        StudioTesting.studio(backend, "g2", "1", "短线精灵", other, true);
        // g2 now has its owner and this fan as members, against g1's one member, which is why 短线精灵
        // is expected first in the list.
        StudioTesting.member(backend, "g2", StudioTesting.account(backend, "fan", "粉丝"), "0");
    }

    @Before
    public void setUp() {
        // Repeated before every test, since Robolectric gives each test a fresh Application that
        // has to be wired again.
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        StudioManager.getInstance().init(app);
        // From here on, the app's requests carry the reader's token "t-reader".
        StudioTesting.signIn(backend, reader);
    }

    @Test
    public void hotStudiosAreListedAndAFreeOneIsSubscribed() throws Exception {
        StudioDiscoveryActivity screen = Robolectric.buildActivity(StudioDiscoveryActivity.class).setup().get();
        ListAdapter rooms = ((ListView) screen.findViewById(R.id.discovery_list)).getAdapter();
        // The list fills asynchronously; waitFor runs the main looper until both seeded studios
        // are present.
        StudioTesting.waitFor(() -> rooms.getCount() == 2);
        assertEquals("短线精灵", ((StudioLiveRoom) rooms.getItem(0)).getStudioName());
        assertEquals("老王", ((StudioLiveRoom) rooms.getItem(1)).getHost().getNickName());
        assertEquals("价值投资的主题", ((StudioLiveRoom) rooms.getItem(1)).getTopic());

        StudioManager manager = StudioManager.getInstance();

        // The answer is raw text; isSubscribeSucceeded reads it for g1 and returns true when the
        // join went through.
        assertTrue(manager.isSubscribeSucceeded("g1", answer(cb -> manager.requestSubscribe("g1", cb))));
        // The reader belongs to g1 only, so parsing the subscribed list yields 1 and fills the
        // state that the next two checks read.
        assertEquals(1, manager.parseSubscribedStudios(answer(manager::fetchSubscribedStudios)));
        assertTrue(manager.isSubscribed("g1"));
        assertEquals("g1", manager.getSubscribedSessions().get(0).getChatId());
    }

    @Test
    public void paidStudioIsRefusedUntilBought() throws Exception {
        StudioManager manager = StudioManager.getInstance();
        // The request itself completes normally; the refusal only appears when the answer is
        // interpreted, as a MoerException carrying the server's code and message.
        String answer = answer(cb -> manager.requestSubscribe("g2", cb));
        try {
            manager.isSubscribeSucceeded("g2", answer);
            fail("a paid studio must not be joined for free");
        } catch (MoerException e) {
            assertEquals(4010, e.getCode());
            assertEquals("请先购买", e.getMessage());
        }
        // The refused join leaves g2 out of the manager's subscribed state.
        assertFalse(manager.isSubscribed("g2"));
    }
}
