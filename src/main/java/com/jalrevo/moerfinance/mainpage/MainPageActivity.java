/*
 * Hosts the app's main screen: a top bar, a tabbed content view, a bottom tab bar and a side menu.
 * Bottom-tab selection is stored in currentTab and passed on to the top bar and the content view.
 * On creation it starts analytics, push and update services. When a user is logged in, it also
 * sets up the per-user database, chat room, studio data and content observers, and onLoginSuccess
 * repeats that setup later. The launch intent is routed by its data URI or by a numeric type extra
 * to another screen, a tab switch, a login prompt or an APK install. onDestroy unregisters
 * observers and listeners and clears shared singletons.
 */
package com.jalrevo.moerfinance.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.couponcard.CouponCardListActivity;
import com.jalrevo.moerfinance.account.history.PurchaseRecordActivity;
import com.jalrevo.moerfinance.article.ArticleWebViewManager;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.ask.questiondetail.QuestionDetailActivity;
import com.jalrevo.moerfinance.common.AppVersion;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.college.tutorial.info.TutorialInfoActivity;
import com.jalrevo.moerfinance.commentary.CommentaryDetailActivity;
import com.jalrevo.moerfinance.commentary.CommentaryTopicActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.ai.AiDataManager;
import com.jalrevo.moerfinance.core.ai.AiSessionManager;
import com.jalrevo.moerfinance.core.ai.UserManager;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.chat.leavemessage.LeaveMessageDatabase;
import com.jalrevo.moerfinance.core.chat.leavemessage.LeaveMessageManager;
import com.jalrevo.moerfinance.core.db.DatabaseManager;
import com.jalrevo.moerfinance.core.device.DeviceReporter;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.guidance.manager.GuidanceManager;
import com.jalrevo.moerfinance.core.permission.PermissionManager;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.sp.impl.UserStatusPreference;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.StudioProvider;
import com.jalrevo.moerfinance.core.utils.AppLaunchUtil;
import com.jalrevo.moerfinance.core.utils.IntentUtils;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ResourceReleaser;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.UserNetworkUtils;
import com.jalrevo.moerfinance.framework.BaseLoginCallBackActivity;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.view.Countable;
import com.jalrevo.moerfinance.framework.view.ResideMenu;
import com.jalrevo.moerfinance.core.bouncecircle.BounceCircle;
import com.jalrevo.moerfinance.core.bouncecircle.RoundNumber;
import com.jalrevo.moerfinance.group.CheckGroupOrStudioActivity;
import com.jalrevo.moerfinance.group.GroupChatActivity;
import com.jalrevo.moerfinance.group.GroupDetailActivity;
import com.jalrevo.moerfinance.group.OneToOneChatActivity;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.mainpage.bottombar.MainPageBottomBar;
import com.jalrevo.moerfinance.mainpage.bottombar.RemindManager;
import com.jalrevo.moerfinance.mainpage.content.MainPageContentView;
import com.jalrevo.moerfinance.mainpage.top.MainPageTopBar;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.navigation.LoginNavigator;
import com.jalrevo.moerfinance.group.GroupNotificationActivity;
import com.jalrevo.moerfinance.notification.NotificationActivity;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.umeng.AnalyticsManager;
import com.jalrevo.moerfinance.umeng.PushMessageHelper;
import com.jalrevo.moerfinance.setting.SettingManager;
import com.jalrevo.moerfinance.stockhero.homepage.StockHeroHomePageActivity;
import com.jalrevo.moerfinance.studio.chat.ChatMessageAgency;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomActivity;
import com.jalrevo.moerfinance.studio.subscribe.StudioSubscribeDetailActivity;
import com.jalrevo.moerfinance.update.AppUpdateManager;
import com.jalrevo.moerfinance.user.UserDetailActivity;
import com.jalrevo.moerfinance.user.dependent.UserStatusManager;
import com.jalrevo.moerfinance.user.personinfo.PortraitViewCache;
import com.umeng.message.PushAgent;

import java.io.File;

/**
 * Implements Countable by handing count, position and size changes to the content view, so those
 * calls only take effect once contentController exists.
 */
public class MainPageActivity extends BaseLoginCallBackActivity implements Countable {

    /**
     * Used as the log tag and, joined with a hash code, as the tag under which studioListener
     * registers.
     */
    private static final String TAG = "MainPageActivityTag";

    private MainPageTopBar topBar;
    private MainPageBottomBar bottomBar;
    /**
     * Created in initStatusBar, not in the field initialiser, so the forwarding methods below
     * check it for null before use.
     */
    private MainPageContentView contentController;

