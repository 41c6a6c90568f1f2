/*
 * Keeps one shared map from tab index to badge view, which MainPageBottomBar.bindView fills.
 * updateRemindCount sets a badge's text and shows or hides it. makeBurstable drives a BounceCircle
 * through press, move and release, so a dragged badge is drawn by the circle and either bursts or
 * returns. clear empties the map when the page goes away.
 */
package com.jalrevo.moerfinance.mainpage.bottombar;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.jalrevo.moerfinance.core.bouncecircle.BounceCircle;
import com.jalrevo.moerfinance.core.bouncecircle.RoundNumber;

/**
 * Keeps the remind numbers (unread badges) of the main page's bottom tabs, by tab index. A badge
 * with a bounce circle attached can be dragged off: released far enough, the circle bursts and
 * the badge stays hidden; released near, it bounces back.
 */
public class RemindManager {

    /**
     * Volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile RemindManager instance;

    private final SparseArray<RoundNumber> remindNumbers = new SparseArray<>();

    public static RemindManager getInstance() {
        if (instance == null) {
            synchronized (RemindManager.class) {
                if (instance == null) {
                    instance = new RemindManager();
                }
            }
        }
        return instance;
    }

    private RemindManager() {
    }

    public MainPageBottomBar createBottomBar(Activity activity) {
        return new MainPageBottomBar(activity, this);
    }

    void putRemindNumber(int index, RoundNumber number) {
        // A second bind for the same index replaces the earlier badge.
        remindNumbers.put(index, number);
    }

    /** Null until the bottom bar is bound, or after clear(). */
    public RoundNumber getRemindNumber(int index) {
        return remindNumbers.get(index);
    }

    /** Shows message on the tab's badge; an empty message hides it. */
    public void updateRemindCount(int index, String message) {
        RoundNumber number = remindNumbers.get(index);
        if (number == null) {
            return;
        }
        number.setMessage(message);
        // Null or empty text hides the badge; any other text shows it.
        number.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        // Redraws the badge so the new text shows even if its visibility did not change.
        number.invalidate();
    }

    /** Shows count on the tab's badge (hidden at 0) and lets it be dragged off over circle. */
    public void attachBounceCircle(Context context, final BounceCircle circle, int count, int index) {
        final RoundNumber number = remindNumbers.get(index);
        if (number == null) {
            return;
        }
        // For example, a count of 3 shows "3", while 0 or a negative count passes "" and hides the
        // badge.
        updateRemindCount(index, count > 0 ? String.valueOf(count) : "");
        // Without a circle the count is still shown, but the badge cannot be dragged.
        if (circle == null) {
            return;
        }
        makeBurstable(number, circle, null);
    }

    /** Lets number be dragged off over circle, which bursts it; onBurst, if any, runs then. */
    public static void makeBurstable(final RoundNumber number, final BounceCircle circle, final Runnable onBurst) {
        number.setOnNumberViewClickListener(new RoundNumber.NumberViewClickListener() {
            @Override
            public void onPress() {
                // These compute the badge's centre in the circle's coordinates. For example, a
                // 40x20 badge at screen (100,200) over a circle at (0,50) gives centre (120,160)
                // and radius min(40,20)/2 = 10.
                int[] numberAt = new int[2];
                int[] circleAt = new int[2];
                number.getLocationOnScreen(numberAt);
                circle.getLocationOnScreen(circleAt);
                circle.setOperationView(number);
                circle.configure(Math.min(number.getWidth(), number.getHeight()) / 2,
                        numberAt[0] - circleAt[0] + number.getWidth() / 2f,
                        numberAt[1] - circleAt[1] + number.getHeight() / 2f, number.getMessage());
                circle.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the badge's layout space while the circle draws the dragged
                // copy.
                number.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onMove(float targetX, float targetY) {
                int[] circleAt = new int[2];
                circle.getLocationOnScreen(circleAt);
                // The target is shifted by the circle's screen position, the same offset used in
                // onPress, so it lands in the circle's coordinates.
                circle.setTarget(targetX - circleAt[0], targetY - circleAt[1]);
            }

            @Override
            public Boolean onRelease() {
                // The circle's toggle result decides the outcome: true means burst, so the badge
                // goes GONE; false means it bounced back and is shown again.
                boolean burst = circle.toggle();
                number.setVisibility(burst ? View.GONE : View.VISIBLE);
                if (burst && onBurst != null) {
                    // onBurst runs only on a burst, after the badge is hidden.
                    onBurst.run();
                }
                return burst;
            }
        });
    }

    /** Forgets the badges of a destroyed main page. */
    public void clear() {
        // Afterwards getRemindNumber returns null and the update methods do nothing until the bar
        // is bound again.
        remindNumbers.clear();
    }
}
