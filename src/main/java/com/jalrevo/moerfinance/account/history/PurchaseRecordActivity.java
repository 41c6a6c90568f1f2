/*
 * Shows a purchase-history screen: a header with the monthly-service list above a ViewPager of
 * order-list pages, one per entry of tabKeys, with a TopIndicatorBar tab strip. initViews builds
 * the header and every page up front, and the adapter only attaches and detaches their prebuilt
 * root views. currentIndex follows the selected tab and decides which page the header pager
 * scrolls and which page receives the purchase_status toggle. onResume reloads all lists when the
 * current page reports a paid order or the header reports a renewal.
 */
package com.jalrevo.moerfinance.account.history;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.history.service.MonthlyServiceFragment;
import com.jalrevo.moerfinance.account.history.service.PurchaseRecordListView;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.framework.view.headerviewpager.HeaderViewPager;

import java.util.ArrayList;

public class PurchaseRecordActivity extends BaseActivity {

    /**
     * Filled once by initTabs and kept for the activity's life; pager position i holds the page
     * built from tabKeys[i].
     */
    private final ArrayList<PurchaseRecordListView> tabPages = new ArrayList<>();
    private HeaderViewPager headerPager;


    // Order type key passed to each tab page
    private String[] tabKeys = {"0", "1", "2", "3"};

    private int currentIndex = 0;
    private TopIndicatorBar indicatorBar;
    private ViewPager viewPager;
    private TextView purchaseStatus;
    private MonthlyServiceFragment monthlyService;

    /**
     * Starts true, seeds every page at construction, and afterwards is pushed only to the page at
     * currentIndex.
     */
    private boolean statusSelected = true;

    /**
     * Pages exist before the pager asks for them, so instantiateItem just attaches a page's root
     * view and returns that view as the page key, which is why isViewFromObject compares by
     * identity. destroyItem detaches the view while the page object stays in tabPages for reuse.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return tabPages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup view = tabPages.get(position).getRootView2();
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };


    /**
     * A view with id left closes the screen; purchase_status flips the shared toggle and applies
     * it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.left == id) {
            finish();
        } else if (R.id.purchase_status == id) {
            statusSelected = !statusSelected;
            refreshStatus();
        }
    }

    /**
     * Updates only the visible page; other pages catch up when selected, because onPageSelected
     * calls this again.
     */
    private void refreshStatus() {
        purchaseStatus.setSelected(statusSelected);
        tabPages.get(currentIndex).setSelling(statusSelected);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_record;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setTitleClickListener(this);
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.buy_history, 0, 0);
        titleBar.showDivider();
        setupStatusBar(titleBar.getRootView2());
    }

    /**
     * Order matters: initTabs must fill tabPages before the adapter is set and before
     * tabPages.get(currentIndex) is read below, or getCount would report no pages and the lookup
     * would fail.
     */
    @Override
    protected void initViews() {
        String[] tabNames = getResources().getStringArray(R.array.purchase_record_tabs);
        FrameLayout headerLayout = (FrameLayout) findViewById(R.id.header_view);
        monthlyService = new MonthlyServiceFragment(this);
        monthlyService.attachTo(null);
        monthlyService.setUpView();
        purchaseStatus = (TextView) findViewById(R.id.purchase_status);
        purchaseStatus.setSelected(statusSelected);
        purchaseStatus.setOnClickListener(getClickListener());
        initTabs();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        headerPager = (HeaderViewPager) findViewById(R.id.header_view_pager);
        indicatorBar = (TopIndicatorBar) findViewById(R.id.indicator_bar);

        indicatorBar.setBackgroundResource(R.color.color11);
        indicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        indicatorBar.setTextColor(getResources().getColor(R.color.color10));
        indicatorBar.setTextSelectedColor(getResources().getColor(R.color.color_blue_dark));
        indicatorBar.setTextSize(15);
        indicatorBar.setTabs(tabNames, viewPager);
        indicatorBar.setIndicatorBarPagerScrollListener(new TopIndicatorBar.IndicatorScrollListener() {
            @Override
            public void onPageScrolled(int position, float fraction, int fractionPixels) {
                // do nothing
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, selecting the third tab sets currentIndex to 2, makes
                // tabPages.get(2) the header pager's scroll target and hands it the current toggle
                // state.
                currentIndex = position;
                headerPager.setCurrentScrollableContainer(tabPages.get(currentIndex));
                refreshStatus();
            }

        });

        headerLayout.addView(monthlyService.getRootView2());
        // The pager, the tab strip and the header pager all start on currentIndex so the three
        // agree.
        viewPager.setCurrentItem(currentIndex);
        indicatorBar.setCurrentIndex(currentIndex);
        headerPager.setCurrentScrollableContainer(tabPages.get(currentIndex));
    }

    /**
     * One page per key, in tabKeys order, each created detached with the current toggle state.
     */
    private void initTabs() {
        for (String status : tabKeys) {
            PurchaseRecordListView tabPage = new PurchaseRecordListView(this, status, statusSelected);
            tabPage.attachTo((ViewGroup) null);
            tabPage.setUpView();
            tabPages.add(tabPage);
        }
    }

    /**
     * Only the current page's paid flag is checked and cleared. When it or the header's flag is
     * set, every page and the header list are reloaded and the header pager scrolls to the top
     * before both flags are reset, so later resumes do nothing until a new payment or renewal.
     */
    @Override
    protected void onResume() {
        if (tabPages.get(currentIndex).isOrderPaid() || monthlyService.isRefreshNeeded()) {
            for(PurchaseRecordListView tabPage : tabPages) {
                tabPage.refreshOrders();
            }
            monthlyService.refresh();
            headerPager.scrollToTop();
            tabPages.get(currentIndex).setOrderPaid(false);
            monthlyService.setRefreshNeeded(false);
        }
        super.onResume();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int code) {

    }
}
