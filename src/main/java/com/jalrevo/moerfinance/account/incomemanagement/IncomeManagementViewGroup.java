/*
 * Builds the income management content: a header holding a MonthlyBillsView above tabs and a
 * ViewPager, all inside a HeaderViewPager. There is one IncomeListViewGroup page per type code.
 * The show/hide income flag is read once from the user status preference and given to the bills
 * view and to every page; later toggles in the bills view reach every page through
 * onShowStatusChanged. Selecting a tab updates currentIndex and tells the header pager which page
 * scrolls. The summary loads only when runTask receives message 268894223; the presenter then
 * calls showSummary.
 */
package com.jalrevo.moerfinance.account.incomemanagement;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.incomemanagement.impl.IncomeListViewGroup;
import com.jalrevo.moerfinance.account.incomemanagement.impl.IncomeSummaryPresenterImpl;
import com.jalrevo.moerfinance.account.incomemanagement.impl.MonthlyBillsView;
import com.jalrevo.moerfinance.account.incomemanagement.model.MonthIncome;
import com.jalrevo.moerfinance.core.income.api.IncomeRepository;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.sp.impl.UserStatusPreference;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.framework.view.headerviewpager.HeaderViewPager;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益管理
 */
public class IncomeManagementViewGroup extends BaseViewGroup<IncomeManagementContract.IncomeSummaryPresenter> implements HeaderViewPager.OnEmptyStatusScrollListener, MonthlyBillsView.ShowStatusListener, IncomeManagementContract.IncomeSummaryView {

    private static final String TAG = "IncomeManagementViewGroup";
    /**
     * Pages are kept in typeCodes order, so an index here is also the pager position, the tab
     * position and currentIndex.
     */
    private final ArrayList<IncomeListViewGroup> pages = new ArrayList<>();
    private MonthlyBillsView monthlyBillsView;
    private HeaderViewPager headerPager;
    private LinearLayout tabContainer;
    private TopIndicatorBar indicatorBar;
    /**
     * This order sets the pages, while typeNames gives the tab titles; both are read by the same
     * index, so the two arrays must stay the same length and order.
     */
    private String[] typeCodes = {OrderTypeCodes.TYPE_ZERO, OrderTypeCodes.TYPE_ONE, OrderTypeCodes.TYPE_SIX, OrderTypeCodes.TYPE_TEN, OrderTypeCodes.TYPE_EIGHTY_NINE};
    /**
     * Field initializers run right after the super constructor returns, so getContext2 must
     * already work at that point.
     */
    private String[] typeNames = getContext2().getResources().getStringArray(R.array.order_list_type);
    private int currentIndex = 0;
    /**
     * Holds only the value read in onInitView; later toggles go straight to the pages and are not
     * stored here.
     */
    private boolean showIncome;

