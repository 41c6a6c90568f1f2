/*
 * Shows a screen for discovering live studios. The layout's top bar gets a back item and a search
 * item, and a StudioListView is built in code and placed in the content container. Each data load
 * records two analytics events, and search clicks open SearchActivity.
 */
package com.jalrevo.moerfinance.studio;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.constants.EventIds;
import com.jalrevo.moerfinance.core.utils.EventUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.search.SearchActivity;

/**
 * 直播间发现活动界面
 */
public class StudioDiscoveryActivity extends BaseActivity {

    private FrameLayout contentContainer;

    private StudioListView studioList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_main_list;
    }

    @Override
    protected View getTopBarView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TitleBar titleBar = new TitleBar(this);
        // The TitleBar wraps the layout's existing top bar view, and its clicks go to this
        // activity's listener. So the left and right items arrive in onClick below as R.id.left
        // and R.id.right.
        titleBar.attachView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.initialize();
        titleBar.setTitleItems(getString(R.string.back), R.drawable.back, getString(R.string.studio_discovery), "", R.drawable.search);
    }

    @Override
    protected void initViews() {
        contentContainer = (FrameLayout) findViewById(R.id.content_container);

        // The list is created with null data and shares the activity's click listener. Only its
        // content view is added to the container, so the container holds the list's root view, not
        // the StudioListView object.
        studioList = new StudioListView(getContext());
        studioList.setClickListener(getClickListener());
        studioList.setData(null);
        studioList.initialize();
        contentContainer.addView(studioList.getContentView());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Both the view and load events are sent every time loadData runs, not once per activity
        // instance.
        EventUtils.onEvent(getContext(), EventIds.STUDIO_DISCOVERY_VIEW);
        EventUtils.onEvent(getContext(), EventIds.STUDIO_DISCOVERY_LOAD);
    }

    @Override
    protected void onStatusChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // The search event is logged before SearchActivity starts. This activity is not
                // finished, so back returns here.
                EventUtils.onEvent(getContext(), EventIds.STUDIO_DISCOVERY_SEARCH);
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
