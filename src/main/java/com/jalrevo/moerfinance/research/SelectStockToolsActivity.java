/*
 * Hosts the research list in an activity under a title bar: the bar's left button closes the
 * activity and its right button opens the search route. The list view is created with the barrage
 * enabled, set up, and added into the content_container frame. refreshData only scrolls that list
 * back to the top.
 */
package com.jalrevo.moerfinance.research;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.research.R;

public class SelectStockToolsActivity extends BaseActivity {
    private ResearchSocietyView societyView;

    @Override
    protected int getLayoutId() {
        return R.layout.research_activity_stock_tools;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        // The title bar binds to the layout's top_bar, and its button taps reach this activity's
        // onClick. Its right text is hidden while the search drawable is passed for that side.
        TitleBar mTitleBar = new TitleBar(this);
        mTitleBar.bindView(findViewById(R.id.top_bar));
        mTitleBar.setClickListener(getClickListener());
        mTitleBar.setTitleClickListener(this);
        mTitleBar.setUpView();
        mTitleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.select_stock_tools,R.string.common_null, R.drawable.search);
        mTitleBar.getRightText().setVisibility(View.GONE);
        setupStatusBar(mTitleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        societyView = ResearchSocietyView.newInstance(getContext());
        // The view is built with attachTo(null) and then setUpView(), because setUpView() here
        // sets up the list, the barrage and the empty page. Calling it also starts the first load,
        // so it must run before the root view is added below.
        societyView.attachTo(null);
        societyView.setUpView();
        ((FrameLayout) findViewById(R.id.content_container)).addView(societyView.getRootView2());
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
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.left) {
            finish();
        }else if(viewId==R.id.right){
            ARouter.getInstance().build("/search/Search").navigation(getContext());
        }
    }

    @Override
    public void refreshData() {
        // societyView stays null until initViews runs, so a refresh request before setup does
        // nothing.
        if (societyView != null) {
            societyView.onFirstLoad();
        }
    }
}
