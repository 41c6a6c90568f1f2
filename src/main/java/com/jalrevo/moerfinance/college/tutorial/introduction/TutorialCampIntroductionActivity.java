/*
 * Shows a training camp's introduction page for the camp id given in the intent.
 * shouldContinueLaunch reads the id, initListeners starts the first load through CampManager, and
 * a successful parse stores campInfo and calls resetOrientationLock, which builds a fresh
 * TutorialIntroductionView and puts it in the content container. The activity handles clicks from
 * its own bar and from the view. Purchases go through PayHelper, followed by a success dialog that
 * may lead to phone binding. Sharing records the channel, and onResume uses it to redeem a coupon.
 * Login success, closed purchase dialogs and redeemed coupons all repeat the same load, which
 * rebuilds the whole view.
 */
package com.jalrevo.moerfinance.college.tutorial.introduction;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.college.tutorial.TutorialUtil;
import com.jalrevo.moerfinance.college.tutorial.comment.TutorialCommentListActivity;
import com.jalrevo.moerfinance.college.tutorial.list.TutorialListActivity;
import com.jalrevo.moerfinance.common.EventIds;
import com.jalrevo.moerfinance.core.camp.api.CampManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.MessageDialog;
import com.jalrevo.moerfinance.i.article.ArticleDetail;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.i.channel.ChannelCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.order.PayHelper;
import com.jalrevo.moerfinance.setting.SettingManager;
import com.jalrevo.moerfinance.socialshare.builder.ShareBuilder;
import com.jalrevo.moerfinance.user.UserDetailActivity;
import com.umeng.socialize.UMShareAPI;

public class TutorialCampIntroductionActivity extends BaseActivity implements AccountManager.AccountListener {

    private static final String TAG = "TutorialCampIntroductionActivity";
    private FrameLayout contentContainer;
    private TutorialCampIntroductionBaseView introductionView;

    private ArticleDetail campInfo;
    private TextView titleView;
    private RelativeLayout titleContainer;
    /**
     * Set from the "to_comment" extra and cleared by the first view built, so only the first load
     * asks the view to scroll to the comments.
     */
    private boolean openCommentOnLoad;
    private String campId;

    /**
     * The view reports an alpha as it scrolls, and the title bar takes it, fading in from the 0
     * that resetOrientationLock sets.
     */
    private AlphaListener alphaListener = new AlphaListener() {
        @Override
        public void onAlphaChanged(float alpha) {
            titleContainer.setAlpha(alpha);
        }
    };

    /**
     * Given to the view as its purchase listener, so the popup for a course that cannot be read
     * yet also starts a purchase after the login check.
     */
    private ConfirmDialog.ConfirmClickListener purchaseClickListener = new ConfirmDialog.ConfirmClickListener() {
        @Override
        public boolean onClick() {
            if (UserUtil.checkLogin(getContext())) {
                onRefresh();
            }
            return true;
        }
    };

    @Override
    public void onLoginSuccess() {
        // Reloads the introduction so the rebuilt view reflects the account that just logged in.
        applyOrientationWorkaround();
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
            case R.id.red_envelope:
                // 分享
                if (UserUtil.checkLogin(getContext())) {
                    // Sharing runs only when checkLogin passes. needsOrientationWorkaround still
                    // needs campInfo to be loaded.
                    needsOrientationWorkaround();
                }
                break;
            case R.id.name:
            case R.id.portrait:
                // 查看用户详情
                Intent userIntent = new Intent(getContext(), UserDetailActivity.class);
                // The user detail page receives the id of the camp's share user, taken from
                // campInfo.
                userIntent.putExtra("theId", campInfo.getShare().getId());
                getContext().startActivity(userIntent);
                break;
            case R.id.tutorial_more:
            case R.id.preview:
                // 查看营内陪跑课程列表
                Intent courseIntent = new Intent(getContext(), TutorialListActivity.class);
                courseIntent.putExtra("camp_id", campId);
                getContext().startActivity(courseIntent);
                break;
            case R.id.tutorial_comment_more:
                // 查看更多点评
                Intent commentIntent = new Intent(getContext(), TutorialCommentListActivity.class);
                commentIntent.putExtra("camp_id", campId);
                commentIntent.putExtra("tutorial_writer_id", campInfo.getShare().getId());
                getContext().startActivity(commentIntent);
                break;
            case R.id.purchase:
                // 点击购买营课
                if (UserUtil.checkLogin(getContext())) {
                    onRefresh();
                }
                break;
            case R.id.title:
                // Tapping the title scrolls the current view back to the top through refreshData
                // and onFirstLoad.
                refreshData();
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        AccountManager.getInstance().addListener(this);
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Without a non-empty "camp_id" extra this returns false, since every load and share
        // depends on the id.
        campId = getIntent().getStringExtra("camp_id");
        openCommentOnLoad = getIntent().getBooleanExtra("to_comment", false);
        if (TextUtils.isEmpty(campId)) {
            return false;
        }
        return true;
    }

