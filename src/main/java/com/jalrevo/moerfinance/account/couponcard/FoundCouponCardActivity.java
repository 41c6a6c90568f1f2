/*
 * Lets the user choose which kind of coupon card to find. Tapping the discount-coupons image or
 * the vouchers image starts FoundNewCardActivity with CouponCardType "2" or "1". In both cases it
 * passes on the is_personal_letter, is_private_letter and groupId extras it was itself started
 * with. In the title bar, the left button closes this screen and the right button opens
 * CouponCardHelpActivity.
 */
package com.jalrevo.moerfinance.account.couponcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class FoundCouponCardActivity extends BaseActivity {
    private final String tag = "FoundCouponCardActivity";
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
        ImageView discountCoupons = (ImageView) findViewById(R.id.discount_coupons);
        ImageView vouchers = (ImageView) findViewById(R.id.vouchers);
        // Both images share the activity's click listener, so onClick tells them apart by view id
        // alongside the title-bar buttons.
        discountCoupons.setOnClickListener(getClickListener());
        vouchers.setOnClickListener(getClickListener());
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
        Intent intent;
        switch (v.getId()){
            case R.id.left:
                this.finish();
                break;
            case R.id.right:
                intent = new Intent(getContext(), CouponCardHelpActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.discount_coupons:
                intent = new Intent(getContext(),FoundNewCardActivity.class);
                // The type is sent as a String: "2" for discount coupons, and the vouchers case
                // sends "1".
                intent.putExtra("CouponCardType","2");
                // Each flag falls back to false when the launching intent lacks it, so
                // FoundNewCardActivity always gets an explicit boolean.
                intent.putExtra("is_personal_letter",getIntent().getBooleanExtra("is_personal_letter",false));
                intent.putExtra("is_private_letter",getIntent().getBooleanExtra("is_private_letter",false));
                // groupId is null when the launching intent did not carry it, and it is passed on
                // as that null.
                intent.putExtra("groupId",getIntent().getStringExtra("groupId"));
                getContext().startActivity(intent);
                break;
            case R.id.vouchers:
                intent = new Intent(getContext(),FoundNewCardActivity.class);
                intent.putExtra("CouponCardType","1");
                intent.putExtra("is_personal_letter",getIntent().getBooleanExtra("is_personal_letter",false));
                intent.putExtra("is_private_letter",getIntent().getBooleanExtra("is_private_letter",false));
                intent.putExtra("groupId",getIntent().getStringExtra("groupId"));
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
        // The trailing drawable supplies the help icon. Taps that reach onClick as R.id.right open
        // the help screen.
        mTitleBar.setupTitleBarResources(R.string.cancel, R.drawable.back, R.string.coupon_card, R.string.common_null,R.drawable.card_help_black);
        setupStatusBar(mTitleBar.getRootView());
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain top_bar, discount_coupons and vouchers, because initViews and
        // initStatusBar look them up by id and use them without null checks.
        return R.layout.activity_coupon_card;
    }
}
