/*
 * Builds a horizontally scrolling tab strip tied to a ViewPager. onInitView creates and styles a
 * TopIndicatorBar. setTabs then resets that bar with titles and the pager and puts it in the
 * scroll view. EventBus topic events afterwards update the pager link, select or unselect tabs, or
 * retitle a tab on the main thread. setScrollListener must be called before onInitView, and
 * setTabs after it. getIndicatorCenter gives a tab's horizontal centre.
 */
package com.jalrevo.moerfinance.mainpage.top;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended.event.TopicRecommendEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Top bar holding a horizontally scrolling tab indicator. It listens on the default EventBus only
 * between attachTo and onViewDetached.
 */
public class OperationsRecommendedTopView extends BaseViewGroup {

    private static final String TAG = "OperationsRecommendedTop";
    private HorizontalScrollView tabScrollView;
    private TopIndicatorBar indicatorBar;
    private TopIndicatorBar.IndicatorScrollListener scrollListener;
    /**
     * Stored by setTabs; until it is set, onTopicListUpdated skips its update.
     */
    private ViewPager viewPager;

    public OperationsRecommendedTopView(Context context) {
        super(context);
    }

    public void setTabs(String[] tabs, ViewPager viewPager, TopIndicatorBar.TabChangeListener listener) {
        // setTabs can run more than once, and the same indicatorBar instance is reused each time.
        this.viewPager = viewPager;
        indicatorBar.reset();
        // A null listener keeps whatever listener the bar already had.
        if (listener != null) {
            indicatorBar.setTabChangeListener(listener);
        }
        indicatorBar.setTabs(tabs, viewPager);
        // The bar's old parent is cleared before it is added again. Otherwise a repeated call
        // would add a view that already has a parent, and HorizontalScrollView accepts only one
        // child.
        tabScrollView.removeAllViews();
        tabScrollView.addView(indicatorBar);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        tabScrollView = (HorizontalScrollView) getRootView2().findViewById(R.id.top_indicator_bar);
        indicatorBar = new TopIndicatorBar(getContext2());
        indicatorBar.setId(R.id.indicator_bar);
        indicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        indicatorBar.setLastPaddingRight(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_29));
        indicatorBar.setFirstPaddingLeft(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_4));
        indicatorBar.setPaddingLeftAndRight(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_9));
        indicatorBar.setPaddingTopAndBottom(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_5));
        indicatorBar.setLineScaleLeftAndRight(0.35f);
        // The (int) cast truncates the getDimension value, while getDimensionPixelSize rounds, so
        // these sizes can differ by a pixel.
        indicatorBar.setLineMarginBottom((int) getContext2().getResources().getDimension(R.dimen.gap_5));
        indicatorBar.setLineStrokeWidth(getContext2().getResources().getDimension(R.dimen.gap_3));
        // Passes scrollListener as it is at this moment; a listener set later through
        // setScrollListener never reaches this bar.
        indicatorBar.setIndicatorBarPagerScrollListener(scrollListener);
    }

    public float getIndicatorCenter(int index) {
        // Example: a tab with left 100 and width 61 gives 100 + 30.5 = 130.5, because the halving
        // is done in float.
        return indicatorBar.getTabLeft(index) + indicatorBar.getTabWidth(index) / 2.0f;
    }

    public void setScrollListener(TopIndicatorBar.IndicatorScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.operations_recommended_top;
    }

    @Override
    public void attachTo(ViewGroup view) {
        super.attachTo(view);
        // EventBus throws when an object registers twice, so a repeated attachTo is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewDetached(View view) {
        super.onViewDetached(view);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        list.add(new TimedMessage(269680665, 0));
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicListUpdated(TopicRecommendEvent.TopicListUpdated event) {
        // Events that arrive before setTabs has stored a pager are dropped.
        if (event != null && viewPager != null) {
            indicatorBar.updatePager(viewPager, event.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicSelectionChanged(TopicRecommendEvent.TopicSelectionChanged event) {
        if (event != null) {
            // The event's flag decides whether the tab at its position is selected or unselected.
            if (event.isSelected()) {
                indicatorBar.selectTab(event.getPosition());
            } else {
                indicatorBar.unselectTab(event.getPosition());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicTabsChanged(TopicRecommendEvent.TopicTabsChanged event) {
        if (event != null) {
            // Retitles one tab in place, passing the event's title and extra on to the bar.
            indicatorBar.updateTab(event.getPosition(), event.getTitle(), event.getExtra());
        }
    }
}
