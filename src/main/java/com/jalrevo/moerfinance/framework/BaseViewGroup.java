/*
 * Base for a view component that owns an inflated root view, an optional presenter and repeating
 * main-thread tasks keyed by int ids. attachTo inflates getLayoutId and bindView stores the root;
 * setUpView must follow, because it reads the root before hooking the attach listener. Tasks come
 * from getTasks or addTask: each id is registered with ListenerManager, runTask fires at once and,
 * for a non-zero delay, repeats on the delay handler. Window attach rebinds the presenter and
 * reschedules. Detach and tearDown cancel and unregister, while onPause and onResume stop and
 * resend the repeating messages.
 */
package com.jalrevo.moerfinance.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrevo.moerfinance.core.utils.StatusBarUtils;
import com.jalrevo.moerfinance.i.widget.ListStateHandler;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.i.widget.ViewHolderBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Handler.Callback so ValidatingHandler can forward app-defined codes to handleMessage;
 * subclasses customise it by overriding the no-op defaults.
 */
public abstract class BaseViewGroup<P extends PresenterContracts.BasePresenter> implements Handler.Callback, PresenterContracts.ViewContract<P>, ViewHolderBinder, ListStateHandler {

    /**
     * Reserved codes on the delay handler: 1000 repeats one task and 1001 reschedules all tasks;
     * ValidatingHandler rejects other codes up to 2000.
     */
    private static final int MSG_DELAYED_TASK = 1000;
    private static final int MSG_RELOAD = 1001;
    public ImmersionBar immersionBar;
    private final Context context;
    private View.OnClickListener clickListener;
    private ViewGroup rootView;
    protected final ArrayList<ViewHolderBinder> children = new ArrayList<>();
    protected P presenter;
    /**
     * Both handlers run on the main looper and hold this object only weakly; this one carries the
     * repeating task messages and the reload request.
     */
    private final Handler delayHandler = new DelayedHandler(Looper.getMainLooper(), this);
    /**
     * Handler given to subclasses; it forwards each message to handleMessage after checking its
     * code.
     */
    private final Handler handler = new ValidatingHandler(Looper.getMainLooper(), this);
    /**
     * Copies of each repeating message sent, kept so onResume can resend them; the Message itself
     * cannot be kept, because the looper recycles it after dispatch.
     */
    private List<MessageData> pendingTasks = new ArrayList<>();
    /**
     * Ids bound through addTask, so they are unbound with the task ids and bound again on
     * attach.
     */
    private final List<Integer> insertedIds = new ArrayList<>();

