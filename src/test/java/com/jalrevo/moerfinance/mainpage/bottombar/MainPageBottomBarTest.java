/*
 * Tests the main page's bottom bar inside a bare Robolectric activity that inflates
 * activity_main_page, with the RemindManager singleton creating the bar and answering for its
 * badges. The first test records the listener's callbacks as strings, clicks one tab twice, then
 * sets and clears a badge. The second test presses a badge and drags it until it disappears, then
 * draws the BounceCircle through its burst. It then checks that one press on a newly attached
 * badge draws exactly one circle.
 */
package com.jalrevo.moerfinance.mainpage.bottombar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.bouncecircle.BounceCircle;
import com.jalrevo.moerfinance.core.bouncecircle.RoundNumber;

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
        // The bar is obtained from RemindManager.getInstance() rather than constructed here, and
        // the same instance is later asked for this bar's badges through getRemindNumber.
        MainPageBottomBar bar = RemindManager.getInstance().createBottomBar(activity);
        bar.bindView(activity.findViewById(R.id.main_page_bottom_bar));
        // The listener is set before loadData, because loadData itself reports the first selection
        // and that entry is part of the expected list.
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
        // Produces "selected 0" before any click, which is why the expected list starts with tab
        // 0.
        bar.loadData();
        // The first click moves to tab 3 and reports a selection. The second click, on what is now
        // the current tab, reports a reselection instead, giving "selected 3, reselected 3".
        activity.findViewById(R.id.bottom_bar_preference_stock).performClick();
        activity.findViewById(R.id.bottom_bar_preference_stock).performClick();

        assertEquals("[selected 0, selected 3, reselected 3]", events.toString());
        assertEquals(true, activity.findViewById(R.id.bottom_bar_preference_stock).isSelected());
        assertEquals(false, activity.findViewById(R.id.bottom_bar_home).isSelected());

        // No BounceCircle is passed here; the badge's visibility and message are all that is
        // checked.
        RemindManager.getInstance().attachBounceCircle(activity, null, 4, 4);
        assertEquals(View.VISIBLE, RemindManager.getInstance().getRemindNumber(4).getVisibility());
        assertEquals("4", RemindManager.getInstance().getRemindNumber(4).getMessage());
        // An empty count makes the badge GONE, so it no longer takes space in the layout, not just
        // INVISIBLE.
        RemindManager.getInstance().updateRemindCount(4, "");
        assertEquals(View.GONE, RemindManager.getInstance().getRemindNumber(4).getVisibility());
    }

    @Test
    public void aBadgePressedAfterAnEarlierBurstShowsItsCircle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_main_page);
        RemindManager.getInstance().createBottomBar(activity).bindView(activity.findViewById(R.id.main_page_bottom_bar));
        BounceCircle circle = activity.findViewById(R.id.circle);
        RemindManager.getInstance().attachBounceCircle(activity, circle, 4, 4);
        RoundNumber number = RemindManager.getInstance().getRemindNumber(4);
        // Down at (0, 0), a move to (2000, 2000) and release there drag the badge far from where
        // it was pressed, and the badge ends GONE.
        touch(number, MotionEvent.ACTION_DOWN, 0);
        touch(number, MotionEvent.ACTION_MOVE, 2000);
        touch(number, MotionEvent.ACTION_UP, 2000);
        assertEquals(View.GONE, number.getVisibility());
        // the burst's five frames, then its end
        Canvas screen = new Canvas();
        // The counter runs 0 to 5 inclusive, six draws, so the burst is fully drawn before the
        // next badge is attached to the same circle.
        for (int frame = 0; frame <= 5; frame++) {
            circle.draw(screen);
        }

        // The number variable still holds the badge fetched before the burst, and pressing it
        // after this new attach is the case under test.
        RemindManager.getInstance().attachBounceCircle(activity, circle, 2, 4);
        // a new badge pressed: the circle under the finger is drawn before any move
        touch(number, MotionEvent.ACTION_DOWN, 0);
        final List<String> circles = new ArrayList<>();
        // This Canvas overrides only drawCircle, recording each centre, so the list counts the
        // circles one draw call makes. Exactly one is expected right after ACTION_DOWN, with no
        // move yet.
        circle.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(cx + "," + cy);
            }
        });
        assertEquals(1, circles.size());
    }

    /**
     * Sends one event at (at, at), with down time and event time both set to now and meta state 0,
     * straight to the view's dispatchTouchEvent with no window hit-testing.
     */
    private static void touch(View view, int action, float at) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at, at, 0));
    }
}
