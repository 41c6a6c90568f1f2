/*
 * Hosts the income statistics screen by building an IncomeStatisticsViewGroup and adding it into
 * the layout's list container. Clicks from the group's top bar come back here to go back, open a
 * one-to-one chat or share the statistics.
 */
package com.jalrevo.moerfinance.research.income;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IChatApi;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.research.R;

/**
 * 收益统计率页面
 */
public class IncomeStatisticsActivity extends BaseActivity  {

    private IncomeStatisticsViewGroup viewGroup;
    @Override
    protected int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initStatusBar() {
        // The view group is built in initStatusBar, and this activity is passed in as its click
        // listener so the top bar's buttons reach onClick below.
        viewGroup = new IncomeStatisticsViewGroup(getContext(), this);
        viewGroup.attachTo(null);
        viewGroup.setUpView();
        ViewGroup listContainer = (ViewGroup) findViewById(R.id.list_view);
        listContainer.addView(viewGroup.getRootView2());
    }

    @Override
    protected void onErrorCode(int responseCode) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left) {
            finish();
        } else if (id == R.id.right_second_icon) {
            // The chat opens only when checkLogin returns true for the current context.
            if (UserUtil.checkLogin(getContext())) {
                IChatApi chatApi = ApiManager.getInstance().getApi(IChatApi.class);
                // 一对一聊天ID
                chatApi.startOneToOneChat(getContext(), "100115326");
            }
        } else if (id == R.id.right) {
            // shareStatistics itself shows a toast and returns when no ranking data has loaded
            // yet.
            viewGroup.shareStatistics();
        }
    }
}
