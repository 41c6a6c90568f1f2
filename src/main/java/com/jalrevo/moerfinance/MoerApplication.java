/*
 * Main application class. onCreate attaches the preferences manager and enables StrictMode when
 * the debug flag is set. In the main process only, it then initializes statistics, account, chat,
 * studio, order and dictionary managers. In every process it finally registers push messages,
 * stores the application context and initializes the Thinkive framework. The memory callbacks
 * forward to the image cache facade, again only in the main process.
 */
package com.jalrevo.moerfinance;

import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.jalrevo.function.image.cache.ImageCacheFacade;
import com.jalrevo.moerfinance.application.CoreApplication;
import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.common.AppVersion;
import com.jalrevo.moerfinance.core.statistics.StatisticsInitHelper;
import com.jalrevo.moerfinance.core.ai.AccountInfoManager;
import com.jalrevo.moerfinance.core.chat.leavemessage.LeaveMessageManager;
import com.jalrevo.moerfinance.core.runtime.ActivityLifecycleLogger;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.PriceColorAnimator;
import com.jalrevo.moerfinance.core.utils.ProcessUtil;
import com.jalrevo.moerfinance.order.OrderMessageManager;
import com.jalrevo.moerfinance.umeng.PushMessageHelper;
import com.jalrevo.moerfinance.studio.chat.ChatInitializer;
import com.jalrevo.moerfinance.studio.chat.ChatMessageAgency;
import com.jalrevo.moerfinance.studio.message.MatchDictionaryManager;
import com.jalrevo.moerfinance.studio.util.EmojiManager;

public class MoerApplication extends CoreApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        // Runs in every process, before the main-process check and before any manager is
        // initialized.
        PreferencesManager.getInstance().attach(this);

        initStrictMode();  //初始化StrictMode

        // 只在主进程中初始化
        if (ProcessUtil.isMainProcess()) {
            // Other processes skip all of this setup but still reach the push, context and
            // Thinkive steps below.
            initSdks();
        }

        PushMessageHelper.getInstance().register(getApplicationContext());
        ApplicationContextHelper.getInstance().setContext(this);
        ThinkiveInitializer.getInstance().initialze(this);
    }

    //StrictMode：用于检测应用中不适当的网络访问，磁盘访问等问题。
    private void initStrictMode() {
        if (AppFlags.DEBUG) {
            // The thread policy logs and flashes the screen for every detected violation; the VM
            // policy only logs.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .penaltyFlashScreen()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }
    }

    private void initSdks() {
        // Calls onBaseContextAttached directly, which runs the parent hook and then
        // MultiDex.install.
        onBaseContextAttached(this);
        // Calls the one-argument initSdks overload, separate from this no-argument method.
        initSdks(this);
        StatisticsInitHelper.getInstance().init(this);
        AccountInfoManager.getInstance().init(this);
        PriceColorAnimator.initAnimators(this);
        ChatMessageAgency.getInstance().init(this);
        EmojiManager.registerAll(this);
        StudioManager.getInstance().init(this);
        LeaveMessageManager.getInstance().setContext(this);
        OrderMessageManager.getInstance().init(this);
        com.jalrevo.moerfinance.core.account.AccountManager.getInstance().init(this);

        AppVersion.init(this);
        MatchDictionaryManager.getInstance().init(this);

        // Inside the main-process branch, so only the main process logs activity lifecycle events.
        registerActivityCallbacks();

        // The chat initializer starts last, after ChatMessageAgency and the other managers have
        // been set up.
        new ChatInitializer().start();
    }

    public void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    protected void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (ProcessUtil.isMainProcess()) {
            // The trim level is passed through unchanged, so the cache facade decides how much to
            // release.
            ImageCacheFacade.trimMemory(level);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (ProcessUtil.isMainProcess()) {
            // Low memory clears the image memory cache completely, unlike the level-based trim
            // above.
            ImageCacheFacade.clearMemory();
        }
    }
}
