/*
 * Drives PullToRefreshListView with synthetic touch gestures on a two-row list laid out at 480 by
 * 800, and records which refresh callback fires. Pull distances are measured in getHeaderSize
 * units: four header heights refresh, one and a half spring back. The tests also check that the
 * mode limits which direction may refresh, and that setRefreshing starts one refresh on its own.
 */
package com.jalrevo.moerfinance.framework.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView listView;
    /**
     * Records "down" or "up" for each refresh callback in order; JUnit builds a fresh test
     * instance per test, so each test starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new PullToRefreshListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        activity.setContentView(listView);
        // Measuring and laying out by hand at exactly 480 by 800 gives the header size and scroll
        // positions real values before any drag.
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
    }

    /**
     * Sends one ACTION_DOWN at fromY, ten ACTION_MOVE events 10 ms apart, and ACTION_UP at toY 200
     * ms after the down. For example, from 100 to 500 the moves land at 140, 180 and so on up to
     * 500.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0);
        listView.dispatchTouchEvent(down);
        for (int i = 1; i <= 10; i++) {
            // Step i of 10 lies i tenths of the way, so the last move reaches exactly toY.
            float y = fromY + (toY - fromY) * i / 10;
            listView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullPastTheHeaderRefreshesUntilCompleted() {
        // The drag goes four header heights down from y 100; with a header size of 50 it would end
        // at y 300.
        drag(100, 100 + 4 * listView.getHeaderSize());

        assertEquals(1, calls.size());
        assertEquals("down", calls.get(0));
        assertTrue(listView.isRefreshing());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, listView.getCurrentMode());

        // Completing the refresh must bring the state back to RESET and scroll the header fully
        // out, to scrollY 0.
        listView.onRefreshComplete();
        assertFalse(listView.isRefreshing());
        assertEquals(PullToRefreshBase.State.RESET, listView.getState());
        assertEquals(0, listView.getScrollY());
    }

    @Test
    public void shortPullSpringsBackWithoutRefreshing() {
        // One and a half header heights is expected to fall short of a refresh, so nothing is
        // called and the list springs back to scrollY 0.
        drag(100, 100 + listView.getHeaderSize() * 3 / 2);

        assertTrue(calls.isEmpty());
        assertEquals(PullToRefreshBase.State.RESET, listView.getState());
        assertEquals(0, listView.getScrollY());
    }

    @Test
    public void modeDecidesWhichPullsRefresh() {
        // With DISABLED, even a long downward pull calls nothing.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(100, 100 + 4 * listView.getHeaderSize());
        assertTrue(calls.isEmpty());

        // With PULL_FROM_END, a downward pull is ignored, and only an upward drag from y 700 near
        // the bottom refreshes, recording "up".
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        drag(100, 100 + 4 * listView.getHeaderSize());
        assertTrue(calls.isEmpty());
        drag(700, 700 - 4 * listView.getHeaderSize());
        assertEquals("up", calls.get(0));
    }

    @Test
    public void setRefreshingStartsOneRefreshInTheGivenDirection() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The second call comes while a refresh is already running and adds no callback, so the
        // first direction wins: one "up" call and a scrollY of exactly one header size.
        listView.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);

        assertEquals(1, calls.size());
        assertEquals("up", calls.get(0));
        assertEquals(listView.getHeaderSize(), listView.getScrollY());
    }
}
