/*
 * Application class that sets up shared services when created. It stores the context, records the
 * current network state, and initializes the image loader, display config and toast helper in that
 * order.
 */
package com.jalrevo.moerfinance;

import android.app.Application;

import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.network.NetworkUtils;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.ToastUtil;

public class MoerPayApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        initServices();
    }

    private void initServices() {
        // The context helper is set first, before any other service is initialized.
        ApplicationContextHelper.getInstance().setContext(this);
        NetworkUtils.updateNetworkState(this);

        ImageLoader.init(getApplicationContext());
        DisplayConfig.init(this);
        ToastUtil.init(this);
    }
}
