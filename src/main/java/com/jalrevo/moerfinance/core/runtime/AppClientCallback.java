/*
 * Forwards each call from the remote side to a local singleton. Preference getters go to
 * PreferencesManager, error reports go to MoerExceptionHandler, and logout goes to the user API
 * with the application Context held by ApplicationContextHelper. startClipDataService starts the
 * clipboard service only when a Context is set, the clip API reports it is available and
 * isMoerContent accepts the Context.
 */
package com.jalrevo.moerfinance.core.runtime;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IClipApi;
import com.jalrevo.moerfinance.api.IUserApi;
import com.jalrevo.moerfinance.clipboard.ClipDataService;
import com.jalrevo.moerfinance.common.callback.CommonCallBack;
import com.jalrevo.moerfinance.preferences.ConfigInfo;
import com.jalrevo.moerfinance.preferences.ConfigStore;
import com.jalrevo.moerfinance.preferences.ServerPreferences;
import com.jalrevo.moerfinance.preferences.VersionPreferences;
import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.DeviceUtil;

/**
 * This is the Binder stub that answers calls from the other side of the AIDL interface.
 */
public class AppClientCallback extends CommonCallBack.Stub {

    @Override
    public ServerPreferences getServerPreferences() {
        return PreferencesManager.getInstance().getServerPreferences();
    }

    @Override
    public VersionPreferences getVersionPreferences() {
        return PreferencesManager.getInstance().getVersionPreferences();
    }

    @Override
    public ConfigStore getChannelPreferences() {
        return PreferencesManager.getInstance().getChannelPreferences();
    }

    @Override
    public ConfigInfo getDeviceTokenPreferences() {
        return PreferencesManager.getInstance().getDeviceTokenPreferences();
    }

    @Override
    public void onError(MoerException moerException) {
        // onError may log the user out when the session code arrives; onFailure only shows a
        // toast. Neither shows anything unless MoerExceptionHandler has a Context set.
        MoerExceptionHandler.getInstance().handleSessionExpired(moerException);
    }

    @Override
    public void onFailure(MoerException moerException) {
        MoerExceptionHandler.getInstance().showErrorToast(moerException);
    }

    @Override
    public void startClipDataService() {
        Context context = ApplicationContextHelper.getInstance().getContext();
        IClipApi clipApi = ApiManager.getInstance().getApi(IClipApi.class);
        // The null check comes first so isMoerContent is never handed a null Context.
        if (context == null || !clipApi.isAvailable() || !clipApi.isMoerContent(context)) {
            return;
        }
        Intent intent = new Intent(context, ClipDataService.class);
        // API 26 restricts starting services from the background, so startForegroundService is
        // used from that level on.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public String getDeviceInfoJson() {
        return DeviceUtil.getDeviceInfoJson();
    }

    @Override
    public void logout() {
        // Passed on as is, even if setContext was never called and the Context is null.
        Context context = ApplicationContextHelper.getInstance().getContext();
        ApiManager.getInstance().getApi(IUserApi.class).logout(context);
    }

    @Override
    public boolean isClientFeatureEnabled() {
        return AppFlags.enabled;
    }
}
