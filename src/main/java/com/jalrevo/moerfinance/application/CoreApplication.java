/*
 * Base Application that builds an ApplicationDelegate as soon as the base context is attached, so
 * modules are gathered before any onCreate code runs. It has no onCreate of its own; subclasses
 * call initSdks from their onCreate to set up routing and shared helpers, and initSdks then
 * forwards onCreate to the delegate.
 */
package com.jalrevo.moerfinance.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.network.NetworkUtils;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.function.image.core.ImageCacheHolder;

public class CoreApplication extends Application {

    private ApplicationDelegate delegate;

    public void initSdks(Application app) {
        // ARouter expects its log and debug switches to be turned on before init.
        if (AppFlags.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        RouteGroups.addAll();
        ARouter.init(app);
        ApplicationContextHelper.getInstance().setContext(app);
        MoerExceptionHandler.getInstance().setContext(app);
        NetworkUtils.updateNetworkState(app);
        ImageCacheHolder.init(app, RetrofitUtils.getClient());
        DisplayConfig.init(app);
        ToastUtil.init(app);

        // The delegate is normally built already in attachBaseContext; a fresh one made here would
        // hold no modules.
        if (delegate == null) {
            delegate = new ApplicationDelegate();
        }
        delegate.onCreate(app);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        onBaseContextAttached(base);
        if (delegate == null) {
            delegate = new ApplicationDelegate();
        }
        delegate.attachBaseContext(base);
    }

    /**
     * 基础 Context 绑定后、加载模块前调用
     */
    protected void onBaseContextAttached(Context base) {}
}
