/*
 * Drives PrivateMessageCountTip against the StudioManager singleton. tipFor registers a
 * ChatSession under a group id, binds the tip to a root FrameLayout and sets it up. Each test then
 * counts messages through the tip and reads the count back from the manager's session for that id.
 * The two tests use different group ids, so neither reads a count the other changed.
 */
package com.jalrevo.moerfinance.studio.studioroom.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The private messages a teacher sends in a day are counted on the studio's session: the tip
 * shows on the twentieth for two seconds, counts past twenty are not kept, and only a partial
 * count of today is reset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivateMessageCountTipTest {

    private PrivateMessageCountTip tipFor(String groupId, FrameLayout root) {
        // DateUtils (core.utils, instrumented) reads Robolectric's clock, the manager the real one:
        // they must be on the same day, as they are on a phone.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The session must be registered before the tip is set up, so that count() and the tip
        // find the same session by the same group id.
        ChatSession session = new ChatSession();
        session.setChatId(groupId);
        StudioManager.getInstance().updateChatSession(session);
        PrivateMessageCountTip tip = new PrivateMessageCountTip(RuntimeEnvironment.getApplication());
        tip.bindView(root);
        tip.setUp();
        // The group id is given after setUp, as the last step, and every count from here on goes
        // to this id's session.
        tip.setGroupId(groupId);
        return tip;
    }

    private int count(String groupId) {
        return StudioManager.getInstance().getChatSession(groupId).getGroupInfo().getPrivateMessageCount();
    }

    @Test
    public void tipShowsOnTheTwentiethMessageAndAFullCountStays() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        PrivateMessageCountTip tip = tipFor("tip-room", root);
        // Nineteen messages stay under the threshold, so the root must still be GONE before the
        // twentieth.
        for (int i = 0; i < 19; i++) {
            tip.countPrivateMessage();
        }
        assertEquals(View.GONE, root.getVisibility());
        tip.countPrivateMessage();
        assertEquals(View.VISIBLE, root.getVisibility());
        // A twenty-first message leaves the stored count at 20, so counts past twenty are not
        // kept.
        tip.countPrivateMessage();
        assertEquals(20, count("tip-room"));
        // Advancing the main looper's clock by two seconds runs the delayed hide that the
        // twentieth message posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, root.getVisibility());
        // A full count of 20 survives the reset, which the next assertion checks.
        tip.resetPrivateMessageCount();
        assertEquals(20, count("tip-room"));
    }

    @Test
    public void aPartialCountOfTodayIsReset() {
        PrivateMessageCountTip tip = tipFor("partial-room", new FrameLayout(RuntimeEnvironment.getApplication()));
        tip.countPrivateMessage();
        tip.countPrivateMessage();
        // Two counted messages make a partial count, so this reset brings it to 0 and clears the
        // manager's new-message flag.
        assertEquals(2, count("partial-room"));
        tip.resetPrivateMessageCount();
        assertEquals(0, count("partial-room"));
        assertEquals(false, StudioManager.getInstance().hasNewPrivateMessage("partial-room"));
    }
}
