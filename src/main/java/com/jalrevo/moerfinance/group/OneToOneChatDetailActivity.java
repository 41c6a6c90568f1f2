package com.jalrevo.moerfinance.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.group.Detail.OneToOneDetail;

/**
 * 一对一私聊的详情（置顶、免打扰、黑名单），内容由OneToOneDetail显示
 */
public class OneToOneChatDetailActivity extends BaseActivity {

    private String groupId;

    @Override
    protected boolean shouldContinueLaunch() {
        groupId = getIntent().getStringExtra("groupId");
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
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setTitleClickListener(this);
        titleBar.onDestroy();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.member_data, 0, 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        OneToOneDetail detail = new OneToOneDetail(getContext());
        detail.attachTo(null);
        detail.setGroupId(groupId);
        detail.onDestroy();
        ((FrameLayout) findViewById(R.id.content)).addView(detail.getRootView2());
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
        if (v.getId() == R.id.left) {
            finish();
        }
    }
}
