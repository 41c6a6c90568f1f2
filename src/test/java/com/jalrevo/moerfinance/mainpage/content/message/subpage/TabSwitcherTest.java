/*
 * Binds a TabSwitcher to an empty FrameLayout in a bare activity, starting on tab 1. A tap on the
 * chat tab must select tab 2 and report the move as "1>2". Unread counts must show in a tab's
 * label only when they are above zero.
 */
package com.jalrevo.moerfinance.mainpage.content.message.subpage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The message page's tabs: a tap switches the tab and says from which to which; counts show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TabSwitcherTest {

    @Test
    public void tapSwitchesTheTabAndUnreadCountsShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout bar = new FrameLayout(activity);
        activity.setContentView(bar);
        List<String> switched = new ArrayList<>();
        TabSwitcher switcher = new TabSwitcher(activity);
        // Set before bindView and setUpView so tab 1 is the selection the first switch starts
        // from.
        switcher.setDefaultTab(1);
        switcher.bindView(bar);
        switcher.setUpView();
        // The listener is set after setUpView, so only the later click can be recorded.
        switcher.setTabSwitchListener(new TabSwitcher.TabSwitchListener() {
            @Override
            public void onTabStateChanged(int lastTab, int nextTab) {
            }

            @Override
            public void registerWithDelay(int lastTab, int curTab) {
                // Only registerWithDelay is recorded, as last>current; onTabStateChanged is left
                // empty.
                switched.add(lastTab + ">" + curTab);
            }
        });

        bar.findViewById(R.id.message_tab_chat).performClick();
        // Count 3 on tab 2 is appended to the chat label as "(3)". Count 0 on tab 0 leaves a bare
        // label, as the subscribe tab's text shows.
        switcher.setTabUnreadCount(2, 3);
        switcher.setTabUnreadCount(0, 0);

        assertEquals(2, switcher.getSelectedTab());
        assertEquals("[1>2]", switched.toString());
        assertEquals("聊天(3)", ((TextView) bar.findViewById(R.id.message_tab_chat)).getText().toString());
        assertEquals("订阅", ((TextView) bar.findViewById(R.id.message_tab_subscribe)).getText().toString());
    }
}
