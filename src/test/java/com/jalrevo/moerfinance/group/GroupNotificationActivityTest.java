/*
 * End-to-end test against the stub Backend. A reader and an owner sign in, the owner gets group
 * "gr2", and GroupInviteManager invites the reader into it. The reader then signs in again and
 * opens GroupNotificationActivity, waits for the invitation, and clicks accept. Success is read
 * from the backend's studio_member rows, and the screen is saved as a PNG.
 */
package com.jalrevo.moerfinance.group;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.studio.StudioTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Map;

import stubs.backend.Backend;

/** Job: a reader accepts the owner's invitation on the notices screen and is in the group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupNotificationActivityTest {

    @Test
    public void theInviteeAcceptsTheInvitation() throws Exception {
        // The backend is started before any sign-in, so every later request reaches it.
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> eve = StudioTesting.signIn("13500002441", "Eve", "0");
        Map<String, Object> owner = StudioTesting.signIn("13500002442", "Olga", "2");
        StudioTesting.studio("gr2", "2", owner);
        String uid = String.valueOf(eve.get("id"));
        // the invite confirmation's call
        AccountTesting.call(cb -> GroupInviteManager.getInstance().inviteMembers("gr2", uid, "-1", "-1", cb));

        // Eve signs in again after the owner, so the notices screen is opened with her as the
        // signed-in reader.
        StudioTesting.signIn("13500002441", "Eve", "0");
        GroupNotificationActivity notices = Robolectric.buildActivity(GroupNotificationActivity.class).setup().get();
        // The notices load asynchronously, so the test waits until the invitation's group text
        // appears.
        AccountTesting.await(() -> Screens.text(notices).contains("Room gr2"));
        View accept = notices.findViewById(R.id.positive);
        // The screen's text is the failure message, so a missing accept button shows what was on
        // screen instead.
        assertNotNull(Screens.text(notices), accept);
        accept.performClick();
        // Acceptance reaches the backend asynchronously; the wait ends once a studio_member row
        // pairs "gr2" with Eve's uid.
        AccountTesting.await(() -> backend.store.first("studio_member", m -> "gr2".equals(m.get("gid")) && uid.equals(m.get("uid"))) != null);
        Screens.png(notices, new File("target/screens/group-invitation-accepted.png"));
        assertTrue(backend.store.first("studio_member", m -> "gr2".equals(m.get("gid")) && uid.equals(m.get("uid"))) != null);
    }
}
