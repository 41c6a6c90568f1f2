/*
 * Builds and drives the left slide-out drawer of the main page: a header with the user's portrait,
 * name, VIP badge and follow/fan/balance counters, followed by a column of menu entries that open
 * other screens. createMenu wires everything in one pass, and afterwards refreshLoginState,
 * refreshVipIcon and loadStatistics keep the drawer in step with the account state. Counts arrive
 * through asynchronous HTTP and switch-info callbacks that write straight into the cached views,
 * so those views must exist before any request is issued. A single shared click listener routes
 * every tap by view id. It falls back to the login flow when the cached loggedIn flag is false.
 */
package com.jalrevo.moerfinance.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.couponcard.CouponCardListActivity;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.article.gift.GiftArticleActivity;
import com.jalrevo.moerfinance.article.residemenu.PurchasedArticleActivity;
import com.jalrevo.moerfinance.article.residemenu.ResideMenuArticleActivity;
import com.jalrevo.moerfinance.ask.MyQuestionAndAnswerActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.ai.AiDataManager;
import com.jalrevo.moerfinance.core.ai.AiSessionManager;
import com.jalrevo.moerfinance.core.couponcard.parser.CouponCardRepository;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.fans.FansActivity;
import com.jalrevo.moerfinance.flutter.FlutterPluginActivity;
import com.jalrevo.moerfinance.flutter.proxy.ArticleProxySettingActivity;
import com.jalrevo.moerfinance.framework.view.ResideMenu;
import com.jalrevo.moerfinance.framework.view.ResideMenuItem;
import com.jalrevo.moerfinance.framework.view.ResideMenuItemWithRightValue;
import com.jalrevo.moerfinance.i.callback.ActionCallback;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.user.UserDetail;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.openaccount.OpenAccountRepository;
import com.jalrevo.moerfinance.core.recommend2.SwitchInfo;
import com.jalrevo.moerfinance.order.PayHelper;
import com.jalrevo.moerfinance.promotions.invite.PromotionsInviteActivity;
import com.jalrevo.moerfinance.user.UserDetailActivity;
import com.jalrevo.moerfinance.user.attention.AttentionActivity;
import com.jalrevo.moerfinance.user.favorites.FavoritesActivity;
import com.jalrevo.moerfinance.user.feedback.FeedBackActivity;
import com.jalrevo.moerfinance.user.personinfo.PortraitViewCache;

import java.util.ArrayList;
import java.util.List;

public class MainPageMenuLeftDrawer {
    private final String logTag = "MainPageMenuLeftDrawer";
    /**
     * Created by setupMenu. Every other init step looks views up through it, so it must be set
     * first.
     */
    private ResideMenu menu;
    private final Activity activity;
    /**
     * Header view holding the portrait, name, VIP icon and the three counter blocks;
     * refreshLoginState also looks up the portrait ImageView inside it.
     */
    private View topItem;

    private ImageView vipTypeIcon;
    private TextView userNameView;

    /**
     * 关注数
     */
    private TextView attentionCountView;

    /**
     * 粉丝数
     */
    private TextView fansCountView;

    /**
     * Despite its name, it shows the user's balance string from the user-detail response (see
     * loadUserInfo).
     */
    private TextView articleCountView;

    /**
     * Last parsed user detail. It is replaced on each successful loadUserInfo response and is null
     * until the first one.
     */
    private UserDetail userInfo;

    /**
     * Coupon and gift entries show a count on the right plus a tips icon driven by badge slots 1
     * and 2. They stay null until initMenuItems runs, which is why the update methods guard
     * against null.
     */
    private ResideMenuItemWithRightValue couponItem;

    private ResideMenuItemWithRightValue giftItem;

    /**
     * Shown or hidden by the switch info fetched in refreshProductItems; its tips icon mirrors
     * badge slot 4.
     */
    private ResideMenuItemWithRightValue openAccountItem;

    /**
     * These two entries are visible only for a logged-in VIP user; scheduleMenuItems toggles them.
     */
    private ResideMenuItem incomeManagementItem;

