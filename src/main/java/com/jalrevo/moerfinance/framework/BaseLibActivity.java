/*
 * Template base activity: onCreate applies an orientation workaround, restores state and, if
 * shouldContinueLaunch allows, sets the content and calls the subclass hooks in a fixed order,
 * otherwise finishing at once. It forwards resume, pause and destroy to child BaseViewGroup
 * objects held through weak references, and posts one delayed callback after the first resume of
 * each valid launch. Messages go through a main-looper handler that enforces reserved ids. It also
 * owns the lazily built status bar manager, a left-edge swipe-to-close gesture and permission
 * result routing.
 */
package com.jalrevo.moerfinance.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.barlibrary.BarHide;
import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.permission.PermissionManager;
import com.jalrevo.moerfinance.core.permission.PermissionRequester;
import com.jalrevo.moerfinance.core.utils.DeviceUtil;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.ThemeColors;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.statistics.StatisticsManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseLibActivity extends Activity implements Handler.Callback, View.OnClickListener, Refreshable {
    //保留的消息id
    private static final int MSG_RESERVED_FIRST = 1000;
    private static final int MSG_RESERVED_SECOND = 1001;
    /**
     * Posted after the first resume of a valid launch; the handler turns it into onDelayedMessage
     * rather than handleMessage.
     */
    private static final int MSG_DELAYED_CALLBACK = 1002;
    private Handler messageHandler;
    //状态栏管理类
    public com.gyf.barlibrary.ImmersionBar statusBarManager;
    /**
     * Width in dp of the left edge zone where a swipe-back may start; dispatchTouchEvent converts
     * it with the display density.
     */
    private static final int SWIPE_BACK_EDGE_DP = 20;
    private boolean swipeBackEnabled = true;
    /**
     * Start x of a tracked swipe in pixels, or -1 when the last down was outside the edge zone or
     * the gesture has ended.
     */
    private float swipeBackStartX = -1;
    //标识启动是否有效
    private boolean launchValid;
    // 关联的Framework层对象
    private final List<WeakReference<BaseViewGroup>> lifecycleListeners = new CopyOnWriteArrayList<>();
    //控制onResume时是否允许启动后台服务
    private boolean autoResumeEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, where on API 26 the platform rejects a fixed orientation
        // for a translucent or floating activity.
        applyOrientationWorkaround();
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        this.initActivity();
        // The secure window flag is added only when the subclass opts in through needsSecureFlag
        // and AppFlags.flagA is false.
        if (!AppFlags.flagA && needsSecureFlag()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putStringArrayList("permissions", PermissionManager.getInstance().getRequestedPermissions(this));
        super.onSaveInstanceState(outState);
    }

    protected void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ArrayList<String> latestPermission = PermissionManager.getInstance().getRequestedPermissions(this);
            ArrayList<String> permissionsFromBundle = savedInstanceState.getStringArrayList("permissions");
            // When the permission list differs from the saved one, the main page route is opened
            // with the given intent flags and this activity finishes.
            if (PermissionManager.getInstance().hasPermissionsChanged(latestPermission, permissionsFromBundle)) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mainpage/MainPage").withFlags(268468224).navigation(this);
                finish();
            }
        }
    }

    private void applyOrientationWorkaround() {
        if (needsOrientationWorkaround()) {
            resetOrientationLock();
        }
    }

    /**
     * Sets screenOrientation to -1, the unspecified orientation, on the private mActivityInfo
     * field through reflection; failures are printed and otherwise ignored.
     */
    private void resetOrientationLock() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = -1;
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Later orientation requests are dropped in the same case where the manifest orientation
        // was cleared, so the activity stays unlocked.
        if (needsOrientationWorkaround()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private boolean needsOrientationWorkaround() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return false;
        }
        if (isTranslucentOrFloating()) {
            return true;
        }
        return false;
    }


    /**
     * Passes this activity's styled attributes for the internal Window styleable to the hidden
     * static ActivityInfo.isTranslucentOrFloating; any reflection failure is printed and counts as
     * not translucent.
     */
    private boolean isTranslucentOrFloating() {

        try {
            Class styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            final TypedArray ta = obtainStyledAttributes(windowStyleable);
            Method isTranslucentOrFloatingMethod = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloatingMethod.setAccessible(true);
            boolean translucentOrFloating = (boolean) isTranslucentOrFloatingMethod.invoke(null, ta);
            isTranslucentOrFloatingMethod.setAccessible(false);
            return translucentOrFloating;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All Granted
        switch (requestCode) {
            // For these four request codes a refusal is not final: unless every permission was
            // granted the user is asked again with the message stored for that code, and
            // onPermissionResult runs only on full success.
            case 208:
            case 209:
            case 210:
            case 211:
                if (PermissionManager.getInstance().isAllGranted(grantResults)) {
                    onPermissionResult(true, requestCode);
                } else {
                    requestPermissionAgain(requestCode);
                }
                break;
            // Any other code first refreshes the device info sent to statistics, then reports the
            // result, granted or not.
            default:
                StatisticsManager.getInstance().updateDeviceInfo(DeviceUtil.getDeviceInfoJson());
                onPermissionResult(PermissionManager.getInstance().isAllGranted(grantResults), requestCode);
                break;
        }
    }

    private void requestPermissionAgain(int requestCode) {
        PermissionRequester.requestAgain(this, PermissionManager.permissionMessages.get(requestCode),
                requestCode);
    }

    public void onPermissionResult(boolean flag, int requestCode) {
    }

    /**
     * If shouldContinueLaunch is false the activity finishes with no content and no setup hooks
     * run; initListeners runs only after the whole content setup.
     */
    private void initActivity() {
        launchValid = shouldContinueLaunch();
        if (launchValid) {
            setupContent();
            initListeners();
        } else {
            finish();
        }
    }

    /**
     * createContentView is always called, but its view is used only when getLayoutId returns 0,
     * and having neither throws. After the content is set the hooks run as onContentSet,
     * initStatusBar, initViews, initData, onContentReady, so views found in initViews exist when
     * initData runs.
     */
    private void setupContent() {
        int layoutId = getLayoutId();
        View contentView = createContentView();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else if (contentView != null) {
            setContentView(contentView);
        } else {
            throw new RuntimeException("content view not found");
        }
        onContentSet();
        initStatusBar();
        initViews();
        initData();
        onContentReady();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Recomputing launchValid lets the next onResume post the delayed callback again for the
        // new intent.
        setIntent(intent);
        launchValid = shouldContinueLaunch();
    }

    //添加子类主动触发的生命周期
    public void addChildView(ViewGroup homeContainer, BaseViewGroup child) {
        homeContainer.addView(child.getRootView2());
        registerLifecycle(child);
    }

    /**
     * Registers the child only when its view has a parent and sits in the same view tree as this
     * activity's content.
     */
    public void attachIfVisible(View childView, BaseViewGroup child) {
        if (childView.getParent() != null && childView.getRootView().equals(findViewById(Window.ID_ANDROID_CONTENT).getRootView())) {
            registerLifecycle(child);
        }
    }

    /**
     * A live entry that is equal and has the same hash code makes this a no-op. A null child
     * passes the loop and is stored as an empty reference that the lifecycle loops skip.
     */
    public void registerLifecycle(BaseViewGroup child) {

        for (WeakReference<BaseViewGroup> viewGroup : lifecycleListeners) {
            if (child != null && viewGroup.get() != null
                    && child.equals(viewGroup.get())
                    && child.hashCode() == viewGroup.get().hashCode()) {
                return;
            }
        }
        lifecycleListeners.add(new WeakReference<>(child));
    }

    /**
     * Matching entries are cleared, not removed; the empty references are skipped by the lifecycle
     * loops and leave the list only when onDestroy clears it.
     */
    public void unregisterLifecycle(BaseViewGroup child) {
        for (WeakReference<BaseViewGroup> viewGroup : lifecycleListeners) {
            if (child != null && viewGroup.get() != null
                    && child.equals(viewGroup.get())
                    && child.hashCode() == viewGroup.get().hashCode()) {
                viewGroup.clear();
            }
        }
    }

    /**
     * Forwards resume to live children after super.onResume, reports the page to analytics, starts
     * the background service only when enabled and logged in, and once per valid launch posts
     * MSG_DELAYED_CALLBACK 10 ms later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        for (WeakReference<BaseViewGroup> viewGroup : lifecycleListeners) {
            if (viewGroup.get() != null) {
                viewGroup.get().onResume();
            }
        }
        MobclickAgent.onResume(this);
        if (autoResumeEnabled && AccountManager.getInstance().isLoggedIn()) {
            startBackgroundService();
        }
        if (launchValid) {
            // Cleared before posting so later resumes of the same launch post nothing.
            launchValid = false;
            getMessageHandler().sendEmptyMessageDelayed(MSG_DELAYED_CALLBACK, 10);
        }
    }

    public void setAutoResumeEnabled(boolean autoResumeEnabled) {
        this.autoResumeEnabled = autoResumeEnabled;
    }

    /**
     * 右滑返回：从屏幕左边缘向右滑过三分之一屏宽时关闭页面（默认开启）
     */
    protected void setSwipeBackEnabled(boolean enabled) {
        this.swipeBackEnabled = enabled;
    }

    /**
     * Only down and up are examined: a down inside the edge zone starts tracking, and an up whose
     * travel exceeds a third of the window width finishes the activity and consumes the event.
     * With density 2 the edge is 40 px and a 1080 px window needs more than 360 px, so a down at
     * x=30 and an up at x=400 (370 px) closes the page.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled) {
            float edge = SWIPE_BACK_EDGE_DP * getResources().getDisplayMetrics().density;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                swipeBackStartX = ev.getX() <= edge ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeBackStartX >= 0) {
                boolean swiped = ev.getX() - swipeBackStartX > getWindow().getDecorView().getWidth() / 3f;
                swipeBackStartX = -1;
                if (swiped) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (WeakReference<BaseViewGroup> viewGroup : lifecycleListeners) {
            if (viewGroup.get() != null) {
                viewGroup.get().onPause();
            }
        }
        MobclickAgent.onPause(this);
    }

    /**
     * Tears down live children and empties the list. Image memory is cleared only on the main
     * thread, and the status bar manager is destroyed only if it was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (WeakReference<BaseViewGroup> viewGroup : lifecycleListeners) {
            if (viewGroup.get() != null) {
                viewGroup.get().tearDown();
            }
        }
        lifecycleListeners.clear();
        if (com.bumptech.glide.util.Util.isOnMainThread()) {
            ImageLoader.clearMemory();
        }
        if (statusBarManager != null) {
            statusBarManager.destroy();
        }
    }

    /**
     * 启动后台服务
     */
    protected abstract void startBackgroundService();

    /**
     * 初始化消息处理器
     */
    public Handler getMessageHandler() {
        // Built once on the main looper, so handled messages run on the UI thread whatever thread
        // posted them.
        if (messageHandler == null) {
            messageHandler = new ActivityHandler(Looper.getMainLooper(), this);
        }
        return messageHandler;
    }

    protected boolean needsSecureFlag() {
        return false;
    }

    /**
     * 延迟消息的回调
     */
    protected void onDelayedMessage() {
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; messages arriving after
     * it is collected are dropped.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<BaseLibActivity> activityRef;

        public ActivityHandler(Looper looper, BaseLibActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ids up to 2000 other than the three constants throw, checked before the activity
            // reference. For example what=5 throws, what=2001 goes to the activity's
            // handleMessage, and MSG_DELAYED_CALLBACK goes to onDelayedMessage.
            if (msg.what != MSG_RESERVED_FIRST && msg.what != MSG_RESERVED_SECOND && msg.what != MSG_DELAYED_CALLBACK && msg.what <= 2000) {
                throw new RuntimeException("Handle constant must be greater than 2000, and is not equal to " + MSG_RESERVED_FIRST + ", " + MSG_RESERVED_SECOND + " or " +
                        MSG_DELAYED_CALLBACK);
            }
            if (activityRef.get() != null) {
                if (msg.what == MSG_DELAYED_CALLBACK) {
                    activityRef.get().onDelayedMessage();
                } else {
                    activityRef.get().handleMessage(msg);
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 内容绑定完成时的回调
     */
    protected void onContentSet() {
    }

    /**
     * 内容准备完毕时的回调
     */
    protected void onContentReady() {
    }

    /**
     * 是否应该继续执行
     */
    protected boolean shouldContinueLaunch() {
        return true;
    }

    /**
     * 将BaseActivity初始化状态栏
     */
    private void initStatusBarManager() {
        // Creates the ImmersionBar once per activity with keyboard handling on and navigation bar
        // handling off; every status bar setup method starts here.
        if (this.statusBarManager == null) {
            this.statusBarManager = com.gyf.barlibrary.ImmersionBar.with(this);
            this.statusBarManager.keyboardEnable(true).navigationBarEnable(false);
        }
    }

    protected void setupStatusBar(View view) {
        setupStatusBarView(view, true);
    }

    protected void setupStatusBarView(View view, boolean flag) {
        initStatusBarManager();
        // Dark text goes with 0.2 as the second argument, light text with 0.
        float f = flag ? 0.2F : 0.0F;
        this.statusBarManager
                .titleBar(view)
                .statusBarDarkFont(flag, f)
                .init();
    }

    /**
     * 设置默认状态栏
     */
    protected void setupDefaultStatusBar() {
        initStatusBarManager();
        this.statusBarManager.reset().init();
    }

    /**
     * 没有标题栏的页面：默认状态栏
     */
    protected void setTitleBar(BaseFragmentStub titleBar) {
        // The titleBar argument is not used; the page gets the default status bar.
        setupDefaultStatusBar();
    }

    /**
     * 隐藏状态栏
     */
    protected void setupHiddenStatusBar() {
        initStatusBarManager();
        this.statusBarManager.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    /**
     * 设置状态栏背景
     */
    protected void setupTitleStatusBar() {
        setupStatusBarColor(ThemeColors.statusBarColor, true);
    }

    /**
     * 设置状态栏背景
     */
    protected void setupStatusBarColor(int color, boolean flag) {
        initStatusBarManager();
        this.statusBarManager.fitsSystemWindows(true).statusBarColor(color).statusBarDarkFont(flag, 0.2F).init();
    }

    /**
     * 初始化状态栏
     */
    protected abstract void initStatusBar();

    /**
     * 初始化布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 创建内容视图
     *
     * @return 子类不需要提供contentView的情况下(即，当getLayoutId()返回为0时)，需要自行提供内容View给此界面
     */
    protected abstract View createContentView();

    /**
     * 初始化组件
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 错误处理
     */
    protected abstract void onErrorCode(int errorCode);


    /**
     * @return 默认的点击监听
     */
    protected View.OnClickListener getClickListener() {
        // Returns the activity itself, so clicks land in the subclass's onClick.
        return this;
    }

    /**
     * 初始化点击监听器
     */
    protected abstract void initListeners();

    public Context getContext() {
        return this;
    }

    /**
     * The default click listener, under the name some screens call it by.
     */
    protected View.OnClickListener getOnClickListener() {
        return getClickListener();
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    public void refreshData() {

    }
}