    private MainPageMenuLeftDrawer menuHelper;

    /**
     * Badge anchor looked up in initBottomBar; onCreate and studioListener hand it to
     * RemindManager, so it must be found before either of them runs.
     */
    private BounceCircle bounceCircle;

    /**
     * Turns studio count changes into reminder badges: assist counts go to badge slot 2 and
     * visitor counts to slot 4. Each update is posted with runOnUiThread, so the badge views are
     * only touched on the main thread. The tag adds the listener's own hashCode to TAG, so each
     * activity instance registers under a separate tag. The listener is registered in
     * initBottomBar and again whenever tab 4 is selected, and onDestroy removes it.
     */
    private final StudioManager.StudioListener studioListener = new StudioManager.StudioListener() {

        @Override
        public String getTag() {
            return TAG + hashCode();
        }

        @Override
        public void onAssistCountChanged(final int count) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RemindManager.getInstance().attachBounceCircle(getContext(), bounceCircle, count, 2);
                }
            });
        }

        // The general count is ignored; only the assist and visitor counts drive badges here.
        @Override
        public void onCountChanged(int count) {

        }

        @Override
        public void onVisitorCountChanged(final int count) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RemindManager.getInstance().attachBounceCircle(getContext(), bounceCircle, count, 4);
                }
            });
        }
    };
    /**
     * Built by menuHelper in initMenu. Its bottom menu layout is hidden together with the bottom
     * bar while the keyboard is shown.
     */
    private ResideMenu resideMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");
        super.onCreate(savedInstanceState);
        AnalyticsManager.getInstance().init(this);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        PushMessageHelper.getInstance().setPushEnabled(getApplicationContext(), true);
        AppUpdateManager.getInstance().init(this);

        StatisticsUtils.onEvent(getContext(), StatCodes.MAIN_PAGE_CREATE);

        // 登陆后拉取相关数据
        if (!setupContent()) {
            // Push is initialised here only when no user is logged in. When a user is logged in,
            // setupContent returns true and its posted work reports the push token instead.
            AnalyticsManager.getInstance().initPush(this);
        }

        DeviceReporter.collectCompetitionIds(getContext());
        // Starts the slot 3 badge at a count of zero; bounceCircle must already be set by
        // initBottomBar at this point.
        RemindManager.getInstance().attachBounceCircle(getContext(), bounceCircle, 0, 3);
        getWindow().getDecorView().setBackground(getContext().getResources().getDrawable(R.color.WHITE));
    }


    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "onDestroy: ");
        // Removes the same listener instance that initStatusBar added, so the keyboard check stops
        // firing for this destroyed activity.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        UserStatusManager.getInstance().release();
        StudioManager.getInstance().unregisterListener(studioListener);
        RemindManager.getInstance().clear();
        // registerObservers always creates both observers, so a non-null studioObserver means
        // chatObserver exists too. The block is skipped when the logged-in setup never ran.
        if (studioObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(studioObserver);
            studioObserver = null;
            getContext().getContentResolver().unregisterContentObserver(chatObserver);
            chatObserver = null;
        }
        // Clears session-wide singletons so that AI data, cached portrait views and the article
        // web view do not outlive this screen.
        AiDataManager.getInstance().clearData();
        AiSessionManager.getInstance().clearSession();
        PortraitViewCache.getInstance().clearViews();
        ArticleWebViewManager.getInstance().release();
        ResourceReleaser.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Resets the current chat group id to empty every time the main page returns to the front.
        ChatMessageAgency.getInstance().setCurrentGroupId("");
        super.onResume();
        StatisticsUtils.onEvent(getContext(), StatCodes.MAIN_PAGE_RESUME);
        // Queues MSG_RESUME_TIMEOUT to fire after messageDelay (60 000 ms); handleMessage then
        // records the stay statistic. Each resume queues one such message.
        getMessageHandler().sendMessageDelayed(getMessageHandler().obtainMessage(MSG_RESUME_TIMEOUT), messageDelay);
        if (isLoggedIn()) {
            UserNetworkUtils.refreshUserState(this);
        }
        // The menu refresh and the resume calls for content and top bar run on every resume,
        // logged in or not.
        menuHelper.refreshLoginState();
        contentController.onResume();
        topBar.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes pause on to the content view and top bar, matching the resume calls in onResume.
        contentController.onPause();
        topBar.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the content view only once it exists, so results arriving before
        // initStatusBar are dropped.
        if (contentController != null) {
            contentController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPermissionResult(boolean result, int requestCode) {
        // Permission results are passed to the content view as onVisibilityChanged. These include
        // code 209, the storage request made for update downloads in handlePushMessage.
        if (contentController != null) {
            contentController.onVisibilityChanged(result, requestCode);
        }
    }

    private boolean handleDataUri(Uri data, Intent intent) {
        if (data != null) {
            String url = intent.getDataString();
            if (!TextViewUtils.isEmptyOrNull(url)) {
                url = url.replace(intent.getScheme(), "http");
                intent = ContentFactory.buildUrlIntent(getContext(), url);
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
        return true;
    }

    /**
     * 已登录时初始化相关数据
     *
     * @return 是否已登录
     */
    private boolean setupContent() {
        boolean result = false;
        if (isLoggedIn()) {
            // runOnUiThread runs the block at once when already on the main thread and posts it
            // otherwise. The boolean returned below reflects only the login check, not whether
            // this work has finished.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The per-user database is opened for the current user id before the studio
                    // and message loading that follows.
                    DatabaseManager.getInstance().init(getContext(), AccountManager.getInstance().getUserId());
                    PushMessageHelper.getInstance().reportToken(getContext());
                    ChatMessageAgency.getInstance().enterRoom(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken());
                    loadStartupData();
                    UserNetworkUtils.checkAndFetchUser(getContext());
                    UserNetworkUtils.fetchUserProfile(getContext());
                    DeviceReporter.reportDeviceInfo(getContext());
                    PreferencesManager.getInstance().getGlobalPreferences().setLogin(true);
                    // Also requests the battery optimisation exemption each time a logged-in setup
                    // runs.
                    requestIgnoreBatteryOptimization(MainPageActivity.this);

                    // Builds and installs a fresh user status preference each time this setup
                    // runs.
                    UserStatusPreference userStatusPreference = new UserStatusPreference(getContext());
                    PreferencesManager.getInstance().setUserStatusPreference(userStatusPreference);
                }
            });
            result = true;
        }
        return result;
    }

    /**
     * 停留统计消息的延时
     */
    private int messageDelay = 60 * 1000;

    /**
     * Both stay null until loadStartupData calls registerObservers, which only happens for a
     * logged-in user.
     */
    private StudioObserver studioObserver;
    private ChatObserver chatObserver;
    /**
     * Main page root view; its global layout listener drives the keyboard check in
     * adjustBottomBarVisibility.
     */
    private View rootView;

    /**
     * Only runs for a logged-in user. It fetches remote settings through SettingManager and then
     * reports the new-user guide through loadAppConfig.
     */
    private void refreshSettings() {
        if (isLoggedIn()) {
            SettingManager.fetchConfig(getContext());
            loadAppConfig();
        }
    }

    /**
     * 调整底部tab的显示，键盘弹出时隐藏底部栏
     */
    private void adjustBottomBarVisibility() {
        // Runs on every global layout pass. The keyboard state is read again from the root view
        // each time rather than tracked, so both bars always follow the current layout.
        Logger.debug(TAG, "possiblyResizeChildOfContent() called with: ");
        if (KeyboardUtils.isKeyboardShown(rootView)) {
            bottomBar.getView().setVisibility(View.GONE);
            resideMenu.getLayoutBottomMenu().setVisibility(View.GONE);
        } else {
            bottomBar.getView().setVisibility(View.VISIBLE);
            resideMenu.getLayoutBottomMenu().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The what code of the message queued in onResume and matched in handleMessage.
     */
    public static final int MSG_RESUME_TIMEOUT = 3001;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                switch (currentTab) {
                    case 0:
                        StatisticsUtils.onEvent(getContext(), StatCodes.SEARCH_FIRST_TAB);
                        break;
                    case 1:
                        StatisticsUtils.onEvent(getContext(), StatCodes.SEARCH_SECOND_TAB);
                        break;
                    case 2:
                        StatisticsUtils.onEvent(getContext(), StatCodes.SEARCH_THIRD_TAB);
                        break;
                }
                ARouter.getInstance().build("/search/Search").navigation(getContext());
                break;
            case R.id.user_center:
                resideMenu.openMenu(0);
                if (currentTab == 0) {
                    StatisticsUtils.onEvent(getContext(), StatCodes.USER_CENTER_FIRST_TAB);
                } else if (currentTab == 4) {
                    StatisticsUtils.onEvent(getContext(), StatCodes.USER_CENTER_FIFTH_TAB);
                } else if (currentTab == 1) {
                    StatisticsUtils.onEvent(getContext(), StatCodes.USER_CENTER_SECOND_TAB);
                } else if (currentTab == 3) {
                    needsOrientationWorkaround();
                }
                break;
        }
    }

    public void needsOrientationWorkaround() {
        // Reloads the content's loading view only when one is returned and its load state is 0;
        // any other state is left alone. showLoading is called again for each check.
        if (contentController.showLoading() != null && contentController.showLoading().getLoadState() == 0) {
            contentController.showLoading().reload();
        }
    }


    /**
     * 初始化view
     */
    @Override
    protected void initStatusBar() {
        // Despite its name, this hook creates and binds the top bar and content view and links
        // them. The content view takes tab offsets and tab callbacks from the top bar. The top bar
        // takes the content view's scroll listener. The content view's loading events show and
        // hide the top bar's loader. topBar and contentController exist only after this runs.
        topBar = new MainPageTopBar(this);
        topBar.bindView(findViewById(R.id.main_page_top_bar));
        topBar.setClickListener(getClickListener());
        topBar.setStudioListener(this);
        topBar.setIndicatorContainer(this);
        setupStatusBar(topBar.getRootView2());

        contentController = new MainPageContentView(this);
        contentController.setTabOffsetProvider(topBar.getTabOffsetProvider());
        contentController.setFollowFragmentListener(topBar.getTabsCallback());
        contentController.bindView(findViewById(R.id.content));
        contentController.setClickListener(getClickListener());
        contentController.setFollowListener(new MainPageTopBar.LoadingListener() {
            @Override
            public void onLoadingStart() {
                topBar.showLoading();
            }

            @Override
            public void onLoadingEnd() {
                topBar.hideLoadingDelayed();
            }
        });
        // Can only be set here, after the content view exists, because it hands over the content
        // view's scroll listener.
        topBar.setIndicatorListener(contentController.getScrollListener());

        rootView = findViewById(R.id.main_page_root_view);
        // Kept in a field so that onDestroy can remove this exact listener instance.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustBottomBarVisibility();
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        // initTopBar and initContent call setUpView on objects created in initStatusBar, so that
        // hook must already have run.
        initTopBar();
        initContent();
        initBottomBar();
        initMenu();
    }

    @Override
    protected void initListeners() {
        // The launch intent is handled here. Its tab switches check that bottomBar is non-null, so
        // they only act after initBottomBar.
        handleIntent();
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    public void onLoginRestoredBeforeResume() {
    }

    @Override
    public void onLoginRestoredAfterResume() {
        // A restored login takes the full login-success path: base handling, setupContent and
        // refreshSettings.
        onLoginSuccess();
    }

    protected void initTopBar() {
        topBar.setUpView();
    }

    protected void initContent() {
        contentController.setUpView();
    }

    protected void initBottomBar() {
        FrameLayout tipContainer = (FrameLayout) findViewById(R.id.new_function_bottom_tip);
        // RemindManager supplies the bottom bar. Setting the current item to its own current item
        // re-applies the selection to the freshly bound view.
        bottomBar = RemindManager.getInstance().createBottomBar(this);
        bottomBar.setTipContainer(tipContainer);
        bottomBar.bindView(findViewById(R.id.main_page_bottom_bar));
        bottomBar.setCurrentItem(bottomBar.getCurrentItem());
        bottomBar.setBottomBarListener(bottomBarListener);
        bottomBar.loadData();
        // The badge anchor is looked up before studioListener is registered, because the
        // listener's callbacks pass bounceCircle to RemindManager.
        bounceCircle = (BounceCircle) findViewById(R.id.circle);
        StudioManager.getInstance().registerListener(studioListener);
    }

    protected void initMenu() {
        // menuHelper builds the ResideMenu. Both are used later by isMenuOpened, closeMenu,
        // refreshLoginState and the tab-0 route in handleMainPageMessage.
        menuHelper = new MainPageMenuLeftDrawer(this);
        resideMenu = menuHelper.createMenu();
    }

    /**
     * Loads studios and leave messages first and then registers the content observers, so later
     * provider changes trigger refreshes. It then syncs studios and sends three requests whose
     * responses update StudioManager state. It is only called from setupContent's UI-thread block.
     */
    private void loadStartupData() {
        StudioManager.getInstance().loadStudios();
        LeaveMessageManager.getInstance().loadMessages();
        registerObservers();
        StudioManager.getInstance().syncStudios();
        requestUnreadMessages();
        requestStudioSettings();
        requestStudioNotice();
    }

    private void requestStudioNotice() {
        // On success, the response value's string form is parsed by StudioManager. A MoerException
        // is shown through MoerExceptionHandler after casting it to MoerErrorInfo. A failure is
        // only logged, so the notice state stays as it was.
        StudioManager.getInstance().requestStudioNotice("", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, result.value.toString());
                try {
                    StudioManager.getInstance().parseStudioNotice(result.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error(TAG, msg, e);
            }
        });
    }

    private void requestStudioSettings() {
        // Same pattern as the notice request: parse on success, show a MoerException as an error,
        // log a failure.
        StudioManager.getInstance().requestStudioSettings(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "onSuccess:" + result.value.toString());
                try {
                    StudioManager.getInstance().parseStudioSettings(result.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error(TAG, "onFailure:" + msg, e);
            }
        });
    }

    private void requestUnreadMessages() {
        StudioManager.getInstance().requestUnreadMessages(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, result.value.toString());
                try {
                    // The two ListenerManager notifications go out only when the parsed unread
                    // count is above zero. A count of zero or less notifies no one.
                    if (StudioManager.getInstance().parseUnreadMessages(result.value.toString()) > 0) {
                        ListenerManager.getInstance().notifyDataLoaded(269484075);
                        ListenerManager.getInstance().notifyDataLoaded(269484056);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error(TAG, msg, e);
            }
        });
    }

    private void loadAppConfig() {
        // Reports the new-user guide and lets GuidanceManager handle the reply. Parse errors are
        // shown as errors and request failures are only logged.
        GuidanceManager.getInstance().reportNewUserGuide(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, result.value.toString());
                try {
                    GuidanceManager.getInstance().handleReportResult(result.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error(TAG, "onFailure: " + msg, e);
            }
        });
    }

    protected void handleIntent() {
        // Routing order: a data URI takes priority and ends handling. Otherwise a push type and a
        // main-page type can both be handled from one intent. Without a main-page type,
        // studioExtra switches to tab 2 and stops; failing that, messageExtra switches to tab 4.
        // Any Exception, for example a non-numeric type extra making Integer.valueOf throw, is
        // caught and printed, so a malformed extra does not end the activity.
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            handleDataUri(data, intent);
            return;
        }
        try {
            if (!TextUtils.isEmpty(intent.getStringExtra("message_type"))) {
                handlePushMessage(intent);
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("mainpage_message_type"))) {
                handleMainPageMessage(intent);
            } else {
                if (!TextUtils.isEmpty(intent.getStringExtra("studioExtra"))) {
                    if (bottomBar != null) {
                        bottomBar.switchTab(2);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(intent.getStringExtra("messageExtra"))) {
                    if (bottomBar != null) {
                        bottomBar.switchTab(4);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlePushMessage(Intent intent) {
        // Starts as a bare Intent with no component. Only cases that set a class, or that replace
        // the intent, give it something to start.
        Intent target = new Intent();
        // message_type is parsed as an int; a missing or non-numeric value throws, and
        // handleIntent catches it.
        switch (Integer.valueOf(intent.getStringExtra("message_type"))) {
            case 0:
                target = ArticleNavigator.createIntent(this, intent.getStringExtra("article_id"));
                break;
            case 1:
                target.setClass(this, UserDetailActivity.class);
                target.putExtra("theId", intent.getStringExtra("writer_id"));
                break;
            case 2:
                target.setClass(this, StockDetailActivity.class);
                target.putExtra("stock_code", intent.getStringExtra("stock_id"));
                target.putExtra("stock_name", intent.getStringExtra("stock_name"));
                break;
            case 5:
                target.setClass(this, NotificationActivity.class);
                target.putExtra("notification_type", String.valueOf(1));
                break;
            case 8:
                target.setClass(this, CommentaryTopicActivity.class);
                target.putExtra("topic_name", intent.getStringExtra("topic_name"));
                break;
            case 9: {
                // The update push needs storage write permission. When it is missing, the
                // permission is requested with code 209 and this method returns without
                // downloading.
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                if (PermissionManager.getInstance().lacksPermissions(this, permissions)) {
                    PermissionManager.getInstance().requestPermissions(this, permissions, 209);
                    break;
                }
                String version = intent.getStringExtra("app_version");
                int versionCode;
                // A missing or non-numeric app_version becomes 0, which skips the check below and
                // goes straight to the download.
                if (!TextUtils.isEmpty(version)) {
                    try {
                        versionCode = Integer.parseInt(version);
                    } catch (NumberFormatException e) {
                        versionCode = 0;
                    }
                } else {
                    versionCode = 0;
                }
                // The latest-version toast appears only for a known version no newer than the
                // installed one. Example: with version code 125 installed, app_version "120" shows
                // the toast, "130" downloads, and "" downloads.
                if (versionCode != 0 && versionCode <= AppVersion.getVersionCode()) {
                    Toast.makeText(this, R.string.is_the_latest_version, Toast.LENGTH_SHORT).show();
                    break;
                }
                AppUpdateManager.getInstance().download(intent.getStringExtra("app_url"), intent.getStringExtra("app_md5"));
                break;
            }
            case 10:
                target.setClass(this, TutorialInfoActivity.class);
                target.putExtra("tutorial_id", intent.getStringExtra("article_id"));
                break;
            case 11:
                target.setClass(this, CouponCardListActivity.class);
                break;
            case 12:
                target.setClass(this, NotificationActivity.class);
                target.putExtra("notification_type", String.valueOf(4));
                break;
            case 14:
                // The purchase record screen opens only when checkLogin passes; otherwise target
                // keeps no component and nothing starts.
                if (UserUtil.checkLogin(getContext())) {
                    target.setClass(getContext(), PurchaseRecordActivity.class);
                }
                break;
            case 15:
                target.setClass(getContext(), UserDetailActivity.class);
                target.putExtra("theId", intent.getStringExtra("message_userId"));
                target.putExtra("isShowMonthlyService", true);
                break;
            case 16:
                target.setClass(getContext(), CommentaryDetailActivity.class);
                target.putExtra("commentaryId", intent.getStringExtra("dp_id"));
                break;
            case 17:
                target.setClass(getContext(), QuestionDetailActivity.class);
                target.putExtra("bundle_key_question_id", intent.getStringExtra("question_id"));
                break;
            case 19:
            // Both types build the target from message_url through ContentFactory.
            case 22: {
                String url = intent.getStringExtra("message_url");
                target = ContentFactory.buildUrlIntent(getContext(), url);
                break;
            }
            case 20: {
                String groupId = intent.getStringExtra("gid");
                target = new Intent(getContext(), CheckGroupOrStudioActivity.class);
                target.putExtra("groupId", groupId);
                break;
            }
            case 21:
                target = new Intent(getContext(), StockHeroHomePageActivity.class);
                break;
            default:
                break;
        }
        // Unknown types, type 9 and type 14 without login leave target without a component, so
        // nothing is started for them.
        if (target.getComponent() != null) {
            startActivity(target);
        }
    }

    private void handleMainPageMessage(Intent intent) {
        Intent target = new Intent();
        // Types 0 and 1 need a login and return early without it. Type 0 picks the screen from
        // studio_show_type: "1" opens the studio room, "2" group chat, "5" or "601" one-to-one
        // chat, "7" group notifications, and any other value opens nothing. Type 1 picks the
        // detail screen from the stored chat session's type. The remaining types switch tabs, open
        // login, open a URL or install an APK.
        switch (Integer.valueOf(intent.getStringExtra("mainpage_message_type"))) {
            case 0: {
                if (!UserUtil.checkLogin(getContext())) {
                    return;
                }
                String showType = intent.getStringExtra("studio_show_type");
                target.putExtra("groupId", intent.getStringExtra("studio_group_id"));
                if ("1".equals(showType)) {
                    target.setClass(getContext(), StudioRoomActivity.class);
                    break;
                }
                if ("2".equals(showType)) {
                    target.setClass(getContext(), GroupChatActivity.class);
                    break;
                }
                // Trace for "601": it matches neither "1" nor "2", so this condition is false and
                // control reaches the one-to-one chat assignment below. For "9", the condition is
                // true and "7" does not match, so target keeps no class.
                if (!"5".equals(showType) && !"601".equals(showType)) {
                    if ("7".equals(showType)) {
                        target.setClass(getContext(), GroupNotificationActivity.class);
                    }
                    break;
                }
                target.setClass(getContext(), OneToOneChatActivity.class);
                break;
            }
            case 1: {
                if (!UserUtil.checkLogin(getContext())) {
                    return;
                }
                String groupId = intent.getStringExtra("studio_group_id");
                // The session comes from StudioManager's stored sessions. With no session, or a
                // type other than "1" or "2", nothing starts.
                ChatSession session = StudioManager.getInstance().getChatSession(groupId);
                if (session != null) {
                    target.putExtra("groupId", groupId);
                    if ("1".equals(session.getType())) {
                        target.setClass(this, StudioSubscribeDetailActivity.class);
                        break;
                    }
                    if ("2".equals(session.getType())) {
                        target.setClass(this, GroupDetailActivity.class);
                    }
                }
                break;
            }
            case 2:
                // Replaces target with whatever buildUrlIntent returns, which is why a null check
                // is made before starting.
                target = ContentFactory.buildUrlIntent(getContext(), intent.getStringExtra("url"));
                break;
            case 5:
                // Types 5 and 6 only open the login screen, with argument 1 or 0, when no account
                // is logged in. They never set a target.
                if (!AccountManager.getInstance().isLogin()) {
                    LoginNavigator.getInstance().open(getContext(), 1);
                }
                break;
            case 6:
                if (!AccountManager.getInstance().isLogin()) {
                    LoginNavigator.getInstance().open(getContext(), 0);
                }
                break;
            case 7: {
                // Switches to tab 0 and, when a position is given, sends it to the content view as
                // a stock key. Then it closes the side menu if it is open.
                if (bottomBar != null) {
                    bottomBar.switchTab(0);
                    String position = intent.getStringExtra("position");
                    if (!TextUtils.isEmpty(position)) {
                        contentController.sendStockKey(position);
                    }
                }
                if (resideMenu.isOpened()) {
                    resideMenu.closeMenu();
                }
                break;
            }
            case 8: {
                // Installs the APK at the given file path and then tells the update manager that
                // installation has started.
                File file = new File(intent.getStringExtra("mainpage_message_file"));
                AppLaunchUtil.installApk(getContext(), file);
                AppUpdateManager.getInstance().onInstallStarted(getContext());
                break;
            }
            case 10:
                // Types 10 and 11 both show tab 3 on top-bar page 1. Type 11 also selects the
                // preference stock item in the content view.
                if (bottomBar != null) {
                    bottomBar.switchTab(3);
                    topBar.notifyPageChanged(1);
                }
                break;
            case 11:
                if (bottomBar != null) {
                    bottomBar.switchTab(3);
                    topBar.notifyPageChanged(1);
                    contentController.onBottomBarSelected(R.id.bottom_bar_preference_stock);
                }
                break;
            case 12:
                if (bottomBar != null) {
                    bottomBar.switchTab(2);
                }
                break;
            default:
                break;
        }
        // target is checked for null as well as for a component, because case 2 replaces it with
        // the builder's result.
        if (target != null && target.getComponent() != null) {
            startActivity(target);
        }
    }

    public boolean isMenuOpened() {
        return menuHelper.isMenuOpen();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity, because super is not called. When the top bar is not
        // attached the task moves to the background; otherwise the press is consumed with no
        // action.
        if (!topBar.isAttached()) {
            moveTaskToBack(true);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only the resume timeout is acted on; it records the stay statistic. Every message
        // returns true, so all of them count as handled.
        if (message.what == MSG_RESUME_TIMEOUT) {
            StatisticsUtils.onEvent(getContext(), StatCodes.MAIN_PAGE_STAY);
        }
        return true;
    }

    public void refreshCurrentTab() {
        if (contentController != null) {
            // Only the content view is told of the reselect here; reloadTab also tells the top
            // bar.
            contentController.onTabReselected(currentTab);
        }
    }

    @Override
    public void onPositionChanged(int count) {
        if (contentController != null) {
            contentController.onPositionChanged(count);
        }
    }

    @Override
    public int getCount() {
        if (contentController != null) {
            return contentController.getCount();
        }
        // -1 tells callers that the content view is not created yet.
        return -1;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onSizeChanged(View view, int x, int y) {
        if (contentController != null) {
            contentController.onSizeChanged(view, x, y);
        }
    }

    private void reloadTab(int tabPosition) {
        if (topBar != null) {
            topBar.onTabReselected(tabPosition);
        }
        if (contentController != null) {
            contentController.onTabReselected(tabPosition);
        }
    }

    @Override
    public void onLoginSuccess() {
        // Re-runs the logged-in setup and then refreshes settings. Both steps check login state
        // again before doing any work.
        super.onLoginSuccess();
        setupContent();
        refreshSettings();
    }

    public void reloadCurrentTab() {
        // Tab 0 is never reloaded through this path.
        if (currentTab != 0) {
            reloadTab(currentTab);
        }
    }

    public void closeMenu() {
        if (resideMenu != null) {
            resideMenu.closeMenu();
        }
    }

    private boolean isLoggedIn() {
        // Login state here comes from UserManager. The login prompts in handleMainPageMessage
        // check AccountManager instead.
        return UserManager.getInstance().isLoggedIn();
    }

    public void requestIgnoreBatteryOptimization(Activity activity) {
        // isIgnoringBatteryOptimizations exists only from API 23, so older devices return early.
        // It also returns early when no activity can handle the request action.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
        if (!IntentUtils.isIntentAvailable(getContext(), intent)) {
            return;
        }
        try {
            // The settings screen opens only when the app is not already exempt. Any exception
            // from the lookup or the launch is logged and otherwise ignored.
            if (!((PowerManager) getSystemService("power")).isIgnoringBatteryOptimizations(activity.getPackageName())) {
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                startActivity(intent);
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    private void registerObservers() {
        if (studioObserver == null) {
            // new Handler() binds to the calling thread's looper. Because loadStartupData runs
            // inside setupContent's UI-thread block, observer callbacks arrive on the main thread.
            studioObserver = new StudioObserver(new Handler());
        }
        if (chatObserver == null) {
            chatObserver = new ChatObserver(new Handler());
        }
        // Passing true means changes to any URI below each content URI also notify the observers.
        getContext().getContentResolver().registerContentObserver(StudioProvider.CONTENT_URI, true, studioObserver);
        getContext().getContentResolver().registerContentObserver(LeaveMessageDatabase.CONTENT_URI, true, chatObserver);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_page;
    }

    protected View getTitleBar() {
        return null;
    }

    protected void onTitleBarClick(int id) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Starts at 0 until the bottom bar reports a selection. onClick, the tab reload methods and
     * getCurrentTab all read it.
     */
    private int currentTab;

    /**
     * Stores the tab and passes it to the top bar and content view. It then makes each reminder
     * badge clickable only while its own tab is selected: slot 2 on tab 2, slot 4 on tab 4, slot 3
     * on tab 3. Selecting tab 4 also registers studioListener again. A badge that RemindManager
     * does not return is skipped.
     */
    private final MainPageBottomBar.BottomBarListener bottomBarListener = new MainPageBottomBar.BottomBarListener() {
        @Override
        public void onTabSelected(int tabPosition) {
            currentTab = tabPosition;
            if (topBar != null) {
                topBar.onTabSelected(tabPosition);
            }
            if (contentController != null) {
                contentController.onTabSelected(tabPosition);
            }
            RoundNumber assistRemindNumber = RemindManager.getInstance().getRemindNumber(2);
            if (assistRemindNumber != null) {
                if (tabPosition == 2) {
                    assistRemindNumber.setClickable(true);
                } else {
                    assistRemindNumber.setClickable(false);
                }
            }

            RoundNumber visitorRemindNumber = RemindManager.getInstance().getRemindNumber(4);
            if (visitorRemindNumber != null) {
                if (tabPosition == 4) {
                    visitorRemindNumber.setClickable(true);
                    StudioManager.getInstance().registerListener(studioListener);
                } else {
                    visitorRemindNumber.setClickable(false);
                }
            }

            RoundNumber havaNumber = RemindManager.getInstance().getRemindNumber(3);
            if (havaNumber != null) {
                if (tabPosition == 3) {
                    havaNumber.setClickable(true);
                } else {
                    havaNumber.setClickable(false);
                }
            }
        }

        @Override
        public void onTabReselected(int tabPosition) {
            if (topBar != null) {
                topBar.onTabReselected(tabPosition);
            }
            if (contentController != null) {
                contentController.onTabReselected(tabPosition);
            }
        }
    };

    /**
     * 留言数据变化时刷新
     */
    public class ChatObserver extends ContentObserver {
        public ChatObserver(Handler handler) {
            super(handler);
        }

        /**
         * selfChange is ignored; every change at or below LeaveMessageDatabase.CONTENT_URI
         * triggers a full refreshMessages.
         */
        @Override
        public void onChange(boolean selfChange) {
            LeaveMessageManager.getInstance().refreshMessages();
        }
    }

    /**
     * 直播间数据变化时刷新
     */
    public class StudioObserver extends ContentObserver {
        public StudioObserver(Handler handler) {
            super(handler);
        }

        /**
         * Every change at or below StudioProvider.CONTENT_URI reloads studios through
         * refreshStudios, whatever the selfChange flag says.
         */
        @Override
        public void onChange(boolean selfChange) {
            StudioManager.getInstance().refreshStudios();
        }
    }

}
