/*
 * Hosts a TopicRecommendedGroup in an empty frame layout and forwards tab events to it.
 * Configuration arrives through setters and is copied into the child once, during onInitView.
 * First-load, refresh, load and stock-key calls are passed straight through. A Sized listener
 * handed to the tab bar records the current position and can trigger the child's first load.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.Sized;
import com.jalrevo.moerfinance.mainpage.content.StockTabListener;
import com.jalrevo.moerfinance.mainpage.content.category.filter.CategoryFilter;
import com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended.TopicRecommendedGroup;
import com.jalrevo.moerfinance.mainpage.top.MainPageTopBar.TabOffsetProvider;
import com.jalrevo.moerfinance.mainpage.top.TopBarCallback;

/**
 * Tab container that builds its TopicRecommendedGroup in onInitView. The filter and offset provider
 * must be set before that call, and every method that forwards to topicFragment needs it to have
 * run.
 */
public class HomePageContainerFragment extends BaseViewGroup implements StockTabListener {
    private TopicRecommendedGroup topicFragment;
    private int position;
    private TabOffsetProvider dataSource;
    private CategoryFilter categoryFilter;
    private TopBarCallback tabsCallback;

    public HomePageContainerFragment(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_frame_layout;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        FrameLayout frame = (FrameLayout) getRootView2().findViewById(R.id.content);
        // Each value below is read from the fields at this moment, so setters called later do not
        // reach the child. This includes the callback given to setFollowFragmentListener.
        topicFragment = new TopicRecommendedGroup(getContext2());
        topicFragment.setClickListener(getClickListener());
        topicFragment.setContentCallback(tabsCallback);
        topicFragment.setCategoryFilter(categoryFilter);
        topicFragment.setScrollHelper(dataSource);
        // The child is attached to this container's root before its setUpView runs; only then is
        // its own root added to the content frame.
        topicFragment.attachTo(getRootView2());
        topicFragment.setUpView();
        frame.addView(topicFragment.getRootView2());
    }

    @Override
    public void onFirstLoad() {
        topicFragment.onFirstLoad();
    }

    private final Sized scrollListener = new Sized() {
        @Override
        public void onSizeChanged(View view, int position, int oldPosition) {
            // The position is stored even when it is negative, but a negative value stops
            // processing here.
            HomePageContainerFragment.this.position = position;
            if (HomePageContainerFragment.this.position < 0) {
                return;
            }
            // onFirstLoad runs only when the new position equals the old one. A call through
            // onPositionChanged passes -1 as the old position, so it only records a non-negative
            // position.
            if (HomePageContainerFragment.this.position == oldPosition) {
                onFirstLoad();
            }
        }

        @Override
        public void onPositionChanged(int position) {
            onSizeChanged(null, position, -1);
        }
    };

    public Sized getScrollListener() {
        return scrollListener;
    }

    public void setOffsetProvider(TabOffsetProvider dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Stock index changes are not forwarded to the child.
     */
    @Override
    public void onStockIndex(int index) {

    }

    /**
     * Forwards to refreshHomeTab, whereas loadTopic forwards to refreshCurrent.
     */
    public void refreshTopic() {
        topicFragment.refreshHomeTab();
    }

    public void loadTopic() {
        topicFragment.refreshCurrent();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStockKey(String code) {
        topicFragment.onStockKey(code);
    }

    /**
     * Returns the child group itself, which is null until onInitView has run.
     */
    public TopicRecommendedGroup showLoading() {
        return topicFragment;
    }

    public void setFollowFragmentListener(TopBarCallback tabsCallback) {
        this.tabsCallback = tabsCallback;
    }

    public void setCategoryFilter(CategoryFilter categoryFilter) {
        this.categoryFilter = categoryFilter;
    }
}