    /**
     * This listener is added in setUpView. Attaching the root view again rebinds the presenter and
     * restarts the tasks, and detaching stops everything.
     */
    private View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            onViewAttached(v);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            onViewDetached(v);
        }
    };

    public BaseViewGroup(Context context) {
        this.context = context;
        initialize();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    private Handler getDelayHandler() {
        return delayHandler;
    }

    @Override
    public Context getContext2() {
        // Fails fast rather than returning null to subclasses.
        if (null == context) {
            throw new RuntimeException("context not found");
        }
        return context;
    }

    @Override
    public void initialize() {
        // Do nothing by default
    }

    @Override
    public boolean isAttached() {
        return false;
    }

    @Override
    public void attachTo(ViewGroup container) {
        // The default layout id 0 makes this throw, so subclasses must override getLayoutId.
        int layoutId = getLayoutId();
        if (0 == layoutId) {
            throw new RuntimeException("root view res id not found");
        }
        // attachToRoot is false, so container only supplies layout params and the view is not
        // added to it.
        View rootView = LayoutInflater.from(getContext2()).inflate(layoutId, container, false);
        bindView(rootView);
    }

    @Override
    public View getRootView3() {
        return getRootView2();
    }

    public ViewGroup getRootView2() {
        // Throws until bindView has stored a root.
        if (null == rootView) {
            throw new RuntimeException("root view not found");
        }
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void bindView(View rootView) {
        // The root must be a ViewGroup, or the cast throws.
        this.rootView = (ViewGroup) rootView;
    }

    @Override
    public void reload(int what) {
        // Do nothing by default
    }

    public void onVisibilityChanged(boolean visible, int visibility) {
        // Do nothing by default
    }

    @Override
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onInitView() {
        // Do nothing by default
    }

    @Override
    public void setUpView() {
        // Runs before the listener is hooked, so subclasses can look up child views first.
        // getRootView2 throws if bindView has not run.
        onInitView();
        View rootView = getRootView2();
        if (null != rootView) {
            rootView.addOnAttachStateChangeListener(attachStateListener);
            // Lifecycle registration happens only when the context is a BaseLibActivity.
            if (getContext2() instanceof BaseLibActivity) {
                ((BaseLibActivity) getContext2()).registerLifecycle(this);
            }
        }
    }

    /**
     * 清除已有的延时任务，并重新注册和调度所有任务
     */
    protected synchronized void scheduleTasks() {
        List<SizeProvider> tasks = getTasks();
        // A null or empty list (the default) leaves existing messages and pendingTasks untouched.
        // Otherwise old messages are dropped first, so a repeated reload does not stack duplicate
        // loops.
        if (null != tasks && tasks.size() > 0) {
            getDelayHandler().removeCallbacksAndMessages(null);
            pendingTasks.clear();
            for (SizeProvider task : tasks) {
                // Each item gives a task id and its delay in milliseconds, as TimedMessage shows.
                registerWithDelay(task.getTaskId(), task.getDelay());
            }
        }
    }

    @Override
    public final void addTask(int id) {
        // The id is stored once however often it is added, but every call still runs the task
        // immediately, and with delay 0 no repeating message is sent.
        if (!insertedIds.contains(id)) {
            insertedIds.add(id);
        }
        registerWithDelay(id, 0);
    }

    @Override
    public void runTask(int id) {
        // Do nothing by default
    }

    @Override
    public void onDataLoaded(int id) {
        // Do nothing by default
    }

    /**
     * The id is bound to this object in the shared manager even when no delay follows. A delay of
     * 0 gives one immediate runTask call only.
     */
    private void registerWithDelay(int id, int delay) {
        // A different handler already bound to this id is pushed onto ListenerManager's pending
        // stack, so the newest registrant receives the calls.
        ListenerManager.getInstance().register(id, this);
        // Because runTask fires right away, a task with delay d runs at 0, d, 2d and so on; for
        // example, delay 5000 runs at 0 s, 5 s and 10 s until its messages are removed.
        runTask(id);
        if (0 != delay) {
            // arg1 carries the id and arg2 the delay; DelayedHandler reads both to repost the
            // message.
            Message message = Message.obtain(getDelayHandler(), MSG_DELAYED_TASK, id, delay);
            getDelayHandler().sendMessageDelayed(message, delay);
            MessageData messageData = new MessageData();
            messageData.setWhat(message.what);
            messageData.setArg1(message.arg1);
            messageData.setArg2(message.arg2);
            pendingTasks.add(messageData);
        }
    }

    @Override
    public void tearDown() {
        // Unlike onViewDetached, this keeps pendingTasks and leaves the forwarding handler's queue
        // alone. detachView also disposes the presenter's subscriptions.
        removeDelayedTasks();
        unregisterTasks();
        if (null != presenter) {
            presenter.detachView();
        }
        if (null != immersionBar) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onPause() {
        // Only repeating task messages are removed; a queued 1001 reload and pendingTasks survive,
        // so onResume can restart the same loops.
        getDelayHandler().removeMessages(MSG_DELAYED_TASK);
    }

    @Override
    public void onResume() {
        // Clearing first means a resume without a preceding pause does not double each loop; this
        // also drops a queued reload.
        removeDelayedTasks();
        // Resends only while the root is in a window; getRootView2 throws if no root was bound.
        if (getRootView2().isAttachedToWindow()) {
            resendDelayedTasks();
        }
    }

    /**
     * Each resent task waits its full delay before the next runTask, unlike registerWithDelay; for
     * example, a 5000 ms task resumed at time t first runs at t + 5 s.
     */
    private void resendDelayedTasks() {
        for (MessageData task : pendingTasks) {
            if (task.getWhat() == MSG_DELAYED_TASK) {
                Message message = Message.obtain(getDelayHandler(), task.getWhat(), task.getArg1(), task.getArg2());
                getDelayHandler().sendMessageDelayed(message, message.arg2);
            }
        }
    }

    @Override
    public void onViewAttached(View view) {
        if (null != presenter) {
            // 将Presenter重新绑定到当前视图上
            presenter.attachView(this);
        }
        // Ids from addTask are registered again here; ids from getTasks are registered when the
        // reload message runs scheduleTasks.
        for (Integer id : insertedIds) {
            ListenerManager.getInstance().register(id, this);
        }
        // 触发任务的重新调度
        getDelayHandler().sendEmptyMessage(MSG_RELOAD);
    }

    @Override
    public void onViewDetached(View view) {
        // Cleared so that a later onResume resends nothing until the next attach rebuilds the
        // list.
        pendingTasks.clear();
        removeDelayedTasks();
        unregisterTasks();
        // Also drops queued subclass messages on the forwarding handler.
        getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * 移除所有待处理的延时消息
     */
    private void removeDelayedTasks() {
        getDelayHandler().removeCallbacksAndMessages(null);
    }

    /**
     * 解绑监听事件
     */
    private void unregisterTasks() {
        // ListenerManager restores the previous handler only if this object is the current one for
        // the id; otherwise it just drops this object from the pending stack.
        List<SizeProvider> tasks = getTasks();
        if (null != tasks && tasks.size() > 0) {
            for (SizeProvider task : tasks) {
                ListenerManager.getInstance().unregister(task.getTaskId(), this);
            }
        }
        for (Integer id : insertedIds) {
            ListenerManager.getInstance().unregister(id, this);
        }
    }

    @Override
    public List<SizeProvider> getTasks() {
        return null;
    }

    /**
     * Static and weakly referencing, so queued messages do not keep the view group alive; once it
     * is collected, messages are ignored and the loop stops.
     */
    private static class DelayedHandler extends WeakHandler<BaseViewGroup> {
        public DelayedHandler(Looper looper, BaseViewGroup reference) {
            super(looper, reference);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != ref.get()) {
                switch (msg.what) {
                    case MSG_DELAYED_TASK:
                        // 通知当前任务，并按原延时重新发送同一条消息
                        ref.get().runTask(msg.arg1);
                        // Message.obtain(msg) copies the message, because the looper recycles msg
                        // after handleMessage returns.
                        sendMessageDelayed(Message.obtain(msg), msg.arg2);
                        break;
                    case MSG_RELOAD:
                        ref.get().scheduleTasks();
                        break;
                }
            }
        }
    }

    private static class ValidatingHandler extends WeakHandler<BaseViewGroup> {

        public ValidatingHandler(Looper looper, BaseViewGroup reference) {
            super(looper, reference);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes 1000 and 1001 and anything above 2000 pass through. For example, 1500 or 5
            // throws, while 2001 reaches handleMessage.
            if (msg.what != MSG_DELAYED_TASK && msg.what != MSG_RELOAD && msg.what <= 2000) {
                throw new RuntimeException("Handle constant must be greater than 2000,and is not equal to 1000 or 1001");
            }
            if (null != ref.get()) {
                ref.get().handleMessage(msg);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private static class WeakHandler<T> extends Handler {
        protected final WeakReference<T> ref;

        public WeakHandler(Looper looper, T obj) {
            super(looper);
            ref = new WeakReference<>(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            // Do nothing by default
        }
    }

    private void initImmersionBar() {
        // Created once per instance and shared by every status-bar setter below; the context must
        // be an Activity or the cast throws.
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with((Activity) context);
            immersionBar.keyboardEnable(true).navigationBarEnable(false);
        }
    }

    protected void setStatusBarView(View statusBarView) {
        setFitsView(statusBarView, true);
    }

    protected void setStatusBarDark() {
        initImmersionBar();
        // reset() returns the bar to its default settings before init applies them.
        immersionBar.reset().init();
    }

    protected void setFitsView(View statusBarView, boolean statusBarColorAutoEnable) {
        initImmersionBar();
        // In both branches statusBarView becomes the title bar. true gives dark status-bar text
        // with 0.2f as the second argument, and false gives light text with 0.0f.
        if (statusBarColorAutoEnable) {
            immersionBar.titleBar(statusBarView).statusBarDarkFont(true, 0.2f).init();
        } else {
            immersionBar.titleBar(statusBarView).statusBarDarkFont(false, 0.0f).init();
        }
    }

    protected void setStatusBarColorRes() {
        setStatusBarColor(StatusBarUtils.DEFAULT_STATUS_BAR_COLOR);
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor(int colorId) {
        initImmersionBar();
        immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(colorId)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    protected void setTransparentStatusBar() {
        initImmersionBar();

        // Both chains configure the same builder; only the final init applies them.
        immersionBar.transparentStatusBar().statusBarAlpha(0.5f);
        immersionBar
                .keyboardEnable(true)
                .navigationBarEnable(false)
                .init();
    }

    public void onInit() {
    }

    public void onFirstLoad() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRelease() {
    }

    public String getName() {
        return "BaseViewGroup";
    }
}
