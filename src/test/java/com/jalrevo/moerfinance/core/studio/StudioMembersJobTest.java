/*
 * Checks how StudioManager applies a studio host's management actions and how it refuses them for
 * a plain member, against a backend shared by the class. One studio with a host and two members is
 * created once, and every test re-wires the app singletons. Each action is a request whose raw
 * answer is parsed by a matching parse method; the parse methods return true on success and throw
 * a MoerException carrying the backend's code and message on refusal. The effects are checked by
 * fetching and parsing the data again, except for the chat test, which drives
 * GroupMemberManagerActivity and then reads the session StudioManager holds.
 */
package com.jalrevo.moerfinance.core.studio;

import static com.jalrevo.moerfinance.core.studio.StudioTesting.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.studio.data.StudioRoomGroup;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.group.Detail.info.GroupMemberManagerActivity;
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
 * Studio members and notices: the host makes a member admin, gags and removes members, edits the
 * notice; a plain member may do none of it and gets the stand-in's refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StudioMembersJobTest {

    private static Backend backend;
    private static String host;
    private static String fan;
    private static String other;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StudioTesting.backend();
        host = StudioTesting.account(backend, "host", "主持人");
        fan = StudioTesting.account(backend, "fan", "粉丝");
        other = StudioTesting.account(backend, "other", "路人");
        // Studio m1 is owned by the host, and the two members are added with role "0".
        StudioTesting.studio(backend, "m1", "1", "波段操作", host, false);
        StudioTesting.member(backend, "m1", fan, "0");
        StudioTesting.member(backend, "m1", other, "0");
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        StudioManager.getInstance().init(app);
    }

    @Test
    public void hostManagesMembersAndTheNotice() throws Exception {
        StudioTesting.signIn(backend, host);
        StudioManager manager = StudioManager.getInstance();
        assertTrue(manager.parseSetAdminResult(answer(cb -> manager.setAdmin("m1", fan, cb))));
        assertTrue(manager.parseGagResult(answer(cb -> manager.gagMember("m1", other, "24", cb))));

        // After setAdmin the fan's role reads "2" instead of the "0" given at creation; the viewer
        // role is the host's own, as seen in the same answer.
        StudioRoomGroup member = manager.parseMemberInfo(answer(cb -> manager.fetchMemberInfo("m1", fan, cb)));
        assertEquals("2", member.getUser().getMemberRole());
        assertEquals("1", member.getViewerRole());
        StudioUser gagged = manager.parseRoomGroup(answer(cb -> manager.fetchMemberDetail("m1", other, cb))).getUser();
        // The gag duration comes back as the same "24" that was sent.
        assertEquals("24", gagged.getGagDuration());

        // The notice is changed by fetching the full room, editing it locally and sending the
        // whole room back, then reloading it to confirm the change was stored.
        StudioLiveRoom room = manager.parseStudioDetail(answer(cb -> manager.getPrivateStudioInfo("m1", cb)));
        room.setAnnouncement("周五收盘后答疑");
        assertTrue(manager.parseUpdateResult(answer(cb -> manager.updateStudioInfo(room, cb))));
        StudioLiveRoom reloaded = manager.parseStudioDetail(answer(cb -> manager.getPrivateStudioInfo("m1", cb)));
        assertEquals("周五收盘后答疑", reloaded.getAnnouncement());

        assertTrue(manager.parseRemoveMemberResult(answer(cb -> manager.removeMember("m1", other, cb))));
        // Removal is checked in the member list StudioManager keeps per studio, keyed by user id;
        // parseStudioMembers refills it, so the list must be fetched again before it is read.
        manager.parseStudioMembers(answer(cb -> manager.requestStudioMembers("m1", "", cb)));
        assertFalse(manager.getStudioMembers("m1").containsKey(other));
        assertTrue(manager.getStudioMembers("m1").containsKey(fan));
    }

    @Test
    public void memberScreenChatsUnderTheMembersName() throws Exception {
        StudioTesting.signIn(backend, host);
        // The screen is opened for member fan in studio m1 through the chatId and theId extras.
        GroupMemberManagerActivity screen = Robolectric.buildActivity(GroupMemberManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupMemberManagerActivity.class)
                        .putExtra("chatId", "m1").putExtra("theId", fan)).setup().get();
        TextView name = screen.findViewById(R.id.user_name);
        // Member details load asynchronously; the chat click waits for the name so that the
        // session it opens carries it.
        StudioTesting.waitFor(() -> name.getText().length() > 0);
        screen.findViewById(R.id.chat).performClick();
        // The session opened for the fan has the fan's nickname as its subtitle.
        assertEquals("粉丝", StudioManager.getInstance().findSession(fan).getSubtitle());
    }

    @Test
    public void plainMemberMayNotManage() throws Exception {
        StudioTesting.signIn(backend, other);
        StudioManager manager = StudioManager.getInstance();
        // The gag request itself returns an answer; the refusal is raised only when the answer is
        // parsed.
        String answer = answer(cb -> manager.gagMember("m1", fan, "0", cb));
        try {
            manager.parseGagResult(answer);
            fail("a member must not gag another");
        } catch (MoerException e) {
            // 4003 with message "没有权限" is the refusal the backend gives a member without
            // management rights.
            assertEquals(4003, e.getCode());
            assertEquals("没有权限", e.getMessage());
        }
    }
}
