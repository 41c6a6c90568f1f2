/*
 * Hosts the latest-message screen by combining a title bar with a LatestMessageListView.
 * initStatusBar builds the title bar and keeps its right-hand text as subscribeButton. initViews
 * then creates the list view, hands it that button and adds the list's root view to the list_view
 * frame. The button only gets its click handler if initStatusBar has already assigned
 * subscribeButton when initViews runs; otherwise null is passed in.
 */
package com.jalrevo.moerfinance.research.monitoring.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.research.R;

public class LatestMessageListActivity extends BaseActivity {
    private LatestMessageListView messageListView;
    private TextView subscribeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.research_normal_top_bar_listview;
    }

    @Override
    protected void initData() {}

    @Override
    protected void initListeners() {}

    @Override
    protected void initViews() {
        messageListView = new LatestMessageListView(getContext());
        messageListView.attachTo(null);
        // The list view toggles subscription when this button is clicked and later restyles it to
        // match the server's subscribed flag.
        messageListView.bindSubscribeView(subscribeButton);
        messageListView.setUpView();
        ((FrameLayout)findViewById(R.id.list_view)).addView(messageListView.getRootView2());
    }

    @Override
    protected void onErrorCode(int error) {}

    @Override
    public void onClick(View view) {
        // Only the title bar's left (back) item is handled; every other click is ignored.
        if (view.getId() == R.id.left) {
            finish();
        }
    }

    @Override
    public void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(this.getClickListener());
        titleBar.initialize();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.latest_message, R.string.subscribe_to_news, 0);
        titleBar.showDivider();
        setupStatusBar(titleBar.getRootView2());
        // Kept so initViews can pass the same TextView to the list view as its subscribe toggle.
        subscribeButton = titleBar.getRightText();
        subscribeButton.setTextColor(getResources().getColor(R.color.color_2576a5));
    }

    @Override
    protected View createContentView() {
        return null;
    }
}
