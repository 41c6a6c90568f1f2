/*
 * Shows the coupon list screen. The BaseActivity hooks bind a title bar with a back button and
 * place a CouponList view in the layout's content frame. A tap on the title bar's left button
 * closes the screen.
 */
package com.jalrevo.moerfinance.order.coupon;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 优惠券列表
 *
 */
public class CouponActivity extends BaseActivity {

    private TitleBar topBar;

    private CouponList couponList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        topBar = new TitleBar(this);
        topBar.bindView(findViewById(R.id.top_bar));
        // Title bar taps go to the listener from getClickListener, and onClick below handles the
        // left button's id.
        topBar.setClickListener(getClickListener());
        topBar.init();
        // Back text and icon go on the left and the coupon title in the middle; the two trailing
        // zeros pass no resource.
        topBar.setContent(R.string.back, R.drawable.back, R.string.coupon, 0, 0);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContent() {
        FrameLayout parent = (FrameLayout) findViewById(R.id.content);
        // CouponList builds its own view, so it gets its parent and is initialised before that
        // view is added to the frame.
        couponList = new CouponList(getContext());
        couponList.setParent(parent);
        couponList.init();
        parent.addView(couponList.getView());
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onPageChanged(int pageId) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }

}
