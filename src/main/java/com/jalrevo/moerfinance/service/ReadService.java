package com.jalrevo.moerfinance.service;

import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.recommend2.ChannelInfo;
import com.jalrevo.moerfinance.core.recommend2.CourseList;
import com.jalrevo.moerfinance.core.recommend2.HomePageData;
import com.jalrevo.moerfinance.core.homepage.parser.ReportItem;
import com.jalrevo.moerfinance.core.recommend2.RowInfo;
import com.jalrevo.moerfinance.core.recommend2.SwitchInfo;
import com.jalrevo.moerfinance.core.recommend2.ArticleBlock;
import com.jalrevo.moerfinance.core.feed.FeedInfo;

import java.util.List;
import java.util.Map;

/**
 * Blocking reads that return parsed results directly and throw MoerException on failure.
 */
public interface ReadService {
    AdInfo getConfigSummary(String key) throws MoerException;
    boolean parsePayState(String text) throws MoerException;
    List<RowInfo> listRows(String key) throws MoerException;
    ChannelInfo getProfile(String key) throws MoerException;
    int countRows(String key) throws MoerException;
    Map<String, String> getParamMap(String key) throws MoerException;
    ArticleBlock getDetail(String key) throws MoerException;
    SwitchInfo getSummary(String key) throws MoerException;
    ReportItem getReport(String key) throws MoerException;
    /**
     * Returns nothing, so any effect of applying the params must show through the passed
     * HomePageData.
     */
    void applyParams(String key, HomePageData data) throws MoerException;
    /**
     * Same key and data inputs as applyParams, plus a boolean, but it returns a list of feed
     * entries.
     */
    List<FeedInfo> listEntries(String key, boolean flag, HomePageData data) throws MoerException;
    CourseList getConfig(String key) throws MoerException;
}
