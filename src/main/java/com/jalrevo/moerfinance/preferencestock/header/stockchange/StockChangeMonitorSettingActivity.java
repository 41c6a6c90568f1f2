/*
 * Hosts the stock change monitor settings screen. initStatusBar builds a title bar over the
 * top_bar view, and initViews builds a StockChangeMonitorView in code and places its root in the
 * content_container frame. Loading and saving are left to that view.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockchange;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class StockChangeMonitorSettingActivity extends BaseActivity {

    private TitleBar titleBar;

    @Override
    protected void initStatusBar() {
        titleBar = new TitleBar(getContext());
        titleBar.bindTopBar(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.stock_change_monitor_setting, 0, 0);
        titleBar.setTextColors(R.color.text_black, R.color.text_black, 0);
        titleBar.showDivider();
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_change_monitor_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        // setUpView runs before getRootView2 is read, and attachTo receives null, so the root is
        // placed only by the addView call below.
        StockChangeMonitorView stockChangeMonitorView = new StockChangeMonitorView(getContext());
        stockChangeMonitorView.attachTo(null);
        stockChangeMonitorView.setUpView();
        FrameLayout container = findViewById(R.id.content_container);
        container.addView(stockChangeMonitorView.getRootView2());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    public void onClick(View v) {
        // Only clicks on the view with id left finish the activity; any other id is ignored.
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }
}
