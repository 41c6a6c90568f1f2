/*
 * Shows the user's coupon cards by hosting a CouponCardFragment inside the coupon_card_container
 * frame, under a title bar with back and right buttons. The right button opens WebViewActivity on
 * a redeem-coupon page under the API host. The title bar's refresh callback and a return to this
 * screen both go to the fragment: refreshData reloads it from its first load, and onRestart
 * forwards to its onResume. Both depend on initViews having already created the fragment.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.network.ApiUrls;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.moerfinance.utils.WebViewActivity;

public class CouponCardListActivity extends BaseActivity {

    /**
     * This field is set only in initViews and stays null before that, which is why refreshData
     * checks it.
     */
    private CouponCardFragment couponCard;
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
        FrameLayout couponCardContainer = (FrameLayout) this.findViewById(R.id.coupon_card_container);
        // The fragment is built, attached to the container and set up before its root view is
        // added, so the view exists when it is inserted.
        couponCard = new CouponCardFragment(getContext());
        couponCard.attachTo(couponCardContainer);
        couponCard.setUpView();
        couponCardContainer.addView(couponCard.getRootView2());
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
            case R.id.left:
                finish();
                break;
            case R.id.right:
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                // The page address joins the host from ApiUrls with a fixed path, and
                // WebViewActivity reads it under the extra key "URL".
                intent.putExtra("URL", ApiUrls.getHost() + "/redeemCodeAction_gotoWapRedeemCoupon.htm");
                getContext().startActivity(intent);
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar mTitleBar = new TitleBar(this);
        mTitleBar.setTopBarView(findViewById(R.id.top_bar));
        mTitleBar.setTitleClickListener(getClickListener());
        mTitleBar.setUpView();
        // This registers the activity as the refresh target, so a refresh from the title bar ends
        // up in refreshData below.
        mTitleBar.setRefreshListener((Refreshable) this);
        mTitleBar.setupTitleBarResources(R.string.cancel, R.drawable.back, R.string.coupon_card, R.string.cash_coupon,0);
        setupStatusBar(mTitleBar.getRootView());
    }

    @Override
    public void refreshData() {
        if(couponCard != null){
            // This reloads the list through the fragment's first-load path instead of keeping what
            // is already shown.
            couponCard.onFirstLoad();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_card_list;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs when the activity comes back to the foreground, for example after the redeem
        // web page started above closes, so the fragment can update its list.
        couponCard.onResume();
    }
}
