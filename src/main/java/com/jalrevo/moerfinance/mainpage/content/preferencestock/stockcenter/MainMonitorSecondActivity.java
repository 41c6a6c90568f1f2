/*
 * Hosts the two monitor lists as pages of a ViewPager, with a TabLayout whose tabs use custom
 * views. Both pages are built and start loading when listeners are set up, before either one is
 * shown. Page changes update the current page and position. The refresh button reloads the current
 * page, and page changes and refreshes log a stat event chosen by position. An intent flag opens
 * the second page first.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.search.adapter.CenterStockPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainMonitorSecondActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Index 0 is the big-order page and index 1 is the fund page. This order matches titles and
     * the custom tab views.
     */
    private List<BaseViewGroup> fragments;
    private BaseViewGroup currentFragment;
    /**
     * Tab titles in the same order as fragments.
     */
    private String[] titles = new String[]{"大单监控", "资金监控"};
    private CenterStockPageAdapter pageAdapter;
    private View bigMonitorTab;
    private View funMonitorTab;
    /**
     * Updated only by onPageSelected. recordPageView uses it to pick the stat event.
     */
    private int currentPosition = 0;

    @Override
    protected void initStatusBar() {
        setupStatusBar(findViewById(R.id.toolbar));
    }

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.content_view_pager);
        findViewById(R.id.refresh).setOnClickListener(this);
        findViewById(R.id.left).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Each page is attached, set up and then given its type. runTask starts the request at
        // once, so both lists load even if the second page is never opened.
        BigMonitorPageView bigPage = new BigMonitorPageView(getContext());
        bigPage.attachTo(null);
        bigPage.setUpView();
        bigPage.runTask(BigMonitorPageView.TYPE_BIG);

        BigMonitorPageView funPage = new BigMonitorPageView(getContext());
        funPage.attachTo(null);
        funPage.setUpView();
        funPage.runTask(BigMonitorPageView.TYPE_FUND);


        fragments = new ArrayList<>();
        fragments.add(bigPage);
        fragments.add(funPage);
        currentFragment = fragments.get(0);

        pageAdapter = new CenterStockPageAdapter(titles, fragments);
        viewPager.setAdapter(pageAdapter);
        // This creates one tab per adapter page. It must run before setupTabs, which fetches those
        // tabs with getTabAt.
        tabLayout.setupWithViewPager(viewPager);

        bigMonitorTab = View.inflate(getContext(), R.layout.tab_big_monitor, null);
        funMonitorTab = View.inflate(getContext(), R.layout.tab_fun_monitor, null);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the position and the current page in step with the pager, so a later
                // refresh reloads the page on screen.
                setCurrentPosition(i);
                currentFragment = fragments.get(i);
                recordPageView();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With "main_monitor_type" true, setupTabs receives 1 and the fund page opens first;
        // otherwise it receives 0.
        setupTabs(getIntent().getBooleanExtra("main_monitor_type", false) ? 1 : 0);
    }

    private void setupTabs(int tabPosition) {
        // Tab 0 gets the big-order view and every later tab gets the fund view.
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (i == 0) {
                tab.setCustomView(bigMonitorTab);
            } else {
                tab.setCustomView(funMonitorTab);
            }
        }
        selectInitialTab();
        // Only the custom view matching tabPosition is marked selected: 0 selects the big view,
        // and any other value selects the fund view.
        bigMonitorTab.setSelected(tabPosition == 0);
        funMonitorTab.setSelected(tabPosition != 0);
    }

    public void selectInitialTab() {
        if (getIntent().getBooleanExtra("main_monitor_type", false)) {
            // With two pages, count - 1 is 1, the fund page. This is the same flag setupTabs
            // reads.
            viewPager.setCurrentItem(pageAdapter.getCount() - 1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh:
                // Refresh goes through reload, which scrolls the page to the top and
                // reloads its data.
                currentFragment.reload(View.VISIBLE);
                // The event follows currentPosition, so a refresh on the fund page logs
                // FUND_MONITOR.
                recordPageView();
                break;
            case R.id.left:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_monitor_second_view;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onErrorCode(int code) {

    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    private void recordPageView() {
        if (currentPosition == 0) {
            StatisticsUtils.onEvent(getContext(), StatCodes.BIG_MONITOR);
        } else {
            StatisticsUtils.onEvent(getContext(), StatCodes.FUND_MONITOR);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIG_MONITOR is logged on creation even when the intent opens the fund page.
        StatisticsUtils.onEvent(getContext(), StatCodes.BIG_MONITOR);
    }

}
