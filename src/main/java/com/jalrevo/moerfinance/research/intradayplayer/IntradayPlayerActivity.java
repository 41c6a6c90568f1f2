/*
 * Runs the intraday player screen: it reads a product id and an item id from the intent, hosts an
 * IntradayPlayerView in the list container and a ResearchBottomBar in the bottom area, and posts a
 * statistics event for known item ids. When the view's presenter delivers player data, the view
 * calls setPlayerInfo. That call stores the data and asks for the remaining package days, which
 * decide whether the bottom bar shows and with which button text. Account changes, RefreshNotifier
 * events for the product id and EventBus Binding events all make the view reload. The three
 * registrations are made in onCreate, initViews and initListeners, and all are undone in
 * onDestroy.
 */
package com.jalrevo.moerfinance.research.intradayplayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IChatApi;
import com.jalrevo.moerfinance.api.IShareApi;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.image.BitmapUtils;
import com.jalrevo.moerfinance.core.ai.UserManager;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.account.AccountManager.AccountListener;
import com.jalrevo.moerfinance.notifier.RefreshNotifier;
import com.jalrevo.moerfinance.research.ResearchBottomBar;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.intradayplayer.registry.IntradayPlayerRegistry;
import com.jalrevo.moerfinance.research.model.IntradayPlayer;
import com.jalrevo.moerfinance.research.model.PacketRemainDayInfo;
import com.jalrevo.research.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntradayPlayerActivity extends BaseActivity implements AccountListener, RefreshNotifier.Listener {
    /**
     * With an active service, more remaining days than this hides the bottom bar. At or below it,
     * the bar shows renewal tips; for example, 45 days hides the bar and 30 days shows it.
     */
    private static final int REMAIN_DAYS_LIMIT = 30;
    /**
     * String flags compared against player fields: FLAG_YES against getFreeFlag, and FLAG_NO and
     * SERVICE_ACTIVE against getServiceTime.
     */
    private static final String FLAG_YES = "1";
    private static final String FLAG_NO = "0";
    private static final String SERVICE_ACTIVE = "1";
    /**
     * Passed to the share dialog builder as its share type.
     */
    private static final String SHARE_TYPE_MINI = "4";

    /**
     * Read from the EXTRA_PRODUCT_ID extra. It is the view's research id, the bottom bar's source
     * id and the key for RefreshNotifier registration.
     */
    private String productId;
    /**
     * Read from the "theId" extra. It is the view's article id, the value matched for statistics
     * and the id sent in the remain-days request.
     */
    private String theId;
    private IntradayPlayerView playerView;
    private ResearchBottomBar bottomView;
    private FrameLayout bottomArea;
    /**
     * Stays null until setPlayerInfo runs after the first successful load, so resetOrientationLock
     * checks it before use.
     */
    private IntradayPlayer playerInfo;

    /**
     * The view is built with this activity as its click listener, so title bar taps arrive here.
     * Left closes the screen, the second right icon opens chat, and both the right button and the
     * share icon open the share dialog.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left) {
            finish();
        } else if (i == R.id.right_second_icon) {
            // Chat opens only when UserUtil.checkLogin returns true.
            if (UserUtil.checkLogin(getContext())) {
                ApiManager.getInstance().getApi(IChatApi.class).startOneToOneChat(getContext(), "100115326");
            }
        } else if (i == R.id.right) {
            resetOrientationLock();
        } else if (i == R.id.research_share_icon) {
            resetOrientationLock();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.research_activity_breakthrough_selection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Both ids are cached here for the init methods and must be non-null and non-empty for
        // this to return true.
        productId = getIntent().getStringExtra(IntradayPlayerConstants.EXTRA_PRODUCT_ID);
        theId = getIntent().getStringExtra("theId");
        return !TextViewUtils.isEmptyOrNull(productId) && !TextViewUtils.isEmptyOrNull(theId);
    }

    @Override
    protected void initViews() {
        // onPlayerLoaded casts the view's context back to IntradayPlayerActivity, so the view must
        // be created with this activity as its context.
        playerView = new IntradayPlayerView(getContext(), this);
        playerView.attachTo((ViewGroup) null);
        playerView.setResearchId(productId);
        playerView.setArticleId(theId);
        playerView.setUpView();
        FrameLayout listView = findViewById(R.id.list_view);
        listView.addView(playerView.getRootView2());
        // Matches theId, not productId. Each known id posts its own StatCodes event; for example,
        // "101000006" posts PRODUCT_101000006. Any other id posts nothing.
        switch (theId) {
            case IntradayPlayerConstants.PRODUCT_ID_117521660:
                StatisticsUtils.onEvent(getContext(), StatCodes.PRODUCT_117521660);
                break;
            case IntradayPlayerConstants.PRODUCT_ID_101000006:
                StatisticsUtils.onEvent(getContext(), StatCodes.PRODUCT_101000006);
                break;
            case IntradayPlayerConstants.PRODUCT_ID_117749662:
                StatisticsUtils.onEvent(getContext(), StatCodes.PRODUCT_117749662);
                break;
            case IntradayPlayerConstants.PRODUCT_ID_117558573:
                StatisticsUtils.onEvent(getContext(), StatCodes.PRODUCT_117558573);
                break;
            case IntradayPlayerConstants.PRODUCT_ID_117521636:
                StatisticsUtils.onEvent(getContext(), StatCodes.PRODUCT_117521636);
                break;
            case IntradayPlayerConstants.PRODUCT_ID_117749673:
                StatisticsUtils.onEvent(getContext(), StatCodes.PRODUCT_117749673);
                break;
            case IntradayPlayerConstants.PRODUCT_ID_101000186:
                StatisticsUtils.onEvent(getContext(), StatCodes.PRODUCT_101000186);
                break;
            case IntradayPlayerConstants.PRODUCT_ID_101000187:
                StatisticsUtils.onEvent(getContext(), StatCodes.PRODUCT_101000187);
                break;
            case IntradayPlayerConstants.PRODUCT_ID_101000188:
                StatisticsUtils.onEvent(getContext(), StatCodes.PRODUCT_101000188);
                break;
            default:
                break;
        }
        // Balanced by removeListener in onDestroy, and calls onAccountChanged while registered.
        AccountManager.getInstance().addListener((AccountListener) this);
    }

    @Override
    protected void initData() {
        // The bar is added here but only shown or hidden once applyOrientationWorkaround gets its
        // result.
        bottomView = new ResearchBottomBar(getContext());
        bottomView.setSourceId(productId);
        bottomArea = findViewById(R.id.bottom_area);
        bottomArea.addView(bottomView.getRootView());
    }

    /**
     * Requests remaining package days for theId and sets the bottom area from the result. It is
     * hidden when the free flag is "1", or when the service time is "1" and more than
     * REMAIN_DAYS_LIMIT days remain. Otherwise it is shown and filled by updateBottomArea.
     */
    public void applyOrientationWorkaround() {
        new ResearchApi().getPacketRemainDays(theId).subscribe(new CallbackObserver<PacketRemainDayInfo>(null) {
            @Override
            public void onValue(PacketRemainDayInfo ret) {
                // playerInfo is read inside the callback, and setPlayerInfo assigns it before it
                // sends this request.
                if (FLAG_YES.equals(playerInfo.getFreeFlag()) || (SERVICE_ACTIVE.equals(playerInfo.getServiceTime())
                        && ret.getRemainDays() > REMAIN_DAYS_LIMIT)) {
                    bottomArea.setVisibility(View.GONE);
                } else {
                    bottomArea.setVisibility(View.VISIBLE);
                    updateBottomArea(ret);
                }
            }
        });
    }


    /**
     * Price info is always set. An active service with 30 or fewer days hides the unit price,
     * shows tips with the service name and day count, and labels the button for renewal. A service
     * time of "0" labels it buy now. Any other service time leaves the button text unchanged.
     */
    private String updateBottomArea(PacketRemainDayInfo ret) {
        String postDateString = "";
        bottomView.setPriceInfo(playerInfo.getPriceInfo(), productId, theId);
        if (SERVICE_ACTIVE.equals(playerInfo.getServiceTime()) && ret.getRemainDays() <= REMAIN_DAYS_LIMIT) {
            bottomView.setUnitPriceVisibility(View.GONE);
            bottomView.setTips(getString(R.string.intrday_player_renewal_tips, playerInfo.getServiceName(), String.valueOf(ret.getRemainDays())));
            bottomView.setBuyButtonText(getContext().getResources().getString(R.string.renewal));
        } else if (FLAG_NO.equals(playerInfo.getServiceTime())) {
            bottomView.setBuyButtonText(getContext().getResources().getString(R.string.buy_now));
        }
        return postDateString;
    }

    @Override
    protected void initListeners() {
        // Registered under productId, and onDestroy unregisters with the same key. Notifications
        // call onRefresh.
        RefreshNotifier.getInstance().register(productId, this);
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    public void onRetry() {
    }

    /**
     * IntradayPlayerView.onPlayerLoaded calls this on every non-null load, forced reloads
     * included, so each reload asks again for remaining days and sets the bottom area again.
     */
    public void setPlayerInfo(IntradayPlayer playerInfo) {
        this.playerInfo = playerInfo;
        applyOrientationWorkaround();
    }

    /**
     * Opens the share dialog only for a logged-in user once player data has arrived; otherwise it
     * does nothing. If a mini-program path exists but no mini share image is set, a screen capture
     * becomes the mini-program bitmap; otherwise the bitmap stays null.
     */
    public void resetOrientationLock() {
        if (UserUtil.checkLogin(getContext()) && playerInfo != null) {
            Bitmap miniShareBitmap = null;
            if (!TextViewUtils.isEmptyOrNull(playerInfo.getMiniPath())
                    && TextViewUtils.isEmptyOrNull(playerInfo.getMiniShareImg())) {
                miniShareBitmap = BitmapUtils.captureScreen(this);
            }
            IShareApi shareApi = ApiManager.getInstance().getApi(IShareApi.class);
            // The dialog is built only when the share API reports itself available.
            if (shareApi.isAvailable()) {
                // The link is the share URL with "&uid=" and the current user id appended.
                shareApi.getShareDialogBuilder((Activity) getContext()).setTitle(playerInfo.getShareTitle())
                        .setMiniProgramTitle(playerInfo.getMiniShareTitle()).setDescription(playerInfo.getShareSummary())
                        .setLinkUrl(playerInfo.getShareUrl() + "&uid=" + UserManager.getInstance().getUserId())
                        .setClickListener(getClickListener()).setShareType(SHARE_TYPE_MINI).setShareMiniProgram(true)
                        .setMiniProgramBitmap(miniShareBitmap).setMiniProgramUrl(playerInfo.getMiniPath())
                        .setMiniProgramImage(playerInfo.getMiniShareImg()).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes all three registrations made during setup. RefreshNotifier uses the same
        // productId key it was registered with.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        RefreshNotifier.getInstance().unregister(productId, this);
        AccountManager.getInstance().removeListener((AccountListener) this);
    }

    @Override
    public void onAccountChanged() {
        // Account changes, RefreshNotifier notices and EventBus Binding events all end in
        // forceRefresh, so the next load is marked as a refresh.
        playerView.forceRefresh();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the reload can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(IntradayPlayerRegistry.Binding eventBus) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        playerView.forceRefresh();
    }
}
