/*
 * Reads the user id from the "theId" intent extra and stops the launch when it is missing or
 * empty. It then builds a title bar and embeds an AttentionListFragment for that user into the
 * attention_content container. A click on the title bar's left item finishes the screen. A title
 * click reaches refreshData, which asks the fragment to scroll its list back to the top.
 */
package com.jalrevo.moerfinance.user.attention;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

public class AttentionActivity extends BaseActivity {

    private String userId;

    private AttentionListFragment listFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // initViews passes this id to the fragment, so the list depends on this value having been
        // read first.
        userId = getIntent().getStringExtra("theId");
        return !TextViewUtils.isEmptyOrNull(userId);
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        // Title clicks are routed to refreshData below.
        titleBar.setTitleClickListener((Refreshable) AttentionActivity.this);
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.my_attention, 0, 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        FrameLayout root = (FrameLayout) findViewById(R.id.attention_content);
        // The number is the fragment's list type. The fragment uses it to key the cache, pick the
        // empty view and match runTask and onDataLoaded calls.
        listFragment = new AttentionListFragment(getContext(), 268894209);
        listFragment.setSearchKey("attention");
        // The target id is set before the view is added, so rows already know whether to show
        // follow buttons when they are first bound.
        listFragment.setTargetUserId(userId);
        listFragment.attachTo(root);
        listFragment.setUpView();
        root.addView(listFragment.getRootView2());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the left title-bar item is handled; clicks on any other id fall through and do
            // nothing.
            case R.id.left:
                finish();
                break;
        }
    }

    @Override
    public void refreshData() {
        // refreshData can arrive before initViews has created the fragment, so a null fragment is
        // skipped.
        if (listFragment != null) {
            listFragment.onFirstLoad();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
