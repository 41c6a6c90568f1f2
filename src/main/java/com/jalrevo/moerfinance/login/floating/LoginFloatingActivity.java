/*
 * Runs a floating screen with two tab pages, register and login. Each page is built by its own
 * view object, and only one page at a time sits in a shared content container. The launch intent
 * extra "login_register" picks the starting tab. onClick handles ids from the tab bar, the
 * third-party area and the controls inside both pages, whose click listener is set from this
 * activity, and routes each to a page method, a routed screen or a tab switch. The activity
 * subscribes to the event bus during launch and unsubscribes in onDestroy.
 */
package com.jalrevo.moerfinance.login.floating;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.login.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.event.Events.BooleanEvent;
import com.jalrevo.moerfinance.event.Events.LoginEvent;
import com.jalrevo.moerfinance.framework.BasePluginActivity;
import com.jalrevo.moerfinance.login.RetrievePasswordStep1Activity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFloatingActivity extends BasePluginActivity {

    protected static final String TAG = "LoginFloatingActivity";

    /**
     * Built once in initViews. Switching tabs re-adds these same view objects rather than building
     * the pages again.
     */
    private final ArrayList<View> pageViews = new ArrayList<View>();
    private FrameLayout contentContainer;

    private ImageView thirdLoginArrow;
    private View thirdLoginArea;
    private TextView loginTab;
    private TextView registerTab;
    private View loginTabIndicator;
    private View registerTabIndicator;

    /**
     * These constants double as indices into pageViews and as the values accepted from the launch
     * extra.
     */
    private static final int REGISTER_TAB = 0;
    private static final int LOGIN_TAB = 1;

    /**
     * The starting tab read from the launch intent. It is static, so every instance of this
     * activity shares it.
     */
    private static int sCurrentTab;

    private RegisterFloatingView registerView;
    private LoginFloatingView loginView;

    /**
     * Starts at -1, which matches no tab, so the first switchTab call always applies. hideKeyboard
     * treats -1 like the login tab.
     */
    private int currentTab = -1;

    @Override
    protected boolean shouldContinueLaunch() {
        // A missing extra defaults to 0, the register tab. Any out-of-range value, such as 5, is
        // also forced to 0.
        sCurrentTab = getIntent().getIntExtra("login_register", 0);
        if (sCurrentTab < 0 || sCurrentTab > 1) {
            sCurrentTab = 0;
        }
        // The guard matters because EventBus throws if the same subscriber registers twice for the
        // same event type.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.shouldContinueLaunch();
    }

    /**
     * Runs on the main thread. The success flag is posted before the migrator runs. A
     * RemoteException from migrate is only printed, and the screen still finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShare(LoginEvent event) {
        EventBus.getDefault().post(new BooleanEvent(true));
        try {
            PreferencesManager.getInstance().getMigrator().migrate();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login_floating;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        setupDefaultStatusBar();
    }

    @Override
    protected void initViews() {
        // The page gets the activity's click listener so that its login, forget-password and
        // show-password clicks reach onClick.
        loginView = new LoginFloatingView(this);
        loginView.setClickListener(getClickListener());
        loginView.attachTo(null);
        loginView.setUpView();

        registerView = new RegisterFloatingView(this);
        // The channel selects which statistics event the register page records when its phone
        // input gains focus.
        registerView.setChannel("normal");
        registerView.setClickListener(getClickListener());
        registerView.attachTo((ViewGroup) null);

        registerView.setUpView();

        // Insertion order must match the tab constants: index 0 is the register page and index 1
        // the login page, because switchTab indexes this list directly.
        pageViews.add(registerView.getRootView2());
        pageViews.add(loginView.getRootView2());

        contentContainer = findViewById(R.id.content);
        thirdLoginArrow = findViewById(R.id.login_third_arrow);
        thirdLoginArea = findViewById(R.id.third_login_area);
        loginTab = findViewById(R.id.top_bar_login);
        registerTab = findViewById(R.id.top_bar_register);
        loginTabIndicator = findViewById(R.id.top_bar_login_bottom);
        registerTabIndicator = findViewById(R.id.top_bar_register_bottom);

        findViewById(R.id.top_bar_login_area).setOnClickListener(getClickListener());
        findViewById(R.id.top_bar_register_area).setOnClickListener(getClickListener());
        findViewById(R.id.login_floating_cancel).setOnClickListener(getClickListener());
        findViewById(R.id.quick_login_qq).setOnClickListener(getClickListener());
        findViewById(R.id.quick_login_wechat).setOnClickListener(getClickListener());
        findViewById(R.id.quick_login_weibo).setOnClickListener(getClickListener());
        findViewById(R.id.login_third_selected_area).setOnClickListener(getClickListener());
        // This must come after the container and tab views are looked up, because switchTab
        // touches all of them.
        switchTab(sCurrentTab);
    }

    @Override
    protected void initListeners() {
        setAutoResumeEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // Back posts false, so subscribers learn that login did not complete. The cancel button
        // goes through closeActivity instead and posts no event.
        EventBus.getDefault().post(new BooleanEvent(false));
        finish();
    }

    /**
     * Hides the keyboard of the page currently shown before finishing. No event is posted.
     */
    private void closeActivity() {
        hideKeyboard();
        finish();
    }

    private void hideKeyboard() {
        // Any value other than REGISTER_TAB, including the initial -1, targets the login page.
        if (currentTab == REGISTER_TAB) {
            registerView.hideInputKeyboard();
        } else {
            loginView.hideInputKeyboard();
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending handler messages, then ends the bus subscription made in
        // shouldContinueLaunch.
        getMessageHandler().removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.login) {
            hideKeyboard();
            loginView.submitLogin();
            StatisticsUtils.onEvent(getContext(), StatCodes.EVENT_LOGIN_CLICK);
        } else if (vid == R.id.forget_password) {
            hideKeyboard();
            startActivity(new Intent(getContext(), RetrievePasswordStep1Activity.class));
            StatisticsUtils.onEvent(getContext(), StatCodes.EVENT_FORGET_PASSWORD_CLICK);
        } else if (vid == R.id.show_password) {
            loginView.togglePasswordVisible();
        } else if (vid == R.id.register) {
            hideKeyboard();
            registerView.submitRegister();
            StatisticsUtils.onEvent(getContext(), StatCodes.EVENT_REGISTER_CLICK);
        } else if (vid == R.id.agreement) {
            hideKeyboard();
            ARouter.getInstance().build("/common/web").withString("URL", "https://www.portal.example/registration.htm?from=client_app_android").navigation();
        } else if (vid == R.id.privacy_policy) {
            hideKeyboard();
            ARouter.getInstance().build("/common/web").withString("URL", "https://www.portal.example/websiteSecrecy.htm?from=client_app_android").navigation();
        } else if (vid == R.id.login_third_selected_area) {
            hideKeyboard();
            // Collapsing the third-party area shows the up arrow, and expanding it shows the down
            // arrow.
            if (thirdLoginArea.getVisibility() == View.VISIBLE) {
                thirdLoginArrow.setImageResource(R.drawable.login_floating_arrow_up);
                thirdLoginArea.setVisibility(View.GONE);
            } else {
                thirdLoginArea.setVisibility(View.VISIBLE);
                thirdLoginArrow.setImageResource(R.drawable.login_floating_arrow_down);
            }
        } else if (vid == R.id.send_verify_code) {
            hideKeyboard();
            registerView.requestVerifyCode();
        } else if (vid == R.id.quick_login_qq) {
            hideKeyboard();
            thirdPartyLogin("QQ");
            StatisticsUtils.onEvent(getContext(), StatCodes.EVENT_QQ_LOGIN_CLICK);
        } else if (vid == R.id.quick_login_wechat) {
            hideKeyboard();
            thirdPartyLogin("WEIXIN");
            StatisticsUtils.onEvent(getContext(), StatCodes.EVENT_WECHAT_LOGIN_CLICK);
        } else if (vid == R.id.quick_login_weibo) {
            hideKeyboard();
            thirdPartyLogin("SINA");
            StatisticsUtils.onEvent(getContext(), StatCodes.EVENT_WEIBO_LOGIN_CLICK);
        } else if (vid == R.id.login_floating_cancel) {
            closeActivity();
        } else if (vid == R.id.top_bar_login_area) {
            switchTab(LOGIN_TAB);
        } else if (vid == R.id.top_bar_register_area) {
            switchTab(REGISTER_TAB);
        }
    }

    private void thirdPartyLogin(String shareMedia) {
        // Navigates to the third-party login route. The provider is named in the SHARE_MEDIA
        // extra, and the page handlers pass "QQ", "WEIXIN" or "SINA".
        ARouter.getInstance().build("/third/Login").withString("SHARE_MEDIA", shareMedia).navigation();
    }

    // Switches between the register (0) and login (1) pages
    private void switchTab(int index) {
        // Re-selecting the tab already shown does nothing, so no duplicate statistics event is
        // logged. Each label and its indicator are selected together. The container is cleared
        // first, so exactly one page shows. For example, launching with extra 1 takes currentTab
        // from -1 to 1, shows the login page and logs the login-tab event, and tapping the login
        // tab again changes nothing.
        if (currentTab != index) {
            registerTab.setSelected(index == REGISTER_TAB);
            registerTabIndicator.setSelected(index == REGISTER_TAB);
            loginTab.setSelected(index == LOGIN_TAB);
            loginTabIndicator.setSelected(index == LOGIN_TAB);

            contentContainer.removeAllViews();
            contentContainer.addView(pageViews.get(index));

            if (index == REGISTER_TAB) {
                StatisticsUtils.onEvent(getContext(), StatCodes.EVENT_REGISTER_TAB_SHOW);
            } else {
                StatisticsUtils.onEvent(getContext(), StatCodes.EVENT_LOGIN_TAB_SHOW);
            }
        }
        // currentTab is assigned whether or not the tab changed. hideKeyboard relies on it to pick
        // the right page.
        currentTab = index;
    }
}
