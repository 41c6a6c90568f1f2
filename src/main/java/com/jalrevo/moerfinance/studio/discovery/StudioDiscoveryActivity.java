/*
 * Shows a studio discovery list inside this screen's content container, under a title bar whose
 * left button closes the screen and whose right button opens search. initViews builds a
 * DiscoveryListView, gives it the start index from the "index_key" extra and adds its root view to
 * the container.
 */
package com.jalrevo.moerfinance.studio.discovery;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

/**
 * 工作室发现
 */
public class StudioDiscoveryActivity extends BaseActivity {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // The search screen is reached through the ARouter path "/search/Search", not
                // through a direct Intent.
                ARouter.getInstance().build("/search/Search").navigation(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        // The title bar is given this activity as its Refreshable.
        titleBar.setRefreshable((Refreshable) this);
        titleBar.setUpView();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back,
                getString(R.string.studio_discovery), "", R.drawable.search);
    }

    @Override
    protected void initViews() {
        DiscoveryListView discoveryListView = new DiscoveryListView(getContext());
        discoveryListView.attachTo(null);
        // Without the "index_key" extra, the list starts at index 0.
        discoveryListView.setIndex(getIntent().getIntExtra("index_key", 0));
        // In this framework setUpView finishes setting up the view after attachTo and setIndex.
        // Only then is the root view added to the container.
        discoveryListView.setUpView();
        ((FrameLayout) findViewById(R.id.content_container)).addView(discoveryListView.getRootView2());
    }

    @Override
    protected void onErrorCode(int resultCode) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        // initStatusBar and initViews look up top_bar and content_container in this layout.
        return R.layout.activity_answer_main_list;
    }

    @Override
    protected View createContentView() {
        return null;
    }
}
