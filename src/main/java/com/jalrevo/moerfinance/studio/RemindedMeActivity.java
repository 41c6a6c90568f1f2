/*
 * Screen showing the reminded-me list of a studio group. It needs a groupId extra to launch,
 * titles the bar with the reminded_me string, and builds a RemindedMeFragment for that id inside
 * the content frame; refreshData reloads the list through onFirstLoad.
 */
package com.jalrevo.moerfinance.studio;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class RemindedMeActivity extends BaseActivity {

    private String groupId;
    private RemindedMeFragment remindedList;

    @Override
    protected void initStatusBar() {
        TitleBar  topBar = new TitleBar(this);
        View headerView = getWindow().findViewById(R.id.top_bar);
        topBar.bindView(headerView);
        topBar.setClickListener(getClickListener());
        topBar.setUpView();
        topBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.reminded_me), "", 0);
        setupStatusBar(topBar.getRootView2());
    }

    @Override
    protected void onErrorCode(int requestCode) {

    }

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = getIntent().getStringExtra("groupId");
        // A missing or empty groupId makes shouldContinueLaunch return false.
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_with_top_bar;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        // The fragment receives the group id read in shouldContinueLaunch and is attached with no
        // parent and set up before its root joins the content frame, whose background is set to
        // white.
        remindedList = new RemindedMeFragment(getContext());
        remindedList.setStudioId(groupId);
        remindedList.attachTo(null);
        remindedList.setUpView();
        FrameLayout contentFrame = findViewById(R.id.content);
        contentFrame.addView(remindedList.getRootView2());
        contentFrame.setBackgroundResource(R.color.WHITE);
    }

    @Override
    public void onClick(View v) {
        // R.id.left is the back button of the title bar built in initStatusBar.
        if (v.getId() == R.id.left) {
            finish();
        }
    }


    @Override
    public void refreshData() {
        // remindedList exists only after initViews, so a refresh arriving earlier does nothing.
        if (remindedList != null) {
            remindedList.onFirstLoad();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }
}
