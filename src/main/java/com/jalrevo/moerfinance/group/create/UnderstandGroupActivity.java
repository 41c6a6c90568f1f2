/*
 * Shows a static information page about research groups from the activity_understand_group layout,
 * with a title bar whose back item closes it.
 */
package com.jalrevo.moerfinance.group.create;

import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 研究群须知。
 */
public class UnderstandGroupActivity extends BaseActivity {

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_understand_group;
    }

    @Override
    protected void initViews() {
        // The title bar and status bar are set up here, once the views exist, because
        // initStatusBar is left empty in this class.
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.attachView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.initialize();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.understand_group,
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
            // Only the title bar's back item is handled; taps on any other id do nothing.
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }
}
