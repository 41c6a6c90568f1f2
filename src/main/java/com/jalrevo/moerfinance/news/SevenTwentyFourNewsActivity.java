/*
 * Hosts the 7×24 flash-news list. initStatusBar sets up a title bar with a back button and a fixed
 * title, and initViews binds a SevenTwentyFourNewsView to the layout's content frame. Clicks from
 * both the bar and the list reach onClick, where only the back button is handled, and it finishes
 * the activity.
 */
package com.jalrevo.moerfinance.news;

import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 7*24小时快讯
 */
public class SevenTwentyFourNewsActivity extends BaseActivity {

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(this.findViewById(R.id.top_bar));
        titleBar.setClickListener(this.getClickListener());
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.seven_twenty_four_news, 0, 0);
        this.setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        SevenTwentyFourNewsView sevenTwentyFourNewsView = new SevenTwentyFourNewsView(this.getContext());
        sevenTwentyFourNewsView.setClickListener(this.getClickListener());
        // The list is bound to the existing content frame; its onInitView then adds the
        // pull-to-refresh list to that root.
        sevenTwentyFourNewsView.bindView(this.findViewById(R.id.content));
        sevenTwentyFourNewsView.setUpView();
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left) {
            this.finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seven_twenty_four_news;
    }

    @Override
    protected View createContentView() {
        return null;
    }
}
