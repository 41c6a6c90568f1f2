/*
 * Application for the login feature. In onCreate it hands itself to the context helper, reads the
 * network state, and initializes the image loader, display config and toast helper, without the
 * module delegate or router that CoreApplication sets up.
 */
package com.jalrevo.moerfinance.application;

import android.app.Application;

import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.network.NetworkUtils;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.core.utils.ImageLoader;

public class LoginApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationContextHelper.getInstance().setContext(this);
        NetworkUtils.updateNetworkState(this);
        ImageLoader.init(getApplicationContext());
        DisplayConfig.init(this);
        ToastUtil.init(this);
    }

}
