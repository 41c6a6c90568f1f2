package com.jalrevo.moerfinance.i.feed;

import com.jalrevo.moerfinance.core.download.AppUpdateInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * Loading the feed is asynchronous; getArticleInfo blocks, declares MoerException and returns an
 * AppUpdateInfo.
 */
public interface FeedApi {

    /** 加载信息流 */
    void loadFeed(String url, int type, String pageName, HttpCallback httpCallback);

    AppUpdateInfo getArticleInfo(String url) throws MoerException;
}
