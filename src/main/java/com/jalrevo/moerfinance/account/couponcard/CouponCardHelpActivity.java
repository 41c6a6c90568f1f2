/*
 * Shows a static coupon card help screen from the activity_coupon_card_help layout under a title
 * bar. Its only behaviour is closing itself when the left back button is tapped. The lifecycle
 * hooks for listeners, data and error codes do nothing here.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class CouponCardHelpActivity extends BaseActivity {

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {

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
        // The back button, R.id.left, is the only view handled, so other clicks sent through the
        // shared listener are ignored.
        switch (v.getId()){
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
        // The fifth argument is a drawable resource, and 0 here means no right-hand icon, unlike
        // the list and picker screens.
        mTitleBar.setupTitleBarResources(R.string.cancel, R.drawable.back, R.string.coupon_card_help,R.string.common_null,0);
        setupStatusBar(mTitleBar.getRootView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_card_help;
    }
}
