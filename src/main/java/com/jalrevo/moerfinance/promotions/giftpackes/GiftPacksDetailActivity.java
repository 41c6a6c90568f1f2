/*
 * Shows the gift-pack detail screen through a GiftPacksPresenter bound to the gift_packs_content
 * view, and handles its clicks in onClick. The pack type read from the launching Intent in
 * parseIntent is passed to the presenter on every resume. Once the activity has been paused, each
 * later resume also asks the presenter to refresh its state. Depending on the clicked view and the
 * login state, a click opens the new-user gift page, registration, the gift article list or the
 * recommended writers page.
 */
package com.jalrevo.moerfinance.promotions.giftpackes;

import android.content.Intent;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.gift.GiftArticleActivity;
import com.jalrevo.moerfinance.core.utils.LoginUtils;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.statistics.EventIds;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.BaseFragmentStub;
import com.jalrevo.moerfinance.promotions.giftpackes.presenter.GiftPacksPresenter;
import com.jalrevo.moerfinance.user.recommend.writer.RecommendWriterInGiftActivity;
import com.jalrevo.moerfinance.user.register.giftpacks.RegisterGiftPacksActivity;

/**
 * 活动详情页界面
 */
public class GiftPacksDetailActivity extends BaseActivity{
    private GiftPacksPresenter presenter;
    private boolean paused;
    /**礼包类型*/
    private String packsType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_packs_detail;
    }

    @Override
    protected boolean parseIntent() {
        Intent i = getIntent();
        // May be null when the extra is absent; it is still passed to the presenter on each
        // resume.
        packsType = i.getStringExtra("gift_packs_type");
        return super.parseIntent();
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initTopBar() {
    }

    @Override
    protected void initViews() {
        presenter = new GiftPacksPresenter(getContext());
        presenter.setOnClickListener(getOnClickListener());
        presenter.setView(findViewById(R.id.gift_packs_content));
        presenter.init();
    }

    @Override
    protected void onResume() {
        // The presenter is created in initViews, so this check skips the work if no presenter
        // exists yet; type and refresh are applied before super.onResume.
        if (presenter != null){
            presenter.setGiftPacksType(packsType);
            if (paused){
                presenter.refreshState();
            }
        }
        super.onResume();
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
    protected void initFragment() {
        setFragment(new BaseFragmentStub());
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()){
            case R.id.left:
                finish();
                break;
            case R.id.coupon_area:
                // Logged-in users go straight to the new-user gift page; everyone else goes to
                // gift-pack registration first.
                if (LoginUtils.isLoggedIn()) {
                    i = new Intent(getContext(), GiftForNewUserActivity.class);
                    startActivity(i);
                }  else {
                    i = new Intent(getContext(), RegisterGiftPacksActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.unlogin_gift_detail_bottom:
                EventTracker.onEvent(getContext(), EventIds.GIFT_DETAIL_REGISTER_CLICK);
                i = new Intent(getContext(), RegisterGiftPacksActivity.class);
                startActivity(i);
                break;
            case R.id.see_article:
                if (LoginUtils.checkLogin(getContext()))
                    startActivity(new Intent(getContext(), GiftArticleActivity.class));
                break;
            case R.id.gift_packs_participants:
                // The click event is tracked only for logged-out users, but the writers page opens
                // for everyone.
                if (!LoginUtils.isLoggedIn())
                    EventTracker.onEvent(getContext(), EventIds.GIFT_PARTICIPANTS_CLICK);
                Intent intent = new Intent(getContext(), RecommendWriterInGiftActivity.class);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Passes the tapped view's centre in screen coordinates: a view at x=100 with a
                // measured width of 60 gives center_X 130, and center_Y is worked out the same
                // way.
                intent.putExtra("center_X", location[0] + v.getMeasuredWidth() / 2);
                intent.putExtra("center_Y", location[1] + v.getMeasuredHeight() / 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the next onResume follows a return from another screen, so it calls
        // refreshState.
        paused = true;
    }
}