    public IncomeManagementViewGroup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.income_manegement_content_container;
    }

    @Override
    public void initialize() {
        // attachView registers this group, so the presenter's loadSummary result comes back
        // through showSummary.
        presenter = new IncomeSummaryPresenterImpl(new IncomeRepository());
        presenter.attachView(this);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        headerPager = getRootView2().findViewById(R.id.header_view_pager);
        headerPager.setOnEmptyStatusScrollListener(this);
        FrameLayout headerContainer = getRootView2().findViewById(R.id.header_view);
        // The preference is created if it is absent, so the read below and the toggle in
        // MonthlyBillsView, which writes to it, find a non-null object.
        if (PreferencesManager.getInstance().getUserStatusPreference() == null) {
            PreferencesManager.getInstance().setUserStatusPreference(new UserStatusPreference(getContext2()));
        }
        showIncome = PreferencesManager.getInstance().getUserStatusPreference().isIncomeShown();
        monthlyBillsView = new MonthlyBillsView(getContext2());
        // The visibility flag must be set before attachTo, because onInitView of the bills view
        // picks its icon from it.
        monthlyBillsView.setStatusShown(showIncome);
        monthlyBillsView.setShowStatusListener(this);
        monthlyBillsView.attachTo(null);
        monthlyBillsView.setUpView();
        headerContainer.addView(monthlyBillsView.getRootView2());
        // Pages must exist before the adapter is set, because getCount and instantiateItem read
        // the pages list.
        initPages();
        tabContainer = getRootView2().findViewById(R.id.tab_view);
        ViewPager pager = new ViewPager(getContext2());
        pager.setAdapter(pagerAdapter);
        indicatorBar = new TopIndicatorBar(getContext2());
        indicatorBar.setBackgroundResource(R.color.color11);
        indicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        indicatorBar.setPaddingTopAndBottom(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_18));
        indicatorBar.setTextColor(getContext2().getResources().getColor(R.color.color10));
        indicatorBar.setTextSelectedColor(getContext2().getResources().getColor(R.color.color_blue_dark));
        indicatorBar.setTextSize(13);
        indicatorBar.setTabs(typeNames, pager);
        indicatorBar.setIndicatorBarPagerScrollListener(new TopIndicatorBar.IndicatorScrollListener() {
            @Override
            public void onPageSelected(int position) {
                // currentIndex is kept for onEmptyStatusScroll, and the header pager is pointed at
                // the visible list so nested scrolling follows the selected tab.
                currentIndex = position;
                headerPager.setCurrentScrollableContainer(pages.get(currentIndex));
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float fromX, int totalX) {
            }
        });
        tabContainer.addView(indicatorBar);
        View lineView = new View(getContext2());
        lineView.setBackgroundResource(R.color.color12);
        // A full-width divider 1 pixel high sits between the tab bar and the pager.
        tabContainer.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabContainer.addView(pager);
        pager.setCurrentItem(currentIndex);
        indicatorBar.setCurrentIndex(currentIndex);
        // The starting page is given to the header pager here as well as in onPageSelected, so the
        // first page has a scroll container before any tab change.
        headerPager.setCurrentScrollableContainer(pages.get(currentIndex));
    }

    /**
     * Every page gets the same showIncome value and is set up before it is added, so
     * instantiateItem only attaches views that are already built.
     */
    private void initPages() {
        for (String key : typeCodes) {
            IncomeListViewGroup page = new IncomeListViewGroup(getContext2(), key);
            page.setShowIncome(showIncome);
            page.attachTo((ViewGroup) null);
            page.setUpView();
            pages.add(page);
        }
    }

    /**
     * The adapter only hands out the roots of pages built earlier; destroyItem just detaches a
     * root, so the page object and its state stay in pages and the same root can be added again.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup layout = pages.get(position).getRootView2();
            container.addView(layout);
            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        // Subscribes to message 268894223; runTask reloads the summary when the same id
        // arrives.
        list.add(new TimedMessage(268894223, 0));
        return list;
    }

    @Override
    public void runTask(int entity) {
        // Any id other than the one subscribed in getTasks is ignored.
        if (entity == 268894223) {
            presenter.loadSummary();
        }
    }

    @Override
    public void showSummary(MonthIncome month) {
        // A null summary leaves the header showing whatever it showed before.
        if (month != null) {
            monthlyBillsView.bindIncomeData(month);
        }
    }

    @Override
    public void onEmptyStatusScroll() {
        // The header pager is scrolled back to the top only when the current page reports an empty
        // state.
        if (pages.get(currentIndex).isEmptyStatus()) {
            headerPager.scrollToTop();
        }
    }

    @Override
    public void onShowStatusChanged(boolean isShow) {
        // The new visibility is forwarded to all pages, so the header and the lists stay in step.
        if (isShow) {
            showPages();
        } else {
            hidePages();
        }
    }

    private void hidePages() {
        for (IncomeListViewGroup item : pages) {
            item.hideIncome();
        }
    }

    private void showPages() {
        for (IncomeListViewGroup item : pages) {
            item.showIncome();
        }
    }

}
