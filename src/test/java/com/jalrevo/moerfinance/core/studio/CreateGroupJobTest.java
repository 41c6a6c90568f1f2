/*
 * Drives the last screen of group creation with the answers of the earlier steps, then checks the
 * group the backend created and the screens that follow it. The backend and the creator's account
 * are set up once for the class, while each test rebuilds the app singletons and signs the creator
 * in again. One test submits a valid name and follows the flow through to the invite screen. The
 * other checks that a one-character name never reaches the backend.
 */
package com.jalrevo.moerfinance.core.studio;

import static com.jalrevo.moerfinance.core.studio.StudioTesting.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.studio2.StudioGroupInfo;
import com.jalrevo.moerfinance.group.create.CreateGroupCompletedActivity;
import com.jalrevo.moerfinance.group.create.CreateGroupCompletingActivity;
import com.jalrevo.moerfinance.group.invite.InviteEnterGroupActivity;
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
 * Creating a group: the steps' name, portrait, description and condition go to the stand-in,
 * which creates the group with the creator as its owner; a name shorter than two characters
 * cannot be submitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateGroupJobTest {

    /**
     * Static and started once in startBackend, so both tests share its store, including any groups
     * created earlier.
     */
    private static Backend backend;
    /**
     * The id that account gives back, used later to match the group's owner and master fields.
     */
    private static String creator;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StudioTesting.backend();
        creator = StudioTesting.account(backend, "creator", "建群的人");
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationContextHelper.getInstance().setContext(app);
        PreferencesManager.getInstance().attach(app);
        ServerSetting.pointAt(app, backend.url());
        // StudioManager is set up for each new application, since both tests go on to use it.
        StudioManager.getInstance().init(app);
        StudioTesting.signIn(backend, creator);
    }

    @Test
    public void groupIsCreatedFromTheLastStepWithTheCreatorAsOwner() throws Exception {
        CreateGroupCompletingActivity step = lastStep("价值投资交流");
        step.findViewById(R.id.create).performClick();
        // Submission is asynchronous, so the test waits until the activity finishes itself before
        // it reads the result code.
        StudioTesting.waitFor(step::isFinishing);
        // The completing step finishes with result code 999 after a successful create.
        assertEquals(999, shadowOf(step).getResultCode());

        StudioGroupInfo group = GroupInviteManager.getInstance().getCurrentGroup();
        assertEquals("价值投资交流", group.getGroupName());
        assertEquals("只谈基本面", group.getShareDesc());
        assertEquals(creator, group.getMaster().getId());
        assertEquals("建群的人", group.getMaster().getNickName());
        // Checks the stored record as well as the parsed reply: the studio named by the test keeps
        // the creator's id as owner.
        assertEquals(creator, String.valueOf(backend.store.first("studio", s -> "价值投资交流".equals(s.get("name"))).get("owner")));

        StudioManager studios = StudioManager.getInstance();
        // Loads the new group's details so the chat session exists, and the creator's role can
        // then be read.
        studios.parseStudioDetail(answer(cb -> studios.getPrivateStudioInfo(group.getGroupId(), cb)));
        assertEquals("1", studios.getChatSession(group.getGroupId()).getRole());

        CreateGroupCompletedActivity done = Robolectric.buildActivity(CreateGroupCompletedActivity.class).setup().get();
        assertEquals("价值投资交流", ((TextView) done.findViewById(R.id.group_name)).getText().toString());
        done.findViewById(R.id.invite_member).performClick();
        // Clicking invite starts InviteEnterGroupActivity, with the creator's id passed on as
        // groupMasterId.
        Intent invite = shadowOf(done).getNextStartedActivity();
        assertEquals(InviteEnterGroupActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(creator, invite.getStringExtra("groupMasterId"));
    }

    @Test
    public void oneCharacterNameCannotBeSubmitted() {
        CreateGroupCompletingActivity step = lastStep("群");
        // The create button stays disabled for a one-character name, and a click on it does
        // nothing: the step keeps running and no studio with that name is stored.
        assertFalse(step.findViewById(R.id.create).isEnabled());
        step.findViewById(R.id.create).performClick();
        assertFalse(step.isFinishing());
        assertNull(backend.store.first("studio", s -> "群".equals(s.get("name"))));
    }

    /** The last step of the flow, with the answers of the earlier steps in its bundle. */
    private static CreateGroupCompletingActivity lastStep(String name) {
        // Keys and values stand for the answers of the earlier steps; the activity reads them from
        // the "bundle" extra.
        Bundle answers = new Bundle();
        answers.putString("groupName", name);
        answers.putString("groupPortrait", "http://img/1.png");
        answers.putString("groupDescription", "只谈基本面");
        answers.putString("groupCondition", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGroupCompletingActivity.class).putExtra("bundle", answers);
        // setup() runs the activity up to resumed, so its views are ready for clicks.
        return Robolectric.buildActivity(CreateGroupCompletingActivity.class, intent).setup().get();
    }
}
