/*
 * Displays a static page explaining studios from the activity_understand_studio layout; its only
 * action is the title bar's back item, which finishes the activity.
 */
package com.jalrevo.moerfinance.group.create;

import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 了解工作室页面。
 */
public class UnderstandStudioActivity extends BaseActivity {

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_understand_studio;
    }

    @Override
    protected void initViews() {
        // Title bar setup lives in initViews rather than in the empty initStatusBar, and it also
        // drives setupStatusBar.
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.attachView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.initialize();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.understand_studio,
                R.string.common_null, 0);
        setupStatusBar(titleBar.getView());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes the page; every other id falls through and is ignored.
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }
}
