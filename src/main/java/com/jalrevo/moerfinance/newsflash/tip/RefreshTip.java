/*
 * A one-line tip banner that slides down from above its own position and slides back up about two
 * seconds later. showTip sets the text and calls showAnimated. showAnimated starts the banner
 * off-screen by its own height and schedules showRunnable. showRunnable animates the banner into
 * place and schedules hideRunnable.
 */
package com.jalrevo.moerfinance.newsflash.tip;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.newsflash.R;

public class RefreshTip extends BaseViewGroup {

    private static final String TAG = "RefreshTip";

    private TextView tipView;

    /**
     * Slides the banner up by its measured height, back to where showAnimated started it.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            getRootView2().animate().translationY(-getRootView2().getMeasuredHeight());
        }
    };

    /**
     * The 2000 ms delay starts when the slide-in begins, not when it ends.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            getRootView2().animate().translationY(0);
            getRootView2().postDelayed(hideRunnable, 2000);
        }
    };

    public RefreshTip(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        tipView = (TextView) getRootView2().findViewById(R.id.tip);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newsflash_tip;
    }

    public void showTip(int tipStringId) {
        tipView.setText(tipStringId);
        showAnimated();
    }

    /**
     * Calling this again while a tip is on screen restarts the cycle, because pending show and
     * hide callbacks are removed first.
     */
    private void showAnimated() {
        getRootView2().setVisibility(View.VISIBLE);
        // Measuring with UNSPECIFIED specs gives the height that the off-screen offset and
        // hideRunnable both need.
        getRootView2().measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                               View.MeasureSpec.makeMeasureSpec(0, 0));
        getRootView2().setTranslationY(-getRootView2().getMeasuredHeight());
        getRootView2().removeCallbacks(hideRunnable);
        getRootView2().removeCallbacks(showRunnable);

        // The 100 ms delay posts the slide-in to the view's queue, after the new visibility and
        // offset have been set.
        getRootView2().postDelayed(showRunnable,100);
    }

    public void showTip(String tip) {
        tipView.setText(tip);
        showAnimated();
    }
}
