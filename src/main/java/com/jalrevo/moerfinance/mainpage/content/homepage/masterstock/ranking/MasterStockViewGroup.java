/*
 * Hosts the four ranking lists in a ViewPager under a tab bar, with one HotRankingViewGroup for
 * each type "1" to "4", all built up front. The pager adapter adds and removes each page's
 * prebuilt root view instead of creating new views, so a list keeps its state when the user swipes
 * away and back. Selecting a page updates the header text, logs an analytics event, stores the
 * current page and tells the optional OnPageChangedListener. The starting tab comes from the type
 * string given to the constructor.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.ranking;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.framework.view.headerviewpager.scroll.ScrollableContainer;

import java.util.ArrayList;

public class MasterStockViewGroup extends BaseViewGroup {
    private ViewPager viewPager;
    private TextView titleView;
    /**
     * Both lists hold the same page objects in the same order, and index i holds the page of type
     * i+1.
     */
    private final ArrayList<HotRankingViewGroup> hotRankingViews = new ArrayList<>();
    private final ArrayList<ScrollableContainer> pages = new ArrayList<>();
    /**
     * The length of this array sets the tab count, the page count and how many pages createPages
     * builds.
     */
    private final int[] titleResIds = {R.string.popularity_ranking, R.string.have_the_most_fans,
            R.string.weekly_income, R.string.month_income};
    private String type;
    /**
     * The page that is currently selected, exposed as the scrollable container for the surrounding
     * scroll handling.
     */
    private ScrollableContainer currentPage;
    private OnPageChangedListener tabListener;

    public MasterStockViewGroup(Context context, String type) {
        super(context);
        this.type = type;
    }

    public ScrollableContainer getCurrentPage() {
        return currentPage;
    }

    void setCurrentPage(ScrollableContainer currentPage) {
        this.currentPage = currentPage;
    }

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.tabListener = onPageChangedListener;
    }

    @Override
    public void onInitView() {
        titleView = (TextView) getRootView2().findViewById(R.id.description);
        createPages();
        // Set before the pager exists, so getCurrentPage is not null even when the first tab is
        // never selected through the listener.
        setCurrentPage(pages.get(0));
        viewPager = (ViewPager) getRootView2().findViewById(R.id.content);
        viewPager.setAdapter(pagerAdapter);
        // Registered before setCurrentItem, so opening on a tab other than the first still goes
        // through onPageSelected.
        viewPager.addOnPageChangeListener(pageChangeListener);
        TopIndicatorBar topIndicatorBar = (TopIndicatorBar) getRootView2().findViewById(R.id.top_indicator_bar);
        topIndicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        topIndicatorBar.setTextSize(13);
        topIndicatorBar.setPaddingLeftAndRight(0);
        topIndicatorBar.setPaddingTopAndBottom((int) getContext2().getResources().getDimension(R.dimen.gap_10));
        topIndicatorBar.setLineStrokeWidth(getContext2().getResources().getDimension(R.dimen.gap_2));
        topIndicatorBar.setTabs(titleResIds, viewPager);
        viewPager.setCurrentItem(typeToIndex(type));
    }

    private void createPages() {
        int count = titleResIds.length;
        // Counts from 1 so that the type strings come out as "1" to "4", while the page lands at
        // list index i-1.
        for (int i = 1; i <= count; i++) {
            HotRankingViewGroup hotRankingViewGroup = HotRankingViewGroup.newInstance(getContext2(), String.valueOf(i));
            // Each page is set up without a parent; the pager adds its root view later in
            // instantiateItem.
            hotRankingViewGroup.attachTo(null);
            hotRankingViewGroup.setUpView();
            hotRankingViews.add(hotRankingViewGroup);
            pages.add(hotRankingViewGroup);
        }
    }

    private int typeToIndex(String type) {
        // Maps "tab_type_fans" to 1, "tab_type_week" to 2 and "tab_type_month" to 3; any other
        // value, null included, opens the popularity tab at 0.
        return "tab_type_fans".equals(type) ? 1 :
                "tab_type_week".equals(type) ? 2 :
                        "tab_type_month".equals(type) ? 3 : 0;
    }

    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return titleResIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed; the HotRankingViewGroup and its loaded data stay in
            // hotRankingViews.
            container.removeView(hotRankingViews.get(position).getRootView2());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The root view itself is returned as the page key, which matches the identity check
            // in isViewFromObject.
            View view = hotRankingViews.get(position).getRootView2();
            container.addView(view);
            return view;
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The weekly and monthly tabs share one header text, and only the analytics event
            // tells them apart.
            switch (i) {
                case 0:
                    titleView.setText(R.string.master_popularity_title);
                    StatisticsUtils.onEvent(getContext2(), StatCodes.MASTER_POPULARITY_TAB);
                    break;
                case 1:
                    titleView.setText(R.string.master_fans_title);
                    StatisticsUtils.onEvent(getContext2(), StatCodes.MASTER_FANS_TAB);
                    break;
                case 2:
                    titleView.setText(R.string.master_title);
                    StatisticsUtils.onEvent(getContext2(), StatCodes.MASTER_WEEKLY_INCOME_TAB);
                    break;
                case 3:
                    titleView.setText(R.string.master_title);
                    StatisticsUtils.onEvent(getContext2(), StatCodes.MASTER_MONTHLY_INCOME_TAB);
                    break;
            }
            // The stored page and the listener callback use the same pages index as the selected
            // tab.
            setCurrentPage(pages.get(i));
            if (tabListener != null) {
                tabListener.onPageChanged(pages.get(i));
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void attachTo(ViewGroup view) {
        super.attachTo(view);
        // The popularity tab event is logged on attach whatever the starting type is.
        StatisticsUtils.onEvent(getContext2(), StatCodes.MASTER_POPULARITY_TAB);
    }

    @Override
    public int getLayoutId() {
        return R.layout.master_and_stock_content;
    }

    public interface OnPageChangedListener {
        void onPageChanged(ScrollableContainer currentPage);
    }
}
