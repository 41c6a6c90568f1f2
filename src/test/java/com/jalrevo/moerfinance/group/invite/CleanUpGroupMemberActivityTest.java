/*
 * Builds group "gr4" in the stub backend with two members: one whose term ended a minute ago and
 * one whose term ends a day from now. The test opens CleanUpGroupMemberActivity for the group and
 * confirms manual clean-up through the latest dialog. Only the ended member's row must disappear.
 * It then confirms automatic clean-up and waits for the group's "clean" field to become "1".
 */
package com.jalrevo.moerfinance.group.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.studio.StudioTesting;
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
import java.util.Map;

import stubs.backend.Backend;

/**
 * Job: the owner cleans up the members whose paid term has ended (the others stay) and turns
 * automatic clean-up on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleanUpGroupMemberActivityTest {

    @Test
    public void theOwnerRemovesTheMembersWhoseTermEndedAndTurnsOnAutomaticCleanUp() throws Exception {
        Backend backend = AccountTesting.startBackend();
        Map<String, Object> gus = StudioTesting.signIn("13500002461", "Gus", "0");
        Map<String, Object> ivy = StudioTesting.signIn("13500002462", "Ivy", "0");
        Map<String, Object> owner = StudioTesting.signIn("13500002463", "Oren", "2");
        Map<String, Object> group = StudioTesting.studio("gr4", "2", owner);
        Map<String, Object> ended = StudioTesting.member("gr4", gus, "0");
        // 60_000 ms is one minute before now, so Gus's term has already ended.
        ended.put("expire", System.currentTimeMillis() - 60_000L);
        Map<String, Object> paid = StudioTesting.member("gr4", ivy, "0");
        // 86_400_000 ms is one day after now, so Ivy's paid term is still running.
        paid.put("expire", System.currentTimeMillis() + 86_400_000L);

        CleanUpGroupMemberActivity page = Robolectric.buildActivity(CleanUpGroupMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CleanUpGroupMemberActivity.class).putExtra("groupId", "gr4")).setup().get();
        Screens.png(page, new File("target/screens/group-clean-up.png"));
        page.findViewById(R.id.manual_cleanup).performClick();
        // The confirmation dialog is the latest one shown, and its positive button confirms the
        // clean-up.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The rows are matched by identity with the maps that member() returned, so the wait ends
        // only when that exact row is gone.
        AccountTesting.await(() -> backend.store.first("studio_member", m -> m == ended) == null);
        assertNull(backend.store.first("studio_member", m -> m == ended));
        // The member who is still paid must keep her row.
        assertNotNull(backend.store.first("studio_member", m -> m == paid));

        page.findViewById(R.id.auto_cleanup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The test reads the map that studio() returned and expects the backend's change to show
        // there as "clean" equal to "1".
        AccountTesting.await(() -> "1".equals(group.get("clean")));
        assertEquals("1", group.get("clean"));
    }
}
