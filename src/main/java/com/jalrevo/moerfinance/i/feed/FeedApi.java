package com.jalrevo.moerfinance.i.feed;

import com.jalrevo.moerfinance.core.download.AppUpdateInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * The version update check is asynchronous; parseUpdateInfo blocks, declares MoerException and
 * returns an AppUpdateInfo.
 */
public interface FeedApi {

    void checkVersionUpdate(String oldMd5, int versionCode, String channel, HttpCallback httpCallback);

    AppUpdateInfo parseUpdateInfo(String response) throws MoerException;
}
