/*
 * Shows the user's stock views under two tabs, free and charge, inside the income ranking layout.
 * initTitleBar puts the two tab labels in the title bar's tab slot, and initContent builds both
 * pages at once, keeps their views in pageViews with free at index 0 and charge at index 1, and
 * shows the page named by the stock_of_mine extra. After that, tab clicks swap the single page in
 * the content frame and selectTab marks the matching label.
 */
package com.jalrevo.moerfinance.mainpage.content.operationsrecommended;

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

    private static String freeTabKey = "1";
    private static String chargeTabKey = "2";

    private FrameLayout contentContainer;
    private FrameLayout titleTabContainer;
    private RelativeLayout masterTitleBar;
    private TextView freeTabView,chargeTabView,stockViewTitle;
    /**
     * Order matters: positions 0 and 1 are the indexes used by showStockOfMinePage and selectTab.
     */
    private ArrayList<View> pageViews = new ArrayList<>();
    private StockOfMinePage freeTabFragment,chargeTabFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_ranking;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.attachTo(findViewById(R.id.top_bar));
        titleBar.setClickListener(getOnClickListener());
        titleBar.initialize();
        titleBar.setTitleItems(getString(R.string.back), R.drawable.back, "", "", 0);
        titleTabContainer = (FrameLayout) titleBar.getView().findViewById(R.id.title_tab);
        titleTabContainer.setOnClickListener(getOnClickListener());

        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.top_bar_tab_stock_view, null);
        freeTabView = (TextView) tabView.findViewById(R.id.free);
        freeTabView.setOnClickListener(getOnClickListener());
        chargeTabView = (TextView) tabView.findViewById(R.id.charge);
        chargeTabView.setOnClickListener(getOnClickListener());
        titleTabContainer.addView(tabView);
    }

    @Override
    protected void initContent() {
        freeTabFragment = new StockOfMinePage(getContext(), 1078198274, freeTabKey);
        freeTabFragment.createView(null);
        freeTabFragment.initialize();
        chargeTabFragment = new StockOfMinePage(getContext(), 1078198275, chargeTabKey);
        chargeTabFragment.createView(null);
        chargeTabFragment.initialize();

        pageViews.add(freeTabFragment.getView());
        pageViews.add(chargeTabFragment.getView());

        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        masterTitleBar = (RelativeLayout) findViewById(R.id.master_title);
        stockViewTitle = (TextView) findViewById(R.id.stock_view);
        stockViewTitle.setText(R.string.stock_view);
        masterTitleBar.setVisibility(View.VISIBLE);

        // Runs last because it needs the content frame and both pages set up above.
        showStockOfMinePage();
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onFirstShow() {

    }

    @Override
    protected void onStateChanged(int newState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.free:
                // The frame holds one page at a time; clearing it first also detaches the page,
                // since adding a view that still has a parent throws IllegalStateException.
                contentContainer.removeAllViews();
                selectTab(0);
                contentContainer.addView(freeTabFragment.getView());
                break;
            case R.id.charge:
                contentContainer.removeAllViews();
                selectTab(1);
                contentContainer.addView(chargeTabFragment.getView());
                break;
        }
    }

    public void showStockOfMinePage() {
        int index = 0;
        try {
            // A missing or non-numeric extra leaves index 0 and, because the throw comes first,
            // skips both setTradingDay calls. A value other than 0 or 1 passes here but makes
            // pageViews.get throw outside the try.
            index = Integer.parseInt(getIntent().getStringExtra("stock_of_mine"));
            freeTabFragment.setTradingDay(getIntent().getBooleanExtra("is_trading_day",true));//如果获取不到是否为交易日的参数,则默认已交易日进行请求数据
            chargeTabFragment.setTradingDay(getIntent().getBooleanExtra("is_trading_day",true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentContainer.removeAllViews();
        contentContainer.addView(pageViews.get(index));
        selectTab(index);
    }

    public void selectTab(int index) {
        // Any nonzero index selects the charge tab, so each call leaves exactly one label
        // selected.
        freeTabView.setSelected(index == 0);
        chargeTabView.setSelected(index != 0);
    }

}
