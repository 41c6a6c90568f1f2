/*
 * Shows a looping carousel: LoopAdapter reports dataSize times LOOP_COPIES pages and maps each
 * pager index back to a real page with modulo. Starting from the middle copy lets the user swipe
 * far either way. The caller supplies the page count through setDataSize and the holder creator
 * through setPages; together they drive the adapter, the start page and the row of dots. turnTask
 * advances the pager one page per interval on the main thread until stopTurning. Each page's
 * clicks report the real page index to the BannerClickListener.
 */
package com.jalrevo.moerfinance.framework.view.convenientBanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.framework.view.convenientBanner.holder.BannerHolder;
import com.jalrevo.moerfinance.framework.view.convenientBanner.holder.BannerHolderCreator;
import com.jalrevo.moerfinance.framework.view.convenientBanner.listener.BannerClickListener;

/**
 * A carousel of pages that loops: after the last page comes the first again. Pages are built by
 * the holders that the creator makes; with startTurning the banner moves on by itself.
 */
public class ConvenientBanner extends FrameLayout {

    /**
     * The pager shows this many copies of the pages, so it can be swiped both ways from the middle.
     */
    private static final int LOOP_COPIES = 1000;

    /**
     * Where the page dots sit along the bottom.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    /**
     * Bound to the main looper, so turnTask always runs on the UI thread that the pager needs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerHolderCreator creator;
    private BannerClickListener clickListener;
    /**
     * Set only through setDataSize; the adapter's count, the dots and the position modulo all read
     * it, and 0 means no pages.
     */
    private int dataSize;
    private int startPosition;
    private long turningInterval;
    private boolean turning;
    /**
     * Read by the inner pager's touch methods; when false, swipes are neither intercepted nor
     * handled by the pager.
     */
    private boolean manualCanScroll = true;
    private boolean loopEnabled = true;
    private final android.widget.LinearLayout indicator;
    private int[] indicatorRes;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // The task reschedules itself only while turning and with more than one page; once the
            // chain stops, only startTurning restarts it.
            if (turning && dataSize > 1) {
                // Without the loop the pager stays on the last page, because ViewPager keeps the
                // item within its count.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, turningInterval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // The touch methods are wrapped so that setManualCanScroll can turn off swiping without
        // touching the pages' own clicks.
        viewPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
                return manualCanScroll && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(android.view.MotionEvent ev) {
                return manualCanScroll && super.onTouchEvent(ev);
            }
        };
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new android.widget.LinearLayout(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.setPadding(padding, padding, padding, padding);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        // Dots are refreshed on every page change, whether from a swipe, the timer or a new start
        // page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /**
     * Shows one dot per page: the first drawable for the other pages, the second for the page shown.
     */
    public ConvenientBanner setPageIndicator(int[] indicatorRes) {
        this.indicatorRes = indicatorRes;
        buildIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // The indicator's params are the FrameLayout ones given when it was added, so the cast
        // holds.
        int gravity = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? android.view.Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? android.view.Gravity.RIGHT : android.view.Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = android.view.Gravity.BOTTOM | gravity;
        indicator.requestLayout();
        return this;
    }

    public ConvenientBanner setPageIndicatorPadding(int left, int top, int right, int bottom) {
        indicator.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Without the loop the pages end at the last one.
     */
    public ConvenientBanner setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
        // The count changes from dataSize × 1000 to dataSize, so pages are rebuilt and the start
        // page shown again at a valid index.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
            showStartPage();
        }
        return this;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // No dots without drawables, or for fewer than two pages.
        if (indicatorRes == null || dataSize <= 1) {
            return;
        }
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < dataSize; i++) {
            android.widget.ImageView dot = new android.widget.ImageView(getContext());
            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            indicator.addView(dot, lp);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicatorRes == null) {
            return;
        }
        int current = getCurrentPosition();
        // The second drawable marks the current page and the first all others, so the array needs
        // at least two entries.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((android.widget.ImageView) indicator.getChildAt(i)).setImageResource(indicatorRes[i == current ? 1 : 0]);
        }
    }

    public ConvenientBanner setPages(BannerHolderCreator creator, int startPosition) {
        this.creator = creator;
        this.startPosition = startPosition;
        // dataSize still decides the count; with 0 the adapter is empty until setDataSize is
        // called.
        viewPager.setAdapter(new LoopAdapter());
        showStartPage();
        return this;
    }

    /**
     * Sets the number of pages and shows the start page again.
     */
    public ConvenientBanner setDataSize(int dataSize) {
        this.dataSize = dataSize;
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
            showStartPage();
        }
        buildIndicator();
        return this;
    }

    public ConvenientBanner setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        showStartPage();
        return this;
    }

    private void showStartPage() {
        if (dataSize > 0) {
            int copies = loopEnabled ? LOOP_COPIES / 2 : 0;
            // E.g. dataSize 4, startPosition 2 and the loop on give 500 × 4 + 2 = 2002, which maps
            // back to page 2; a startPosition past the end is clamped to the last page.
            viewPager.setCurrentItem(copies * dataSize + Math.min(startPosition, dataSize - 1), false);
        }
    }

    /**
     * The page shown, from 0 to the data size less one.
     */
    public int getCurrentPosition() {
        // Maps any copy back to its real page: 2002 % 4 = 2.
        return dataSize == 0 ? 0 : viewPager.getCurrentItem() % dataSize;
    }

    public ConvenientBanner setOnItemClickListener(BannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public ConvenientBanner setManualCanScroll(boolean manualCanScroll) {
        this.manualCanScroll = manualCanScroll;
        return this;
    }

    public ConvenientBanner startTurning(long interval) {
        // Removes any pending task first, so two self-rescheduling chains never run at once.
        stopTurning();
        turningInterval = interval;
        turning = true;
        // The first turn comes after one full interval, not at once.
        handler.postDelayed(turnTask, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    public boolean isTurning() {
        return turning;
    }

    private class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Without data the count is 0 even with the loop on, so instantiateItem never divides
            // by a zero dataSize.
            return dataSize == 0 ? 0 : loopEnabled ? dataSize * LOOP_COPIES : dataSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new holder and view are made for every page; none are reused.
            final int realPosition = position % dataSize;
            BannerHolder holder = (BannerHolder) creator.createHolder();
            View view = holder.createView();
            holder.updateView(realPosition);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new count or loop
            // setting shows at once.
            return POSITION_NONE;
        }
    }
}
