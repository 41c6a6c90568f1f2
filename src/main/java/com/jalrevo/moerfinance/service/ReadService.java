/*
 * Parses response strings into typed results for ads, pay state, tabs, counts, match info,
 * coupons, banners, feeds and courses; every method declares the checked MoerException, so callers
 * must handle a parse failure.
 */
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

public interface ReadService {
    AdInfo parseAd(String response) throws MoerException;
    /**
     * Same signature as DataProvider.parsePayState apart from the parameter name, so one method
     * can implement both.
     */
    boolean parsePayState(String text) throws MoerException;
    List<RowInfo> parseTopicRecommendTabs(String response) throws MoerException;
    ChannelInfo parseDialogAd(String response) throws MoerException;
    /**
     * Returns a primitive int, so there is no null result to signal a missing count.
     */
    int parseCount(String response) throws MoerException;
    Map<String, String> parseMatchInfo(String response) throws MoerException;
    ArticleBlock parseTodayTuyere(String response) throws MoerException;
    SwitchInfo parseFreeCouponEntrance(String response) throws MoerException;
    ReportItem parseCouponCards(String response) throws MoerException;
    /**
     * Returns void and writes into no return value, so its output goes to the HomePageData
     * argument or other state, or a MoerException is thrown.
     */
    void parseBanners(String response, HomePageData data) throws MoerException;
    /**
     * Same response and data inputs as parseBanners, plus a boolean, but it returns a list of feed
     * entries.
     */
    List<FeedInfo> parseTopicRecommendFlow(String response, boolean flag, HomePageData data) throws MoerException;
    CourseList parseTabCourse(String response) throws MoerException;
}