    private ResideMenuItem myArticleItem;

    /**
     * Cached login flag read by the click listener and loadStatistics. It is set in the
     * constructor and updated only by refreshLoginState, so a login change goes unnoticed here
     * until that method runs again.
     */
    private boolean loggedIn;

    /**
     * Source of the switch-info stream that decides whether the open-account entry is shown.
     */
    OpenAccountRepository accountEventSubject = new OpenAccountRepository();


    /**
     * Only records the activity and the current login state; no views exist until createMenu is
     * called.
     */
    public MainPageMenuLeftDrawer(Activity activity) {
        this.activity = activity;
        loggedIn = AccountManager.getInstance().isLoggedIn();
    }

    /**
     * The order matters: initTopItem must run before refreshLoginState because that method writes
     * to userNameView and topItem. initMenuItems must also run before it, because
     * scheduleMenuItems changes the visibility of incomeManagementItem and myArticleItem and would
     * fail on null fields.
     */
    protected ResideMenu createMenu() {
        setupMenu();
        initTopItem();
        initMenuItems();
        initIgnoredAreas();
        refreshLoginState();
        setMenuListeners();
        return menu;
    }

    private void setupMenu() {
        menu = new ResideMenu(activity);
        menu.attachToActivity(activity);
        // The second argument is half the screen width; for a 1080 px wide screen that is 540.
        menu.setScaleValue(0.8f, menu.getScreenWidth() * 0.5f);
    }

    private void initTopItem() {
        topItem = menu.findViewById(R.id.main_page_menu_top_item);
        RelativeLayout portraitLayout = topItem.findViewById(R.id.reside_menu_portrait);
        vipTypeIcon = topItem.findViewById(R.id.vip_type);
        userNameView = topItem.findViewById(R.id.user_name);

        RelativeLayout attentionLayout = topItem.findViewById(R.id.reside_menu_attention);
        RelativeLayout fansLayout = topItem.findViewById(R.id.reside_menu_fans);
        RelativeLayout articleLayout = topItem.findViewById(R.id.reside_menu_article);

        attentionCountView = topItem.findViewById(R.id.attention_count);
        fansCountView = topItem.findViewById(R.id.fans_count);
        ImageView newFansIcon = topItem.findViewById(R.id.new_fans_count_icon);
        // Registered so the fans click handler can hide this new-fans indicator later through
        // PortraitViewCache.
        PortraitViewCache.getInstance().registerView(R.id.new_fans_count_icon,newFansIcon);

        articleCountView = topItem.findViewById(R.id.article_count);

        // The portrait block is given a new id, so the click listener matches it under
        // main_page_left_portrait_menu, not its layout id.
        portraitLayout.setId(R.id.main_page_left_portrait_menu);
        portraitLayout.setOnClickListener(menuClickListener);
        attentionLayout.setOnClickListener(menuClickListener);
        fansLayout.setOnClickListener(menuClickListener);
        articleLayout.setOnClickListener(menuClickListener);
    }

    /**
     * Takes a dimension resource id, not a raw value. getDimension returns pixels as a float
     * already scaled for the display, and the cast truncates, so 8.75 px becomes 8.
     */
    public int dimenToPixels(int dimens) {
        Resources r = activity.getResources();
        float px = r.getDimension(dimens);
        return (int) px;
    }


    /**
     * Full-width, wrap-content params whose top and bottom margins come from two dimension
     * resource ids. It is used to set the spacing around each menu entry.
     */
    public RelativeLayout.LayoutParams createItemLayoutParams(int top, int bottom) {
        int width = RelativeLayout.LayoutParams.MATCH_PARENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(0, dimenToPixels(top),
                0, dimenToPixels(bottom));
        return params;
    }

