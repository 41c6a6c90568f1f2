/*
 * Hosts the commodity price monitoring screen. initViews builds a MonitorView, attaches it with no
 * parent, sets it up and adds its root into the list_view container. initStatusBar wires a
 * TitleBar whose clicks come back to onClick, where the left button finishes the activity. refresh
 * forwards to the view's loadData, so it needs initViews to have run first.
 */
package com.jalrevo.moerfinance.research.monitoring;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.core.account.AccountManager.AccountListener;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.research.R;

public class CommodityMonitorActivity extends BaseActivity implements AccountListener {

    private MonitorView monitorView;

    public void onPageLoaded() {

    }

    @Override
    public void onClick(View v) {
        // Only the left title-bar button is handled; clicks with any other id are ignored.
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
    protected void initData() {
    }

    @Override
    protected void initViews() {
        monitorView = new MonitorView(getContext());
        monitorView.attachTo(null);
        monitorView.setUpView();
        // The container is cast to FrameLayout, so the layout must declare list_view as one or
        // this cast throws.
        FrameLayout content = (FrameLayout) findViewById(R.id.list_view);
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
        // The title bar's root is read only after setUpView and setupTitleBarResources have run on
        // it.
        setupStatusBar(mTitleBar.getRootView2());
    }

    public void refresh() {
        // monitorView is assigned only in initViews, so calling refresh earlier would dereference
        // null.
        monitorView.loadData();
    }
}
