package com.jalrevo.moerfinance.core.studio;

import static com.jalrevo.moerfinance.core.studio.StudioTesting.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.studio2.StudioGroupInfo;
import com.jalrevo.moerfinance.testing.ServerSetting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

/**
 * Creating a group: the steps' name, portrait, description and condition go to the stand-in,
 * which creates the group with the creator as its owner; a name shorter than two characters is
 * refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateGroupJobTest {

    private static Backend backend;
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
        StudioManager.getInstance().init(app);
        StudioTesting.signIn(backend, creator);
    }

    @Test
    public void groupIsCreatedWithTheCreatorAsOwner() throws Exception {
        GroupInviteManager manager = GroupInviteManager.getInstance();
        StudioGroupInfo group = manager.fetchResult(answer(cb ->
                manager.submitFormFull("价值投资交流", "http://img/1.png", "只谈基本面", "0", "", cb)));
        assertEquals("价值投资交流", group.getGroupName());
        assertEquals("只谈基本面", group.getShareDesc());
        assertEquals(creator, group.getMaster().getId());
        assertTrue(group.getShortId().length() > 0);
        assertEquals(group.getGroupId(), manager.getCurrentGroup().getGroupId());

        StudioManager studios = StudioManager.getInstance();
        StudioManager.getInstance().parseStudioDetail(answer(cb -> studios.getPrivateStudioInfo(group.getGroupId(), cb)));
        assertEquals("1", studios.getChatSession(group.getGroupId()).getRole());
    }

    @Test
    public void tooShortNameIsRefused() throws Exception {
        GroupInviteManager manager = GroupInviteManager.getInstance();
        String answer = answer(cb -> manager.submitFormFull("群", "http://img/1.png", "简介", "0", "", cb));
        try {
            manager.fetchResult(answer);
            fail("a one-character name must be refused");
        } catch (MoerException e) {
            assertEquals(4014, e.getCode());
            assertEquals("群名称至少2个字", e.getMessage());
        }
    }
}