    private void initMenuItems() {
        // Starts hidden; scheduleMenuItems shows it later only for logged-in VIP users.
        myArticleItem = new ResideMenuItem(activity, R.drawable.menu_left_article, R.string.my_article);
        myArticleItem.setId(R.id.main_page_left_my_article);
        myArticleItem.setOnClickListener(menuClickListener);
        myArticleItem.setVisibility(View.GONE);
        myArticleItem.getContentLayout().setLayoutParams(createItemLayoutParams(R.dimen.gap_18, R.dimen.gap_8));
        menu.addMenuItem(myArticleItem, 0);

        incomeManagementItem = new ResideMenuItem(activity, R.drawable.menu_left_income_management, R.string.income_management);
        incomeManagementItem.setId(R.id.main_page_left_income_management);
        incomeManagementItem.setOnClickListener(menuClickListener);
        // Entries that call showBottomDivider close a visual group, and the margins around them
        // differ to leave space at the divider.
        incomeManagementItem.showBottomDivider();
        incomeManagementItem.getContentLayout().setLayoutParams(createItemLayoutParams(R.dimen.gap_8, R.dimen.gap_14));
        menu.addMenuItem(incomeManagementItem, 0);

        openAccountItem = new ResideMenuItemWithRightValue(activity, R.drawable.menu_left_open_account, R.string.open_account_and_get_gift);
        openAccountItem.setId(R.id.main_page_left_open_account);
        openAccountItem.setOnClickListener(menuClickListener);
        openAccountItem.getContentLayout().setLayoutParams(createItemLayoutParams(R.dimen.gap_14, R.dimen.gap_1));
        menu.addMenuItem(openAccountItem, 0);
        // The right-hand content is made visible at once, unlike the coupon and gift entries,
        // which show it only when a positive count arrives.
        openAccountItem.setRightContentVisibility(View.VISIBLE);
        // The tip check may set badge slot 4 to 1, but the next line clears that slot again. The
        // badge is therefore restored only when refreshProductItems later receives enabled switch
        // info and calls refreshOpenAccountTips once more.
        refreshOpenAccountTips();
        AccountManager.getInstance().getBadgeController().clearCount(4);
        refreshProductItems();

        ResideMenuItem purchasedHistory = new ResideMenuItem(activity, R.drawable.menu_left_purchased_history, R.string.buy_history);
        purchasedHistory.setId(R.id.main_page_left_buy_history);
        purchasedHistory.setOnClickListener(menuClickListener);
        purchasedHistory.getContentLayout().setLayoutParams(createItemLayoutParams(R.dimen.gap_14, R.dimen.gap_8));
        menu.addMenuItem(purchasedHistory, 0);

        couponItem = new ResideMenuItemWithRightValue(activity, R.drawable.menu_left_coupon, R.string.coupon);
        couponItem.setId(R.id.main_page_left_coupon);
        couponItem.setOnClickListener(menuClickListener);
        couponItem.getContentLayout().setLayoutParams(createItemLayoutParams(R.dimen.gap_8, R.dimen.gap_8));
        menu.addMenuItem(couponItem, 0);

        giftItem = new ResideMenuItemWithRightValue(activity, R.drawable.menu_left_gift_history, R.string.article_gift_catalog);
        giftItem.setId(R.id.main_page_left_gift_package);
        giftItem.setOnClickListener(menuClickListener);
        giftItem.showBottomDivider();
        giftItem.getContentLayout().setLayoutParams(createItemLayoutParams(R.dimen.gap_8, R.dimen.gap_8));
        menu.addMenuItem(giftItem, 0);

        ResideMenuItem collectionMenu = new ResideMenuItem(activity, R.drawable.menu_left_collect, R.string.personal_collection);
        collectionMenu.setId(R.id.main_page_left_collection_menu);
        collectionMenu.setOnClickListener(menuClickListener);
        collectionMenu.getContentLayout().setLayoutParams(createItemLayoutParams(R.dimen.gap_14, R.dimen.gap_8));
        menu.addMenuItem(collectionMenu, 0);

        ResideMenuItem askMenu = new ResideMenuItem(activity, R.drawable.menu_left_ask, R.string.my_question_and_answer);
        askMenu.setId(R.id.main_page_left_ask_menu);
        askMenu.setOnClickListener(menuClickListener);
        askMenu.getContentLayout().setLayoutParams(createItemLayoutParams(R.dimen.gap_8, R.dimen.gap_8));
        menu.addMenuItem(askMenu, 0);

        ResideMenuItem inviteMenu = new ResideMenuItem(activity, R.drawable.menu_left_promotions_invite, R.string.promotions_invite);
        inviteMenu.setId(R.id.main_page_left_invite_menu);
        // Unlike the other entries, this one gets a fixed tips icon set at construction time
        // rather than one driven by a badge count.
        inviteMenu.setTipsIcon(R.drawable.menu_left_drawer_tips, R.dimen.gap_10);
        inviteMenu.setOnClickListener(menuClickListener);
        inviteMenu.getContentLayout().setLayoutParams(createItemLayoutParams(R.dimen.gap_8, R.dimen.gap_14));

        // The article proxy entry exists only in debug builds. Its click is handled before the
        // login check, so it works while logged out.
        if (AppFlags.DEBUG) {
            ResideMenuItem articleProxy = new ResideMenuItem(activity, R.drawable.setting_icon, R.string.article_proxy_setting);
            articleProxy.setId(R.id.main_page_left_article_proxy_setting);
            articleProxy.setOnClickListener(menuClickListener);
            articleProxy.getContentLayout().setLayoutParams(createItemLayoutParams(R.dimen.gap_8, R.dimen.gap_8));
            menu.addMenuItem(articleProxy, 0);
        }

        // Settings and feedback are fixed layouts inside the menu, not added entries, and share
        // the same click listener.
        RelativeLayout settingLayout = menu.findViewById(R.id.residemenu_setting);
        RelativeLayout feedbackLayout = menu.findViewById(R.id.residemenu_feedback);

        settingLayout.setOnClickListener(menuClickListener);
        feedbackLayout.setOnClickListener(menuClickListener);
    }

