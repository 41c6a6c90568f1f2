/*
 * Builds the department detail body: a header pager whose top part is a DepartmentHeaderView for
 * the current stock and whose lower part is a DepartmentTabView. The ids come from the constructor
 * and are read when onInitView builds the subviews. updateStock rebuilds only the header when a
 * different, non-empty stock code arrives, leaving the tab view and its scroll wiring untouched.
 * getTabKey exposes the tab view's key so the host can route queries.
 */
package com.jalrevo.moerfinance.stockhero.stockdetail.department;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.headerviewpager.HeaderLayoutViewPager;
import com.jalrevo.moerfinance.framework.view.headerviewpager.ScrollableHelper;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.widget.DepartmentHeaderView;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.widget.DepartmentTabView;

/**
 * 描述：营业部PortraitView
 */
public class SalesStockPortraitView extends BaseViewGroup {

    private String departmentId;
    /**
     * Starts empty with the two-argument constructor and changes only through updateStock.
     */
    private String stockCode;

    private FrameLayout headerContainer;

    private DepartmentHeaderView headerView;
    private DepartmentTabView tabView;

    public SalesStockPortraitView(Context context) {
        super(context);
    }

    /**
     * Both identifiers are stored as given. The fields are only read when the subviews are built
     * in onInitView.
     */
    public SalesStockPortraitView(Context context, String departmentId, String stockCode) {
        this(context);
        this.departmentId = departmentId;
        this.stockCode = stockCode;
    }

    /**
     * This uses an empty stock code.
     */
    public SalesStockPortraitView(Context context, String departmentId) {
        this(context, departmentId, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.sales_stock_portrait_detail;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        HeaderLayoutViewPager viewPager = (HeaderLayoutViewPager) getRootView2().findViewById(R.id.header_view_pager);
        // The top offset is the gap_200 dimension resource, converted to pixels.
        viewPager.setTopOffset(getContext2().getResources().getDimensionPixelOffset(R.dimen.gap_200));
        headerContainer = (FrameLayout) getRootView2().findViewById(R.id.header_view);

        DepartmentHeaderView headerView = this.headerView = new DepartmentHeaderView(getContext2(), departmentId);
        headerView.attachTo((ViewGroup) null);
        // The stock code is set before setUpView so the header is built with it.
        headerView.setStockCode(stockCode);
        headerView.setUpView();
        headerContainer.addView(headerView.getRootView2());

        FrameLayout tabContainer = (FrameLayout) getRootView2().findViewById(R.id.tab_view);
        // The scroll target is cleared before the tab view exists and is set once its containers
        // are available.
        viewPager.setCurrentScrollableContainer(null);
        DepartmentTabView tabView = this.tabView = new DepartmentTabView(getContext2(), departmentId);
        tabView.attachTo(null);
        tabView.setUpView();
        tabContainer.addView(tabView.getRootView2());
        // get(0) requires the tab view to report at least one scrollable container.
        viewPager.setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) tabView.getScrollableContainers().get(0));
    }

    public void updateStock(String stockCode, String departmentId) {
        // Example: with "" stored, an incoming "abc" rebuilds the header; a second "abc", or a
        // null, does nothing.
        if (!TextViewUtils.isEmptyOrNull(stockCode) && !stockCode.equals(this.stockCode)) {
            this.stockCode = stockCode;
            // The old header is discarded rather than updated, and a fresh one is built for the
            // new code.
            headerContainer.removeAllViews();

            // The header is created with the id from the constructor, while the query's
            // departmentId goes to updateStock; this.departmentId itself never changes.
            DepartmentHeaderView headerView = this.headerView = new DepartmentHeaderView(getContext2(), this.departmentId);
            headerView.attachTo((ViewGroup) null);
            headerView.updateStock(stockCode, departmentId);
            headerView.setUpView();
            headerContainer.addView(headerView.getRootView2());
        }
    }

    /**
     * This requires onInitView to have run, because tabView is null before that.
     */
    public String getTabKey() {
        return tabView.getTabKey();
    }
}
