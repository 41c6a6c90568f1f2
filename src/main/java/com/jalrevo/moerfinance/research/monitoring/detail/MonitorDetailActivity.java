/*
 * Shows the price-gain detail for one commodity chosen by the caller. shouldContinueLaunch reads
 * the name, id and code extras under the MonitorConstants keys and returns true whether or not
 * they are present; a missing one stays null. initViews builds a CommodityPriceGainDetailFragment,
 * passes it the id as category, the code as period and, after setUpView, the name as kline type.
 * It then adds the fragment's root into the list_view container. The title bar shows the commodity
 * name.
 */
package com.jalrevo.moerfinance.research.monitoring.detail;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.research.monitoring.MonitorConstants;
import com.jalrevo.research.R;

public class MonitorDetailActivity extends BaseActivity {

    private CommodityPriceGainDetailFragment monitorView;
    private String commodityName;
    private String commodityId;
    private String commodityCode;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.research_normal_top_bar_listview;
    }

    @Override
    protected boolean shouldContinueLaunch() {
        commodityName = getIntent().getStringExtra(MonitorConstants.COMMODITY_NAME_KEY);
        commodityId = getIntent().getStringExtra(MonitorConstants.COMMODITY_ID_KEY);
        commodityCode = getIntent().getStringExtra(MonitorConstants.COMMODITY_CODE_KEY);
        // The stored extras are read later by initViews and initStatusBar.
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        monitorView = new CommodityPriceGainDetailFragment(getContext());
        monitorView.setCategory(commodityId);
        monitorView.setPeriod(commodityCode);
        monitorView.attachTo(null);
        monitorView.setUpView();
        monitorView.setKlineType(commodityName);
        FrameLayout content = (FrameLayout) findViewById(R.id.list_view);
        // The container is cast to FrameLayout, so list_view must be one in the layout.
        content.addView(monitorView.getRootView2());
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initStatusBar() {
        TitleBar mTitleBar = new TitleBar(getContext());
        mTitleBar.bindView(findViewById(R.id.top_bar));
        mTitleBar.setClickListener(getClickListener());
        mTitleBar.setUpView();
        mTitleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.commodity_price_surveillance,
                R.string.common_null, 0);
        mTitleBar.showDivider();
        // This replaces the title string set just above with the commodity name.
        mTitleBar.setTitle(commodityName);
    }
}
