/*
 * Declares update entry points: starting an update with a Context, marking a check as manual with
 * a ResultCallback, reading the version name, and switching silent download on Wi-Fi.
 */
package com.jalrevo.moerfinance.api;

import android.content.Context;

import com.jalrevo.api.IApi;
import com.jalrevo.moerfinance.setting.ResultCallback;

public interface IUpdateApi extends IApi {
    void update(Context context);

    void setIsManualCheck(boolean isManualCheck, ResultCallback callback);

    String getVersionName();

    void setIsSilentDownloadOnWifi(boolean check);
}
