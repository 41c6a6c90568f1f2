/*
 * Hosts the income management screen, which supplies a layout id and no content view of its own.
 * initStatusBar builds a title bar on the top_bar view with a back entry and the income management
 * title. initViews creates an IncomeManagementViewGroup, which holds the summary and tab pages,
 * and adds its root to the content container. A click on either back view finishes the activity.
 */
package com.jalrevo.moerfinance.account.incomemanagement;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 收益管理界面
 */

public class IncomeManagementActivity extends BaseActivity {
    private TitleBar topBar;

    private IncomeManagementViewGroup incomeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_manegement;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        topBar = new TitleBar(getContext());
        topBar.bindView(findViewById(R.id.top_bar));
        // Title bar clicks come back through getClickListener, so onClick below is where the back
        // taps are handled.
        topBar.setClickListener(getClickListener());
        topBar.setUpView();
        topBar.setupTitleBarResources(R.string.back, R.drawable.back,
                R.string.income_management, 0, 0);
        topBar.setTextColors(R.color.text_black, R.color.text_black, 0);
        topBar.showDivider();
        setupStatusBar(topBar.getRootView2());
    }

    @Override
    protected void initViews() {
        incomeView = new IncomeManagementViewGroup(getContext());
        incomeView.attachTo(null);
        incomeView.setUpView();
        FrameLayout container = (FrameLayout)findViewById(R.id.content_container);
        // The view group's root is the only child this activity adds to content_container.
        container.addView(incomeView.getRootView2());
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onErrorCode(int code) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Either the left title bar entry or a view with id back closes the screen; other ids are
        // ignored.
        if(id == R.id.left || id == R.id.back) {
            finish();
        }
    }
}
