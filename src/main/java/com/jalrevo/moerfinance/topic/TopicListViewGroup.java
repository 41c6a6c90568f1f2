/*
 * Hosts four topic lists, for categories "0" to "3", in a ViewPager linked to a TabLayout whose
 * tabs use custom icon-and-title views. A separate indicator view slides under the tabs as the
 * pages scroll. All pages are created, inflated and set up at once in onInitView, and each one
 * starts its own load when attached. The pager adapter only adds and removes the existing root
 * views of those pages. The title and icon arrays are indexed by tab position, so they must have
 * at least as many entries as pages.
 */
package com.jalrevo.moerfinance.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TopicListViewGroup extends BaseViewGroup {
    /**
     * List index i is both pager position i and tab i.
     */
    private List<TopicList> pages = new ArrayList<TopicList>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int[] titleResIds = {R.string.hot_recommended, R.string.hot_news, R.string.listen_tools, R.string.invest_education};
    private int[] iconResIds = {R.drawable.hot_recommended_selector, R.drawable.hot_news_selector, R.drawable.listen_tools_selector, R.drawable.education_selector};
    private View indicator;

    public TopicListViewGroup(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        tabLayout = (TabLayout) getRootView2().findViewById(R.id.tab_layout);
        viewPager = (ViewPager) getRootView2().findViewById(R.id.content_view_pager);
        indicator = getRootView2().findViewById(R.id.indicator);

        TopicList topicList = new TopicList(getContext2(), "0");
        // Each page needs attachTo, which inflates it, and then setUpView, which builds its
        // list, before its root view is used.
        topicList.attachTo(null);
        topicList.setUpView();

        TopicList topicList1 = new TopicList(getContext2(), "1");
        topicList1.attachTo(null);
        topicList1.setUpView();

        TopicList topicList2 = new TopicList(getContext2(), "2");
        topicList2.attachTo(null);
        topicList2.setUpView();

        TopicList topicList3 = new TopicList(getContext2(), "3");
        topicList3.attachTo(null);
        topicList3.setUpView();

        pages.add(topicList);
        pages.add(topicList1);
        pages.add(topicList2);
        pages.add(topicList3);

        viewPager.setAdapter(new TopicPagerAdapter());
        // setupWithViewPager builds one tab per adapter page and replaces any tabs already
        // present, so the custom views can only be set after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getTabAt can return null, so each tab is checked before its custom view is set.
            if (tab != null) {
                tab.setCustomView(createTabView(i));
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private static final String TAG = "TopicListViewGroup";

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Logger.log(TAG, "onPageScrolled() called with: position = [" + position + "], positionOffset = [" + positionOffset + "], positionOffsetPixels = [" + positionOffsetPixels + "]");
                // Move the indicator under the current tab, following the scroll offset
                View tab = (View) tabLayout.getTabAt(position).getCustomView().getParent();
                int left = tab.getLeft();
                indicator.setTranslationX(tab.getWidth() / 2 + positionOffset * tab.getWidth() + tab.getLeft() - indicator.getWidth() / 2);
            }
        } );
    }

    class TopicPagerAdapter extends PagerAdapter {
        public TopicPagerAdapter() {
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the page's root; instantiateItem later re-adds that same root, so each
            // page keeps its views and adapter across swipes.
            container.removeView(pages.get(position).getRootView2());
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page view itself is returned as the key, which is why isViewFromObject compares
            // by identity.
            ViewGroup pageView = pages.get(position).getRootView2();
            container.addView(pageView);
            return pageView;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }

    private View createTabView(int position) {
        // Inflated without a parent; setCustomView then places the view inside the tab.
        View view = LayoutInflater.from(getContext2()).inflate(R.layout.topic_list_tab, null);
        ((ImageView) view.findViewById(R.id.image)).setImageResource(iconResIds[position]);
        ((TextView) view.findViewById(R.id.title)).setText(titleResIds[position]);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.topic_list;
    }
}