    private void resetOrientationLock() {
        // Nothing is built until campInfo and its share user are both present. The view reads
        // getShare() when it builds comment items.
        if (campInfo == null || campInfo.getShare() == null) {
            return;
        }

        titleView.setText(campInfo.getAvatar());

        // The bar starts fully transparent, and alphaListener raises it as the user scrolls.
        titleContainer.setAlpha(0f);
        // A new view is created on every load, so state held by an earlier view, such as its
        // scroll position, is not kept.
        introductionView = new TutorialIntroductionView(getContext());
        // The comment flag is passed once and then cleared, so later reloads open at the top.
        if (openCommentOnLoad) {
            introductionView.setHeaderShown(openCommentOnLoad);
            openCommentOnLoad = false;
        }
        titleContainer.setBackgroundResource(R.color.color37);
        ((TutorialIntroductionView)introductionView).setPurchaseListener(purchaseClickListener);
        introductionView.setScrollListener(alphaListener);
        introductionView.setClickListener(getClickListener());
        introductionView.setCamp(campInfo);
        introductionView.showLoading();

        // The camp, listeners and loading state must be set before setUpView, because the view
        // builds its sections from them.
        introductionView.attachTo(null);
        introductionView.setUpView();
        // Removing the old children first ensures the container only ever holds the newest view.
        contentContainer.removeAllViews();
        contentContainer.addView(introductionView.getRootView2());
    }

    @Override
    public void refreshData() {
        // Before the first successful load there is no view, and the call does nothing.
        if (introductionView != null) {
            introductionView.onFirstLoad();
        }
    }

