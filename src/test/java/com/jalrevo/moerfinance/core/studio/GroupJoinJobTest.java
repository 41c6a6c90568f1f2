/*
 * Tests joining a group from its detail screen and through StudioManager, and the owner
 * blacklisting a member. The class-wide backend has group q1, with the troll as a member, and an
 * untouched group q2 for the screen test, so that joins in one test do not change what another
 * sees. Each test signs in as the account whose actions it makes. StudioManager keeps the
 * subscription state that the join parsing updates.
 */
package com.jalrevo.moerfinance.core.studio;

import static com.jalrevo.moerfinance.core.studio.StudioTesting.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.group.GroupDetailActivity;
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
 * Joining and managing a group: a reader joins from the group's detail (a group without a notice
 * shows an empty announcement) and the group is his; the owner blacklists a
 * member, who is put out and cannot join again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupJoinJobTest {

    private static Backend backend;
    private static String owner;
    private static String reader;
    private static String troll;
    private static String newcomer;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StudioTesting.backend();
        owner = StudioTesting.account(backend, "owner", "群主");
        reader = StudioTesting.account(backend, "reader", "读者");
        troll = StudioTesting.account(backend, "troll", "捣乱的");
        StudioTesting.studio(backend, "q1", "2", "量化交流群", owner, false);
        // The troll starts as a q1 member with role "0", so the owner can later blacklist an
        // existing member.
        StudioTesting.member(backend, "q1", troll, "0");
        newcomer = StudioTesting.account(backend, "newcomer", "新人");
        // q2 is created without an announcement; the detail screen must show an empty one.
        StudioTesting.studio(backend, "q2", "2", "选股交流群", owner, false);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        ToastUtil.init(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        StudioManager.getInstance().init(app);
    }

    @Test
    public void joiningFromTheGroupDetailOpensTheGroupChat() throws Exception {
        StudioTesting.signIn(backend, newcomer);
        GroupDetailActivity screen = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class).putExtra("groupId", "q2")).setup().get();
        TextView name = screen.findViewById(R.id.group_name);
        StudioTesting.waitFor(() -> name.getText().length() > 0);
        assertEquals("选股交流群", name.getText().toString());
        assertEquals("群主", ((TextView) screen.findViewById(R.id.group_master_name)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.announcement)).getText().toString());

        screen.findViewById(R.id.join_group).performClick();
        // The join click subscribes the newcomer to q2 and then opens the group chat for it.
        StudioTesting.waitFor(() -> StudioManager.getInstance().isSubscribed("q2"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.jalrevo.moerfinance.group.GroupChatActivity", next.getComponent().getClassName());
        assertEquals("q2", next.getStringExtra("groupId"));
    }

    @Test
    public void readerJoinsAndTheGroupIsHis() throws Exception {
        StudioTesting.signIn(backend, reader);
        StudioManager manager = StudioManager.getInstance();
        // Loading the details first makes the manager aware of q1, so that isSubscribed reports
        // the state from before the join.
        manager.parseStudioDetail(answer(cb -> manager.getPrivateStudioInfo("q1", cb)));
        assertFalse(manager.isSubscribed("q1"));
        // parseJoinResult gives true on success and marks q1 as subscribed.
        assertTrue(manager.parseJoinResult("q1", answer(cb -> manager.requestJoinGroup("q1", cb))));
        assertTrue(manager.isSubscribed("q1"));
        // The group's type stays "2", the type it was created with.
        assertEquals("2", manager.parseStudioDetail(answer(cb -> manager.getPrivateStudioInfo("q1", cb))).getType());
    }

    @Test
    public void blacklistedMemberIsPutOutAndCannotComeBack() throws Exception {
        StudioTesting.signIn(backend, owner);
        StudioManager manager = StudioManager.getInstance();
        assertTrue(manager.parseAddBlacklistResult(answer(cb -> manager.requestAddBlacklist("q1", troll, cb))));
        // The member list is reloaded after the blacklist, so it reflects the server's state.
        manager.parseStudioMembers(answer(cb -> manager.requestStudioMembers("q1", "", cb)));
        assertFalse(manager.getStudioMembers("q1").containsKey(troll));

        StudioTesting.signIn(backend, troll);
        // The join request itself returns an answer, and only parsing it throws.
        String answer = answer(cb -> manager.requestJoinGroup("q1", cb));
        try {
            manager.parseJoinResult("q1", answer);
            fail("a blacklisted member must not join again");
        } catch (MoerException e) {
            assertEquals(4009, e.getCode());
        }
    }
}
