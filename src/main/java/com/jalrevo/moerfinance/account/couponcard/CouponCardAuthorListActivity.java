/*
 * Shows the coupon card author list in its own screen. getLayoutId names the layout that holds the
 * container and the top bar. initViews builds an AuthorListFragment for the group id from the
 * intent and adds the fragment's root view to the container. initStatusBar sets up a title bar
 * whose clicks come back to onClick.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * Lists the authors taking part in a coupon card: hosts an AuthorListFragment for the author group
 * passed under the "join_the_active_author_list" extra (opened from CouponCardDetailUserActivity).
 */
public class CouponCardAuthorListActivity extends BaseActivity {

    private AuthorListFragment authorList;

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        // The cast needs coupon_card_container to be a FrameLayout in activity_coupon_card_list.
        FrameLayout container = (FrameLayout) this.findViewById(R.id.coupon_card_container);
        authorList = new AuthorListFragment(getContext());
        // If the extra is missing, getStringExtra returns null and the fragment receives null as
        // its id.
        authorList.setAuthorId(getIntent().getStringExtra("join_the_active_author_list"));
        authorList.attachTo(container);
        authorList.setUpView();
        // The root view is added only after attachTo and setUpView have run on the fragment.
        container.addView(authorList.getRootView2());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Title bar clicks arrive here through getClickListener, which initStatusBar sets.
            // Only the left item acts, and it closes the screen.
            case R.id.left:
                finish();
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar mTitleBar = new TitleBar(this);
        mTitleBar.setTopBarView(findViewById(R.id.top_bar));
        mTitleBar.setTitleClickListener(getClickListener());
        mTitleBar.setUpView();
        // Sets the left text to cancel with a back icon, the author-list title, and an empty right
        // text.
        mTitleBar.setupTitleBarResources(R.string.cancel, R.drawable.back, R.string.coupon_card_author_list, R.string.common_null, 0);
        // The status bar is fitted around the title bar's root view, after setUpView has built it.
        setupStatusBar(mTitleBar.getRootView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_card_list;
    }
}