    private void applyOrientationWorkaround() {
        // Shared by the first load, login success, the purchase dialogs and coupon redemption.
        // Each success replaces campInfo and rebuilds the view.
        CampManager.getInstance().loadIntroduction(campId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> o) {
                Logger.log(TAG, "onSuccess:" + o.value.toString());

                try {
                    campInfo = CampManager.getInstance().parseCampDetail(o.value.toString());
                } catch (MoerException e) {
                    // On a parse error the message is shown and the previous campInfo and view
                    // stay as they were.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                    return;
                }

                resetOrientationLock();
            }

            @Override
            public void onFailure(HttpException e, String strMsg) {
                // A network failure is only logged; the page keeps whatever it showed before.
                Logger.logException(TAG, "onFailure:" + strMsg, e);
            }
        });
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tutorial_introduction;
    }

    @Override
    protected void initStatusBar() {
        // Finds the title bar views that resetOrientationLock and alphaListener use later. Both
        // must be set before the first load completes.
        findViewById(R.id.back).setOnClickListener(getClickListener());
        findViewById(R.id.share).setOnClickListener(getClickListener());
        titleContainer = findViewById(R.id.title_container);
        titleView = findViewById(R.id.title);
        titleView.setOnClickListener(getClickListener());
        setupStatusBar(titleContainer);
        setupStatusBar(findViewById(R.id.top_bar));
    }

    @Override
    protected void initViews() {
        AccountManager.getInstance().addListener(this);
        contentContainer = findViewById(R.id.content);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Starts the first load of the camp introduction.
        applyOrientationWorkaround();
    }

    private void needsOrientationWorkaround() {
        // A tap before the introduction has loaded only shows a toast.
        if (campInfo == null) {
            ToastUtil.showShortToast(R.string.common_operation_fast);
            return;
        }
        // 分享营介绍页面
        new ShareBuilder(this).setTitle(getString(R.string.tutorial_camp_title_with_writer_name, campInfo.getShare().getNickName(), campInfo.getAvatar()))
                .setContent(campInfo.getTitle())
                .setUrl("https://www.finance-portal.example/campIntroduction_introduction.htm?campId=" + campId)
                .setShareType("7")
                .setShareId(campId)
                .setCallback(new ChannelCallback() {
                    @Override
                    public void onShareDone(int channel) {
                        // Channel 0 is ignored. Any other channel sets shared and stores the
                        // channel for onResume to pass to requestPermissionAgain.
                        if (channel != 0) {
                            shared = true;
                            shareResult = channel;
                        }
                    }

                    @Override
                    public void onShareFailed(String channel) {

                    }
                }).share();
    }

    private boolean shared;
    private int shareResult = -1;

    private void onRefresh() {
        // Starts the purchase of this camp. The dialog shown afterwards depends on whether the
        // account has a bound phone.
        PayHelper.purchase(campId, new OrderCallback() {
            @Override
            public void onOrder(Order order) {
                if (AccountManager.getInstance().isPhoneBound()) {
                    initActivity();
                } else {
                    setupContent();
                }
                // Runs after every successful order, whichever dialog is shown.
                SettingManager.setNotificationEnabled(getContext(), true);
            }

            @Override
            public void onError(MoerException e) {
                MoerExceptionHandler.getInstance().showErrorInfo(getContext(), e);
            }
        });
    }

    private void initActivity() {
        MessageDialog dialog = new MessageDialog(getContext(),
                R.drawable.tutorial_purchase_success_dialog_bg,
                getContext().getString(R.string.article_purchase_success),
                getContext().getString(R.string.tutorial_purchase_success_notification),
                getContext().getString(R.string.article_roger),
                "",
                true);
        // The dialog closes by itself after 3000 ms.
        dialog.setAutoDismissDelay(3000);
        dialog.setFirstButtonListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                reload();
                return true;
            }
        });
        dialog.show();
    }

    private void setupContent() {
        MessageDialog dialog = new MessageDialog(getContext(),
                R.drawable.tutorial_purchase_success_dialog_bg,
                getContext().getString(R.string.article_purchase_success),
                getContext().getString(R.string.tutorial_unbind_phone_notification, campInfo.getShare().getNickName()),
                getContext().getString(R.string.common_need_not),
                getContext().getString(R.string.common_need),
                true);
        dialog.setFirstButtonListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                reload();
                return true;
            }
        });
        dialog.setSecondButtonListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                // "Need" opens phone binding first, then reloads. "Need not" only reloads.
                initStatusBarManager();
                reload();
                return true;
            }
        });
        dialog.show();
    }

    private void initStatusBarManager() {
        AccountManager.getInstance().setAccountCallback(new AccountManager.AccountCallback() {
            @Override
            public void onCompleted() {

            }
        });

        Intent intent = new Intent();
        // These extras tell the account activity to show its floating bind-phone form with the
        // tutorial title string.
        intent.putExtra("bind_phone", "bind_phone_floating");
        intent.putExtra("bind_phone_floating_title_id", R.string.tutorial_bind_phone_dialog_title);
        AccountManager.getInstance().startAccountActivity(getContext(), intent);
    }

    private void reload() {
        applyOrientationWorkaround();
    }

    private void requestPermissionAgain(int platformId) {
        // The share channel from onShareDone is passed as the platform id. Once a coupon is shown,
        // the introduction reloads so the view can update its red envelope and price.
        TutorialUtil.redeemCoupon(getContext(), campInfo.getName(), platformId, "", campInfo.getName(), new TutorialUtil.CouponListener() {
            @Override
            public void onCouponShown() {
                applyOrientationWorkaround();
            }

            @Override
            public void onRequestFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share flows started by ShareBuilder receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redeems only after a share has succeeded and while the camp is expanded but not
        // selected. This is the same condition under which the view shows the red envelope.
        if (campInfo != null && shared && campInfo.isExpanded() && !campInfo.isSelected()) {
            requestPermissionAgain(shareResult);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a page-view statistics event for this page.
        StatisticsUtils.onEvent(getContext(), EventIds.CAMP_INTRODUCTION_PAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addListener calls so the account manager stops calling this activity once it
        // is destroyed.
        AccountManager.getInstance().removeListener(this);
    }

    /**
     * Implemented by alphaListener and handed to the view, which calls it with the title bar alpha
     * as the page scrolls.
     */
    public interface AlphaListener {
        void onAlphaChanged(float alpha);
    }
}
