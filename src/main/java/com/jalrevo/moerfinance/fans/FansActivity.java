/*
 * Screen that hosts an AttentionListFragment set to show the fans of one user.
 * shouldContinueLaunch reads the user id, and initStatusBar sets up the title bar with a back
 * button and title. initViews then builds the fragment for that id and adds its view to the
 * content frame, and refreshData asks the fragment to load its first page again.
 */
package com.jalrevo.moerfinance.fans;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.moerfinance.user.attention.AttentionListFragment;

/**
 * Shows the fans (followers) of the user whose id arrives as the "theId" extra; the counterpart
 * of AttentionActivity on the fans list type.
 */
public class FansActivity extends BaseActivity {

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
        // The id read here is later handed to the fragment in initViews; a missing or empty extra
        // makes this method return false.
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
        titleBar.setTitleClickListener((Refreshable) FansActivity.this);
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.my_fans, 0, 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        FrameLayout root = (FrameLayout) findViewById(R.id.attention_content);
        // The fragment is given its type value, the "fans" key and the target user before attachTo
        // and setUpView, and its root view is added to the frame by this method afterward.
        listFragment = new AttentionListFragment(getContext(), 268894212);
        listFragment.setSearchKey("fans");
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
        // Only the title bar's left button is handled, and it closes the screen.
        if (v.getId() == R.id.left) {
            finish();
        }
    }

    @Override
    public void refreshData() {
        // listFragment is null until initViews has run, so a refresh before that point does
        // nothing.
        if (listFragment != null) {
            listFragment.onFirstLoad();
        }
    }
}
