/*
 * Base activity whose background-service hook starts the clip data service through the API
 * manager; BaseLibActivity calls it on resume when logged in.
 */
package com.jalrevo.moerfinance.framework;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IClipApi;

/**
 * 描述：项目中Activity的基类
 */
public abstract class BaseActivity extends BaseLibActivity {

    /**
     * 启动后台服务
     */
    @Override
    protected void startBackgroundService() {
        ApiManager.getInstance().getApi(IClipApi.class).startClipDataService(getContext());
    }

}
