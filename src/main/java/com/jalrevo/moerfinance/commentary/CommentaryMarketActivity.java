/*
 * Two-page screen: a forecast view and a market list are each built with no parent, held in the
 * pages list and shown by a ViewPager under a TabIndicator. The intent extra market_status chooses
 * the subtitle text, and commentary_index chooses the starting page. The right top-bar button
 * opens the forecast rules. Results coming back with request code 260 reload the forecast, and
 * those with request code 1 reload the market list. The pager adapter returns the prebuilt views,
 * so both pages exist before any paging.
 */
package com.jalrevo.moerfinance.commentary;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.commentary.market.MarketForecastRuleActivity;
import com.jalrevo.moerfinance.commentary.market.MarketForecastView;
import com.jalrevo.moerfinance.commentary.market.MarketListView;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TabIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 大盘预测
 */
public class CommentaryMarketActivity extends BaseActivity {


    /**
     * Indexed by market_status parsed as an int, so statuses map to indexes 0 to 3; when there is
     * no status, the last entry (index 3) is used.
     */
    private int[] tabTitles = new int[]{R.string.market_rest, R.string.market_transactions, R.string.market_close, R.string.market_not_open};

    private ViewPager viewPager = null;
    private TabIndicator indicator;

    private MarketListView marketView;
    private MarketForecastView forecastView;

    private TextView subTitle;

    /**
     * Read once in parseIntent; it is null when the extra is absent.
     */
    private String marketStatus;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // 进入规则
                startActivity(new Intent(getContext(), MarketForecastRuleActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commentary_market;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        // The top bar here is wired straight from the layout rather than through TopBarView, and
        // both the left and right buttons go to onClick.
        subTitle = (TextView) findViewById(R.id.sub_title);
        findViewById(R.id.left).setOnClickListener(getClickListener());
        findViewById(R.id.right).setOnClickListener(getClickListener());
    }

    @Override
    protected boolean parseIntent() {

        marketStatus = getIntent().getStringExtra("market_status");
        return true;
    }

    @Override
    protected void initViews() {
        marketView = new MarketListView(getContext());
        marketView.setParent(null);
        marketView.init();

        forecastView = new MarketForecastView(getContext());
        forecastView.setParent(null);
        forecastView.init();

        // Page order matters: index 0 is the forecast and index 1 the market list, and the tab
        // labels below are given in the same order.
        pages.add(forecastView.getView());
        pages.add(marketView.getView());


        viewPager = new ViewPager(getContext());
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TabIndicator(getContext());
        indicator.setGravity(Gravity.CENTER_VERTICAL);
        indicator.setBackgroundColor(getContext().getResources().getColor(R.color.color14));
        indicator.setTabs(new int[]{R.string.all_dynamic, R.string.market}, viewPager);

        viewPager.setAdapter(pagerAdapter);

        FrameLayout indicatorContent = (FrameLayout) findViewById(R.id.top_indicator_bar);
        indicatorContent.addView(indicator);

        FrameLayout container = (FrameLayout) findViewById(R.id.content);
        container.addView(viewPager, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCurrentTab();
    }

    private void setCurrentTab() {
        int index = 0;
        // A missing or non-numeric commentary_index makes parseInt throw; the exception is caught
        // and printed, and the pager stays on page 0. For example, "1" opens the market list.
        try {
            index = Integer.parseInt(getIntent().getStringExtra("commentary_index"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.viewPager.setCurrentItem(index);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData() {
        // An empty status shows the market_not_open text with no time filled in.
        if (StringUtils.isEmpty(marketStatus)) {
            subTitle.setText(tabTitles[tabTitles.length - 1]);
        } else {
            // The status picks the format template, for example "2" picks market_close. The
            // template is filled with the current time as month-day and hour:minute, using HH on a
            // 24-hour device and hh otherwise.
            subTitle.setText(String.format(getString(tabTitles[Integer.parseInt(marketStatus)]), new SimpleDateFormat(DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "MM-dd  HH:mm" : "MM-dd  hh:mm", new Date()).toString(), Locale.CHINA).format(new Date())));
        }
    }

    @Override
    protected void onTaskProgress(int progress) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 260 reloads the forecast, after checking that the view exists; code 1 reloads the
        // market list.
        if(requestCode == 260 && resultCode == Activity.RESULT_OK && forecastView != null) {
            forecastView.reloadForecast();
        }
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            marketView.reloadList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume is passed on to the forecast page once it exists; the market list gets no such
        // call.
        if(forecastView != null) {
            forecastView.onResume();
        }
    }

    /**
     * Filled once in initViews; the adapter's count and items come straight from it.
     */
    private final ArrayList<View> pages = new ArrayList<>();

    private final PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view from the pager but keeps it in pages, so instantiateItem can
            // add it again later.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, and isViewFromObject matches that key
            // by identity.
            View v = pages.get(position);
            container.addView(v);
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };
}
