package com.jalrevo.moerfinance.mainpage.bottombar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.jalrevo.moerfinance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page's bottom tabs: a tap on another tab selects it, a tap on the current one reloads
 * it; a tab's unread badge shows only while it has a message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainPageBottomBarTest {

    @Test
    public void tapsSelectOrReselectAndBadgesFollowTheirCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_main_page);
        final List<String> events = new ArrayList<>();
        MainPageBottomBar bar = RemindManager.getInstance().createBottomBar(activity);
        bar.bindView(activity.findViewById(R.id.main_page_bottom_bar));
        bar.setBottomBarListener(new MainPageBottomBar.BottomBarListener() {
            @Override
            public void onTabSelected(int tabPosition) {
                events.add("selected " + tabPosition);
            }

            @Override
            public void onTabReselected(int tabPosition) {
                events.add("reselected " + tabPosition);
            }
        });
        bar.loadData();
        activity.findViewById(R.id.bottom_bar_preference_stock).performClick();
        activity.findViewById(R.id.bottom_bar_preference_stock).performClick();

        assertEquals("[selected 0, selected 3, reselected 3]", events.toString());
        assertEquals(true, activity.findViewById(R.id.bottom_bar_preference_stock).isSelected());
        assertEquals(false, activity.findViewById(R.id.bottom_bar_home).isSelected());

        RemindManager.getInstance().attachBounceCircle(activity, null, 4, 4);
        assertEquals(View.VISIBLE, RemindManager.getInstance().getRemindNumber(4).getVisibility());
        assertEquals("4", RemindManager.getInstance().getRemindNumber(4).getMessage());
        RemindManager.getInstance().updateRemindCount(4, "");
        assertEquals(View.GONE, RemindManager.getInstance().getRemindNumber(4).getVisibility());
    }
}
