/*
 * Hosts the newsflash list as a full screen under a title bar. shouldContinueLaunch reads the
 * optional externalId extra, initStatusBar builds the title bar inside the layout's top bar, and
 * initViews creates the list fragment with that id and adds its root view to the content frame.
 * The list must be created before refreshData, onResume or onPause reach it, because each of them
 * calls it directly. New-item notifications are scheduled only between onResume and onPause.
 */
package com.jalrevo.moerfinance.newsflash;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.framework.BasePluginActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.newsflash.R;

/**
 * 快讯列表页
 */


public class NewsflashListActivity extends BasePluginActivity {
    protected static final String TAG = "NewsflashListActivity";
    private NewsflashListFragment listView;
    private String externalId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_with_top_bar;
    }

    @Override
    protected View createContentView() {
        // Returns no separate content view, because the screen comes from getLayoutId and the list
        // is added to its content frame in initViews.
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Reads externalId here, ahead of initViews, so the fragment receives it when it is built.
        // If the extra is absent, the value is null.
        externalId = getIntent().getStringExtra("externalId");
        return super.shouldContinueLaunch();
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(getWindow().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        // The cast requires this activity to be a Refreshable at runtime, otherwise it throws
        // ClassCastException. A tap on the title then reaches refreshData.
        titleBar.setTitleClickListener((Refreshable) this);
        titleBar.setUpView();
        String backIcon = getString(R.string.back);
        int backIconDrawable = R.drawable.back;
        String leftAction = getString(R.string.newsflash_detail_title);
        titleBar.setupTitleBarWithoutSecond(backIcon, backIconDrawable, leftAction, "", 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        listView = new NewsflashListFragment(getContext(), externalId);
        // Attached with no parent and set up first, so that getRootView2 has a view to style and
        // add to the frame.
        listView.attachTo(null);
        listView.setUpView();
        listView.getRootView2().setBackgroundResource(R.color.color11);
        ((FrameLayout) findViewById(R.id.content)).addView(listView.getRootView2());
    }

    @Override
    public void refreshData() {
        listView.refresh();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left item, the back action, is handled here, and it closes the
        // screen.
        if (v.getId() == R.id.left) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notifications are scheduled here and cancelled in onPause, so they run only while the
        // list is in the foreground.
        listView.scheduleNotification();
    }

    @Override
    protected void onPause() {
        super.onPause();
        listView.cancelNotification();
    }
}
