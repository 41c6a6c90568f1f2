/*
 * Runs the group invitation and application flows end to end against a backend shared by the whole
 * class, switching the signed-in account between steps. Accounts, a follow link and one group are
 * created once in startBackend, and every test re-wires the app singletons before it starts.
 * Requests go through GroupInviteManager: answer blocks until the raw response arrives, and
 * separate methods parse it, so server-side refusals surface as a MoerException thrown by the
 * parse call. The invite flow is driven through InviteEnterGroupActivity's views, and the answers
 * are checked both in the parsed notices and in the backend store's membership rows.
 */
package com.jalrevo.moerfinance.core.studio;

import static com.jalrevo.moerfinance.core.studio.StudioTesting.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.api.ItemInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.DefaultPaginator;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.group.associate.AssociateActivity;
import com.jalrevo.moerfinance.group.invite.InviteEnterGroupActivity;
import com.jalrevo.moerfinance.testing.ServerSetting;
import com.jalrevo.moerfinance.user.attention.FollowedUser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.backend.Backend;

/**
 * Inviting into a group and answering group notices: the owner ticks a fan on the invite screen and
 * invites him, the fan finds the invitation among his notices and accepts it; an application to
 * join waits for the owner, who refuses it once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupInviteJobTest {

    /**
     * Ids returned when the accounts are created, shared by all tests; which one is active depends
     * on the last signIn call.
     */
    private static Backend backend;
    private static String owner;
    private static String fan;
    private static String applicant;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StudioTesting.backend();
        owner = StudioTesting.account(backend, "inviter", "邀请人");
        fan = StudioTesting.account(backend, "fan", "小王");
        applicant = StudioTesting.account(backend, "applicant", "申请人");
        // The stranger does not follow the owner, so listing only one candidate below shows that
        // non-followers are left out.
        StudioTesting.account(backend, "stranger", "路人");
        // The fan follows the owner (user_id to target_id), which makes the fan the owner's only
        // follower and so the only invite candidate.
        Map<String, Object> follow = new LinkedHashMap<>();
        follow.put("user_id", fan);
        follow.put("target_id", owner);
        backend.store.add("follow", follow);
        StudioTesting.studio(backend, "inv1", "2", "价值投资群", owner, false);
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
    public void ownerInvitesAFanWhoAcceptsAndJoins() throws Exception {
        StudioTesting.signIn(backend, owner);
        // The screen needs both the group id and its owner's id as extras.
        InviteEnterGroupActivity screen = Robolectric.buildActivity(InviteEnterGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteEnterGroupActivity.class)
                        .putExtra("groupId", "inv1").putExtra("groupMasterId", owner)).setup().get();
        // The invite_content frame holds the candidate list as its first child.
        ListView candidates = (ListView) ((FrameLayout) screen.findViewById(R.id.invite_content)).getChildAt(0);
        // Candidates load asynchronously; the count of one comes from the single follow link.
        StudioTesting.waitFor(() -> candidates.getAdapter().getCount() == 1);
        assertEquals("小王", ((FollowedUser) candidates.getAdapter().getItem(0)).getNickName());

        candidates.performItemClick(null, 0, 0);
        // Ticking one candidate updates the confirm button's text to carry the selected count,
        // "确定（1）".
        assertEquals("确定（1）", ((TextView) screen.findViewById(R.id.right_text)).getText().toString());
        screen.findViewById(R.id.right).performClick();
        // The confirm button opens a dialog, and the invitation is sent only when its positive
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The screen finishes once the invitation is sent, which is what this waits for.
        StudioTesting.waitFor(screen::isFinishing);

        StudioTesting.signIn(backend, fan);
        GroupInviteManager manager = GroupInviteManager.getInstance();
        // A fresh paginator asks for the first page of notices; listItems parses the raw answer
        // into ItemInfo rows.
        ArrayList<ItemInfo> notices = manager.listItems(answer(cb -> manager.uploadEntry(new DefaultPaginator(), cb)));
        assertEquals(1, notices.size());
        ItemInfo invitation = notices.get(0);
        assertEquals(1, invitation.getMessageType()); // the notices screen answers an invitation of type 1
        assertEquals("inv1", invitation.getGroupId());
        // "none" is the result of a notice that has not been answered yet.
        assertEquals("none", invitation.getResult());
        // Passing true accepts the invitation; isLocked parses the answer and is true when it
        // succeeded.
        assertTrue(manager.isLocked(answer(cb -> manager.setFlagRemote(invitation.getId(), true, cb))));
        // Acceptance is checked in the store itself: a studio_member row for the fan in inv1 now
        // exists.
        assertNotNull(backend.store.first("studio_member", m -> "inv1".equals(m.get("gid")) && fan.equals(m.get("uid"))));
    }

    @Test
    public void refusedApplicationLeavesTheApplicantOutAndIsAnsweredOnce() throws Exception {
        StudioTesting.signIn(backend, applicant);
        GroupInviteManager manager = GroupInviteManager.getInstance();
        // The applicant asks to join inv1, addressing the owner and carrying the message "想加入".
        assertTrue(manager.isEnabled(answer(cb -> manager.sendNotice(owner, "inv1", "2", "想加入", cb))));

        StudioTesting.signIn(backend, owner);
        ArrayList<ItemInfo> notices = manager.listItems(answer(cb -> manager.uploadEntry(new DefaultPaginator(), cb)));
        // The owner's first notice is the application, type 2, with the applicant as sender.
        ItemInfo application = notices.get(0);
        assertEquals(2, application.getMessageType());
        assertEquals(applicant, application.getSender());
        assertEquals("想加入", application.getMessage());
        // Passing false refuses; the answer still parses as a success.
        assertTrue(manager.isLocked(answer(cb -> manager.setFlagRemote(application.getId(), false, cb))));
        assertNull(backend.store.first("studio_member", m -> "inv1".equals(m.get("gid")) && applicant.equals(m.get("uid"))));
        // After the refusal the same notice now reads "deny" when listed again.
        assertEquals("deny", manager.listItems(answer(cb -> manager.uploadEntry(new DefaultPaginator(), cb))).get(0).getResult());

        // The second answer arrives as a normal response string; the failure is only seen when it
        // is parsed.
        String again = answer(cb -> manager.setFlagRemote(application.getId(), true, cb));
        try {
            manager.isLocked(again);
            fail("a notice is answered only once");
        } catch (MoerException e) {
            // 4018 is the code the backend returns for a notice that was already answered.
            assertEquals(4018, e.getCode());
        }
    }

    @Test
    public void associatingWithoutAStudioLeavesTheScreenFree() {
        // The fan is signed in, and the test expects no progress dialog left open after the
        // associate click.
        StudioTesting.signIn(backend, fan);
        AssociateActivity screen = Robolectric.buildActivity(AssociateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssociateActivity.class).putExtra("groupId", "inv1")).setup().get();
        screen.findViewById(R.id.associate).performClick();
        assertFalse(ProgressDialogUtil.isProgressShowing());
    }
}
