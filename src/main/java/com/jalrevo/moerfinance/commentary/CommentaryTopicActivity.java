/*
 * Launches only with a non-empty "topic_name" extra and shows it as "#name#" in the title bar. It
 * fills the content frame with a CommentaryTopicDetailView; initData is empty, so loading the
 * commentaries is left to that view. Only the back tap is handled here.
 */
package com.jalrevo.moerfinance.commentary;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

/**
 * 股评话题: the commentaries on one topic ("topic_name"), newest first.
 */
public class CommentaryTopicActivity extends BaseActivity {

    private String topicName;
    private CommentaryTopicDetailView detailView;

    @Override
    protected boolean shouldContinueLaunch() {
        topicName = getIntent().getStringExtra("topic_name");
        return !TextUtils.isEmpty(topicName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_with_top_bar;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(getWindow().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setTitleClickListener((Refreshable) this);
        titleBar.setUpView();
        // For example, the topic "A" gives the title "#A#".
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, "#" + topicName + "#", "", 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        FrameLayout content = (FrameLayout) findViewById(R.id.content);
        detailView = new CommentaryTopicDetailView(getContext());
        // The topic name serves as the view's topic id and is set before setUpView, so it is in
        // place when the view is set up.
        detailView.setTopicId(topicName);
        detailView.attachTo(content);
        // attachTo comes before setUpView, and the root is added to the frame only after both.
        detailView.setUpView();
        content.addView(detailView.getRootView2());
    }

    @Override
    protected void initData() {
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

    @Override
    protected void onErrorCode(int errorCode) {
    }
}