    private void initIgnoredAreas() {
        List<Rect> ignoredAreas = new ArrayList<>();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division: on a 1080 x 1920 display the rectangle spans x from 120 to 1080 over
        // the full height, leaving only the left 120 px strip outside it. It uses the app-wide
        // DisplayConfig sizes, not the metrics read into dm above.
        Rect ignoredArea = new Rect(DisplayConfig.screenWidth / 9, 0, DisplayConfig.screenWidth, DisplayConfig.screenHeight);
        ignoredAreas.add(ignoredArea);
        menu.setIgnoredAreas(ignoredAreas);

        // Passes direction value 1 to the menu unchanged.
        menu.setSwipeDirectionDisable(1);
    }

    /**
     * Re-reads the login state from AccountManager instead of trusting the cached flag, and
     * updates the header to match. On login it registers the portrait view and a nickname listener
     * under one shared id; the detach listener in setMenuListeners removes both under that id. The
     * logged-out branch only resets the name view and leaves the portrait as it was.
     */
    public void refreshLoginState() {
        if (AccountManager.getInstance().isLoggedIn()) {
            loggedIn = true;
            userNameView.setText(AccountManager.getInstance().getNickname());
            userNameView.setBackgroundResource(R.color.TRANSPARENT);
            AiDataManager.getInstance().registerPortraitView(R.id.main_page_menu_left_drawer_portrait, (ImageView) topItem.findViewById(R.id.iv_portrait));
            AiSessionManager.getInstance().registerNicknameListener(R.id.main_page_menu_left_drawer_portrait, this::refreshNickname);
            ImageLoader.loadPortrait(AccountManager.getInstance().getCurrentUser().getPortraitUrl(), (ImageView) topItem.findViewById(R.id.iv_portrait));
        } else {
            loggedIn = false;
            userNameView.setText(R.string.common_login_right_now);
            userNameView.setBackgroundResource(R.drawable.user_unlogin);
        }

        // Called in both branches, so the VIP-only entries are hidden again after a logout.
        scheduleMenuItems();
    }

    /**
     * Invoked by AiSessionManager through the listener registered in refreshLoginState, so a
     * nickname change elsewhere updates the drawer header.
     */
    private void refreshNickname() {
        userNameView.setText(AccountManager.getInstance().getNickname());
    }

