/*
 * A view group, not an Android Fragment, that puts a MasterStockViewGroup ranking inside a
 * HeaderViewPager. It keeps the pager's scrollable container set to the ranking's current page.
 * setUpView builds the ranking group and sets the first container, and onPageChanged updates the
 * container after each page change. attachTo reports a shown event every time it is called.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.headerviewpager.HeaderViewPager;
import com.jalrevo.moerfinance.framework.view.headerviewpager.scroll.ScrollableContainer;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.ranking.MasterStockViewGroup;

public class MasterAndStockFragment extends BaseViewGroup implements MasterStockViewGroup.OnPageChangedListener {

    private static final String TAG = "MasterAndStock";
    /**
     * The tab type string from the activity, passed on to the ranking group.
     */
    private String stockType;
    private HeaderViewPager headerViewPager;
    private FrameLayout tabView;

    @Override
    public int getLayoutId() {
        return R.layout.master_and_stock;
    }

    public MasterAndStockFragment(Context context, String stockType) {
        super(context);
        this.stockType = stockType;
    }

    /**
     * super.setUpView runs first so that getRootView2 can be searched. The ranking group is
     * attached with no parent, set up, and registered as a page listener before its root is added.
     * The initial container is set to its current page, so header scrolling works before any page
     * change.
     */
    @Override
    public void setUpView() {
        super.setUpView();
        headerViewPager = getRootView2().findViewById(R.id.header_view_pager);
        tabView = getRootView2().findViewById(R.id.tab_view);
        MasterStockViewGroup rankingViewGroup = new MasterStockViewGroup(getContext2(), stockType);
        rankingViewGroup.attachTo(null);
        rankingViewGroup.setUpView();
        rankingViewGroup.setOnPageChangedListener(this);
        headerViewPager.addView(rankingViewGroup.getRootView2());
        headerViewPager.setCurrentScrollableContainer(rankingViewGroup.getCurrentPage());
    }

    /**
     * Called by the ranking group with the newly shown page's container.
     */
    @Override
    public void onPageChanged(ScrollableContainer scrollableContainer) {
        headerViewPager.setCurrentScrollableContainer(scrollableContainer);
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    /**
     * The event is reported on each call; the activity calls this once per view group.
     */
    @Override
    public void attachTo(ViewGroup view) {
        super.attachTo(view);
        StatisticsUtils.onEvent(getContext2(), StatCodes.MASTER_AND_STOCK_SHOWN);
    }

}
