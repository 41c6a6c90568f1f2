/*
 * Base for tabbed stock detail screens, holding the page list, the ViewPager and the
 * TopIndicatorBar. Subclasses call super.onInitView, fill pages, assign viewPager and attach the
 * adapter. pagerAdapter serves each page's root view and uses that view itself as the item key.
 * The built-in indicatorScrollListener relays tab bar events to whichever listener was last passed
 * to setIndicatorListener, so that listener can be swapped at any time.
 */
package com.jalrevo.moerfinance.preferencestock.detail;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;

import java.util.ArrayList;

/**
 * 股票详情页（包含 Tab ）
 */
public class TabbedDetailPage extends BaseViewGroup {

    public ScrollListener scrollListener = null;
    protected String title;
    protected String code;
    protected String subtitle;

    protected TopIndicatorBar tabIndicatorBar;
    protected ViewPager viewPager;

    /**
     * A page's index in this list is its tab and pager position.
     */
    protected ArrayList<BaseDetailPage> pages = new ArrayList<>();
    private TopIndicatorBar.IndicatorScrollListener indicatorListener;
    // 内置的 indicatorScrollListener
    protected TopIndicatorBar.IndicatorScrollListener indicatorScrollListener = new TopIndicatorBar.IndicatorScrollListener() {
        @Override
        public void onPageSelected(int position) {
            if (indicatorListener != null) {
                indicatorListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (indicatorListener != null) {
                indicatorListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (indicatorListener != null) {
                indicatorListener.onPageScrollStateChanged(state);
            }
        }
    };

    protected PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are added and removed by their root views. isViewFromObject compares by
            // identity, which matches because instantiateItem returns that same root view.
            container.removeView(pages.get(position).getRootView2());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position).getRootView2());
            return pages.get(position).getRootView2();
        }

        @Override
        public int getItemPosition(Object object) {
            // Defers to the PagerAdapter default, POSITION_UNCHANGED, so notifyDataSetChanged does
            // not rebuild pages that already exist.
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };

    public TabbedDetailPage(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {


        // The bar is only created and configured here; subclasses add it to their own layout.
        tabIndicatorBar = new TopIndicatorBar(getContext2());
        // 设置 TopIndicatorBar 垂直居中
        tabIndicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        tabIndicatorBar.setPaddingLeftAndRight(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_15));
        // 设置滚动监听
        tabIndicatorBar.setIndicatorBarPagerScrollListener(indicatorScrollListener);
    }

    public ArrayList<BaseDetailPage> getPages() {
        return pages;
    }

    public void setIndicatorListener(TopIndicatorBar.IndicatorScrollListener listener) {
        indicatorListener = listener;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetails(String title, String code, String subtitle) {
        this.title = title;
        this.code = code;
        this.subtitle = subtitle;
    }

    public void selectFirstTab() {
        // Needs tabIndicatorBar, so it must be called after onInitView.
        tabIndicatorBar.setCurrentIndex(0);
    }

    public void showLoading() {
        tabIndicatorBar.showTabLoading(1);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;

    }

    public void setCurrentPage(int index) {
        // Needs viewPager, which subclasses assign in their onInitView.
        viewPager.setCurrentItem(index);
    }

    public void onContentScroll(int l, int t) {
    }

    /**
     * An empty hook; AShareDetailPage overrides it to reload its quote page.
     */
    public void refreshPage() {
    }

    public interface ScrollListener {
        void onScrollChanged(View view, int l, int t, int oldl, int oldt);
    }
}
