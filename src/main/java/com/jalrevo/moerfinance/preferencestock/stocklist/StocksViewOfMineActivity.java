/*
 * Hosts two StocksListView pages and shows one at a time in contentContainer: one built with
 * stockType 269680642 and account key "1", the other with 269680643 and "2". Two tab labels
 * inflated into the title bar switch pages through onClick, and selectTab marks the active one.
 * showInitialPage picks the starting page from the intent's "stock_of_mine" string extra and
 * passes the "is_trading_day" flag to both pages. The tab views come from initStatusBar and the
 * pages from initViews, so selectTab and showInitialPage need both to have run.
 */
package com.jalrevo.moerfinance.preferencestock.stocklist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

import java.util.ArrayList;

public class StocksViewOfMineActivity extends BaseActivity {
    //免费文章视图
    private StocksListView freeStocksView;
    //收费文章视图
    private StocksListView chargeStocksView;
    //免费和会员
    private TextView freeTab, chargeTab;

    private FrameLayout contentContainer;
    /**
     * Root views of the two pages in tab order: index 0 is the first page and index 1 the second.
     * showInitialPage indexes it directly by tab number.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_ranking;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindRootView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.initView();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, "", "", 0);
        // The tab strip is inflated separately and appended to the title bar's title_tab frame.
        // The frame and both tabs use the activity's click listener.
        FrameLayout title =  (FrameLayout) titleBar.getRootView2().findViewById(R.id.title_tab);
        title.setOnClickListener(getClickListener());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.top_bar_tab_stock_view, null);
        freeTab = ((TextView) view.findViewById(R.id.free));
        freeTab.setOnClickListener(getClickListener());
        chargeTab = ((TextView) view.findViewById(R.id.charge));
        chargeTab.setOnClickListener(getClickListener());

        title.addView(view);
    }

    @Override
    protected void initViews() {
        // setParentView(null) and initView build each page's root view before that root is stored
        // in pageViews below.
        freeStocksView = new StocksListView(getContext(), 269680642, "1");
        freeStocksView.setParentView(null);
        freeStocksView.initView();
        chargeStocksView = new StocksListView(getContext(), 269680643, "2");
        chargeStocksView.setParentView(null);
        chargeStocksView.initView();
        pageViews.add(freeStocksView.getRootView2());
        pageViews.add(chargeStocksView.getRootView2());

        contentContainer = (FrameLayout) findViewById(R.id.content_container);

        RelativeLayout masterTitle = (RelativeLayout) findViewById(R.id.master_title);
        TextView stockView = (TextView) findViewById(R.id.stock_view);
        stockView.setText(R.string.stock_view);
        masterTitle.setVisibility(View.VISIBLE);
        showInitialPage();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.free:
                // Each tab switch empties the container first, so only one page root is attached
                // at a time.
                contentContainer.removeAllViews();
                selectTab(0);
                contentContainer.addView(freeStocksView.getRootView2());
                break;
            case R.id.charge:
                contentContainer.removeAllViews();
                selectTab(1);
                contentContainer.addView(chargeStocksView.getRootView2());
                break;
            case R.id.left:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    public void showInitialPage() {
        int selectedTab = 0;
        try {
            // A missing or non-numeric extra throws here, which leaves tab 0 selected and skips
            // both setTradingDay calls. When the extra parses, the trading-day flag defaults to
            // true if it is absent.
            selectedTab = Integer.parseInt(getIntent().getStringExtra("stock_of_mine"));
            freeStocksView.setTradingDay(getIntent().getBooleanExtra("is_trading_day", true));
            chargeStocksView.setTradingDay(getIntent().getBooleanExtra("is_trading_day", true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentContainer.removeAllViews();
        contentContainer.addView(pageViews.get(selectedTab));
        selectTab(selectedTab);
    }

    // 切换免费/收费标签的选中状态
    public void selectTab(int selectedTab) {
        // 0 selects the first tab, and any other value selects the second.
        freeTab.setSelected(selectedTab == 0);
        chargeTab.setSelected(selectedTab != 0);
    }
}
