/*
 * Shows the new-user gift page by building a GiftNewUserView and adding its view to the layout's
 * content frame in initViews; the top bar's left button closes the activity. A paused flag set in
 * onPause makes onResume refresh the gift view only when the user comes back from another screen,
 * not on the first resume. Every resume also records a show event.
 */
package com.jalrevo.moerfinance.promotions.giftpackes;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.statistics.EventIds;
import com.jalrevo.moerfinance.framework.BaseActivity;

/**
 * 新用户礼包页面
 */
public class GiftForNewUserActivity extends BaseActivity {
    /**
     * Stays false until the first onPause, so the first onResume skips the refresh.
     */
    private boolean paused;
    private GiftNewUserView giftPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_for_new_user;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        findViewById(R.id.left).setOnClickListener(getOnClickListener());
    }

    @Override
    protected void initViews() {
        giftPage = new GiftNewUserView(getContext());
        // The gift view is inflated and initialized before its view is taken and added to the
        // content frame below.
        giftPage.inflate(null);
        giftPage.init();
        ((FrameLayout)findViewById(R.id.content)).addView(giftPage.getView());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onRequestResult(int requestCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其他页面返回时刷新
        if (paused && giftPage != null){
            giftPage.refresh();
        }
        EventTracker.onEvent(getContext(), EventIds.GIFT_FOR_NEW_USER_SHOW);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }
}
