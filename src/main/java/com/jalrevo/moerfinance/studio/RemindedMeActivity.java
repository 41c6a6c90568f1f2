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
    protected void setupTopBar() {
        TitleBar  topBar = new TitleBar(this);
        View headerView = getWindow().findViewById(R.id.top_bar);
        topBar.setView(headerView);
        topBar.setTitle(getPageTitle());
        topBar.initialize();
        topBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.reminded_me), "", 0);
        setTopBarView(topBar.getView());
    }

    @Override
    protected void handleRequest(int requestCode) {

    }

    @Override
    protected boolean parseIntent() {
        groupId = getIntent().getStringExtra("groupId");
        // A missing or empty groupId makes parseIntent return false.
        return !TextUtils.isEmpty(groupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_with_top_bar;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void setupContent() {
        // The studio id must be set before initialize so the list loads for this group.
        remindedList = new RemindedMeFragment(getContext());
        remindedList.setStudioId(groupId);
        remindedList.setParentView(null);
        remindedList.initialize();
        FrameLayout contentFrame = findViewById(R.id.content);
        contentFrame.addView(remindedList.getView());
        contentFrame.setBackgroundResource(R.color.WHITE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }


    @Override
    public void refreshContent() {
        if (remindedList != null) {
            remindedList.refresh();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setupListeners() {

    }
}
