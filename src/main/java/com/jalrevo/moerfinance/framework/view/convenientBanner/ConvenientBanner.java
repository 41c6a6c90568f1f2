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

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerHolderCreator creator;
    private BannerClickListener clickListener;
    private int dataSize;
    private int startPosition;
    private long turningInterval;
    private boolean turning;
    private boolean manualCanScroll = true;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && dataSize > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, turningInterval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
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
    }

    public ConvenientBanner setPages(BannerHolderCreator creator, int startPosition) {
        this.creator = creator;
        this.startPosition = startPosition;
        viewPager.setAdapter(new LoopAdapter());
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
        return this;
    }

    public ConvenientBanner setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        showStartPage();
        return this;
    }

    private void showStartPage() {
        if (dataSize > 0) {
            viewPager.setCurrentItem(LOOP_COPIES / 2 * dataSize + Math.min(startPosition, dataSize - 1), false);
        }
    }

    /**
     * The page shown, from 0 to the data size less one.
     */
    public int getCurrentPosition() {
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
        stopTurning();
        turningInterval = interval;
        turning = true;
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
            return dataSize == 0 ? 0 : dataSize * LOOP_COPIES;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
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
            return POSITION_NONE;
        }
    }
}