    private void setMenuListeners() {
        menu.setOnMenuOpenListener(new ResideMenu.OnMenuListener() {
            @Override
            public void onOpened(int direction) {
                //统计信息
                loadStatistics();
            }

            @Override
            public void onClosed() {
                // Runs the orientation workaround after closing only when the current tab is 3.
                // This requires the hosting activity to be a MainPageActivity, or the cast throws.
                if (((MainPageActivity) activity).getCurrentTab() == 3) {
                    ((MainPageActivity) activity).needsOrientationWorkaround();
                }
            }
        });
        // Cleanup runs when the menu view leaves the window. Without it, the AI managers would
        // keep the portrait view and nickname callback registered after the drawer is gone.
        menu.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                AiDataManager.getInstance().unregisterPortraitView(R.id.main_page_menu_left_drawer_portrait);
                AiSessionManager.getInstance().unregisterNicknameListener(R.id.main_page_menu_left_drawer_portrait);
            }
        });
    }

    /**
     * Reads the type from AccountManager.getCurrentUser with no login check. Counts are refetched
     * only when the drawer is already open; otherwise the next open does it.
     */
    public void refreshVipIcon() {
        UserUtil.setVipIcon(AccountManager.getInstance().getCurrentUser().getType(), vipTypeIcon);
        if (menu.isOpened()) {
            //统计信息
            loadStatistics();
        }
    }

    public boolean isMenuOpen() {
        return menu.isOpened();
    }

    /**
     * Updates the VIP-only entries first, then, only when the cached flag says logged in, starts
     * two independent requests: user detail for the header counters, and card counts for the
     * coupon and gift entries. Each response updates its own views and shows its own error.
     */
    public void loadStatistics() {
        scheduleMenuItems();
        if (loggedIn) {
            loadUserInfo();
            CouponCardRepository.getInstance().fetchCardCount(new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(logTag, "onSuccess:" + result.value.toString());
                    try {
                        // Both counts are parsed from the same response body. A parse failure
                        // raises MoerException, which skips both updates and shows an error.
                        int couponCount = CouponCardRepository.getInstance().fetchCouponCardCount(result.value.toString());
                        int giftCount = CouponCardRepository.getInstance().fetchCouponCardTotal(result.value.toString());
                        updateCouponCount(couponCount);
                        updateGiftCount(giftCount);
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(activity, e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String message) {
                    Logger.logError(logTag, "onFailure:" + message, error);
                }
            });
        }
    }

    /**
     * Subscribes to switch info. A null value leaves the open-account entry unchanged. Enabled
     * switch info re-checks the tip and shows the entry; disabled switch info hides it and clears
     * badge slot 4 so no stale badge remains.
     */
    private void refreshProductItems() {
        accountEventSubject.getSwitchInfo().subscribe(new CallbackObserver<SwitchInfo>(null) {
            @Override
            public void onValue(SwitchInfo value) {
                if (value != null) {
                    if (value.isEnabled()) {
                        refreshOpenAccountTips();
                        openAccountItem.setVisibility(View.VISIBLE);
                    } else {
                        openAccountItem.setVisibility(View.GONE);
                        AccountManager.getInstance().getBadgeController().clearCount(4);
                    }
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                MoerExceptionHandler.getInstance().tryHandleMoerError(activity, e);
            }
        });
    }

    private void loadUserInfo() {
        try {
            // The stored user id is what is passed to requestUserDetail as the token.
            String token = PreferencesManager.getInstance().getUserPreferences().getUserId();
            AccountManager.getInstance().requestUserDetail(token, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(logTag, "onSuccess:" + result.value.toString());
                    try {
                        userInfo = AccountManager.getInstance().parseUserDetail(result.value.toString());
                        // The follow and fan counts are numbers converted to text, while the
                        // balance is set as returned.
                        attentionCountView.setText(String.valueOf(userInfo.getFollowCount()));
                        fansCountView.setText(String.valueOf(userInfo.getFansCount()));
                        articleCountView.setText(userInfo.getBalance());
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(activity, e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String message) {
                    Logger.logError(logTag, "onFailure:" + message, error);
                }
            });
        } catch (RemoteException e) {
            // A RemoteException from reading preferences skips the request; it is only printed, so
            // the counters keep their old values.
            e.printStackTrace();
        }
    }

    /**
     * A count of 0 or below hides the right-hand value, so a user with no coupons sees nothing
     * rather than "0". The tips icon follows badge slot 1 on its own terms, not the coupon count.
     */
    private void updateCouponCount(int count) {
        if (couponItem == null) {
            return;
        }
        if (count > 0) {
            couponItem.setRightText(R.string.coupon_unit);
            couponItem.setRightValue(String.valueOf(count));
            couponItem.setRightContentVisibility(View.VISIBLE);
        } else {
            couponItem.setRightContentVisibility(View.GONE);
        }

        int tipCount = AccountManager.getInstance().getBadgeController().getCount(1);
        couponItem.setTipsIconVisibility(tipCount <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Same pattern as updateCouponCount, using the gift unit text and badge slot 2.
     */
    private void updateGiftCount(int count) {
        if (giftItem == null) {
            return;
        }
        if (count > 0) {
            giftItem.setRightText(R.string.gift_unit);
            giftItem.setRightValue(String.valueOf(count));
            giftItem.setRightContentVisibility(View.VISIBLE);
        } else {
            giftItem.setRightContentVisibility(View.GONE);
        }

        int tipCount = AccountManager.getInstance().getBadgeController().getCount(2);
        giftItem.setTipsIconVisibility(tipCount <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The preference flag records whether the open-account tip was already seen. While it is unset
     * the tip icon shows and badge slot 4 holds 1; once it is set, the icon hides and the slot is
     * cleared.
     */
    private void refreshOpenAccountTips() {
        boolean hasUnReadTips = !PreferencesManager.getInstance().getGlobalPreferences().isOpenAccountTip();
        openAccountItem.setTipsIconVisibility(hasUnReadTips ? View.VISIBLE : View.GONE);
        if (hasUnReadTips) {
            AccountManager.getInstance().getBadgeController().setCount(4, 1);
        } else {
            AccountManager.getInstance().getBadgeController().clearCount(4);
        }

    }

    /**
     * Checks login from AccountManager directly, not the cached flag. Both entries show only when
     * the user is logged in and a VIP; in every other case both are hidden.
     */
    private void scheduleMenuItems() {
        if (!AccountManager.getInstance().isLoggedIn() || !UserUtil.isCurrentUserVip()) {
            incomeManagementItem.setVisibility(View.GONE);
            myArticleItem.setVisibility(View.GONE);
        } else {
            incomeManagementItem.setVisibility(View.VISIBLE);
            myArticleItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks run in order: settings and the debug proxy entry work without login, and any other
     * tap while logged out opens the login flow instead of its target. Only after that does the
     * switch route by view id.
     */
    private final View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.residemenu_setting) {
                Intent intent = FlutterPluginActivity.createIntent(view.getContext(), "SettingActivity");
                activity.startActivity(intent);
            } else if (view.getId() == R.id.main_page_left_article_proxy_setting) {
                activity.startActivity(new Intent(activity, ArticleProxySettingActivity.class));
            } else if (!loggedIn) {
                AccountManager.getInstance().login(activity);
            } else {
                switch (view.getId()) {
                    case R.id.main_page_left_portrait_menu: {
                        Intent infoDetailActivity = new Intent(activity, UserDetailActivity.class);
                        // Each profile-related screen receives the current user's id under the
                        // "theId" extra.
                        infoDetailActivity.putExtra("theId", AccountManager.getInstance().getCurrentUser().getId());
                        activity.startActivity(infoDetailActivity);
                        StatisticsUtils.onEvent(activity, StatCodes.LEFT_MENU_PORTRAIT_CLICK);
                    }
                    break;

                    case R.id.reside_menu_attention: {
                        Intent intent = new Intent(activity, AttentionActivity.class);
                        intent.putExtra("theId", AccountManager.getInstance().getCurrentUser().getId());
                        activity.startActivity(intent);
                        break;
                    }

                    case R.id.reside_menu_fans: {
                        Intent intent = new Intent(activity, FansActivity.class);
                        intent.putExtra("theId", AccountManager.getInstance().getCurrentUser().getId());
                        activity.startActivity(intent);
                        // Opening the fans list hides the new-fans indicator registered in
                        // initTopItem.
                        PortraitViewCache.getInstance().setPortraitsVisible(false);
                        break;
                    }

                    case R.id.reside_menu_article: {
                        if (loggedIn) {
                            // The onStart callback reloads user detail, so the balance shown in
                            // the header is refreshed.
                            PayHelper.recharge(new ActionCallback() {
                                @Override
                                public void onStart() {
                                    loadUserInfo();
                                }

                                @Override
                                public void onFinish() {
                                }
                            });
                        }
                    }
                    break;

                    case R.id.main_page_left_invite_menu: {
                        StatisticsUtils.onEvent(activity, StatCodes.LEFT_MENU_INVITE_CLICK);
                        activity.startActivity(new Intent(activity, PromotionsInviteActivity.class));
                    }
                    break;

                    case R.id.main_page_left_collection_menu: {
                        activity.startActivity(new Intent(activity, FavoritesActivity.class));
                    }
                    break;

                    case R.id.main_page_left_ask_menu: {
                        activity.startActivity(new Intent(activity, MyQuestionAndAnswerActivity.class));
                    }
                    break;

                    case R.id.residemenu_feedback: {
                        activity.startActivity(new Intent(activity, FeedBackActivity.class));
                    }
                    break;

                    case R.id.main_page_left_income_management: {
                        ARouter.getInstance()
                                .build("/account/IncomeManagementActivity")
                                .navigation(activity);
                    }
                    break;

                    case R.id.main_page_left_my_article: {
                        // VIP users get their own article list; other users get the
                        // purchased-articles list.
                        if (UserUtil.isCurrentUserVip()) {
                            activity.startActivity(new Intent(activity, ResideMenuArticleActivity.class));
                        } else {
                            activity.startActivity(new Intent(activity, PurchasedArticleActivity.class));
                        }
                    }
                    break;

                    case R.id.main_page_left_coupon:
                        // The badge and the tips icon are cleared before navigating, so returning
                        // to the drawer no longer shows the coupon tip.
                        AccountManager.getInstance().getBadgeController().clearCount(1);
                        couponItem.setTipsIconVisibility(View.GONE);
                        activity.startActivity(new Intent(activity, CouponCardListActivity.class));
                        StatisticsUtils.onEvent(activity, StatCodes.LEFT_MENU_COUPON_CLICK);
                        break;

                    case R.id.main_page_left_gift_package:
                        AccountManager.getInstance().getBadgeController().clearCount(2);
                        giftItem.setTipsIconVisibility(View.GONE);
                        activity.startActivity(new Intent(activity, GiftArticleActivity.class));
                        StatisticsUtils.onEvent(activity, StatCodes.LEFT_MENU_GIFT_PACKAGE_CLICK);
                        break;

                    case R.id.main_page_left_open_account: {
                        StatisticsUtils.onEvent(activity, StatCodes.LEFT_MENU_OPEN_ACCOUNT_CLICK);
                        // Marks the tip as seen first; refreshOpenAccountTips then hides the icon
                        // and clears badge slot 4 before the page opens.
                        PreferencesManager.getInstance().getGlobalPreferences().setOpenAccountTip();
                        refreshOpenAccountTips();
                        Intent intent = ContentFactory.buildUrlIntent(activity, "https://www.finance.example/openAccountList.htm");
                        // buildUrlIntent can return null; in that case the tap only records the
                        // statistic and clears the tip.
                        if (intent != null) {
                            activity.startActivity(intent);
                        }
                    }
                    break;

                    case R.id.main_page_left_buy_history: {
                        ARouter.getInstance().
                                build("/account/PurchaseRecord").
                                navigation(activity);
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    };

}
