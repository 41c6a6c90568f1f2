/*
 * Mixes blocking key lookups, which return parsed recommend, advert and report types and throw
 * MoerException, with void requests that answer through an HttpCallback. loadByTwoKeysAsync,
 * removeByKeyAsync, loadReportAsync and loadSummaryAsync have exactly the signatures declared in
 * VoidRequestService, so a class implementing both needs one body for each.
 */
package com.jalrevo.moerfinance.service;

import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.recommend2.ChannelInfo;
import com.jalrevo.moerfinance.core.homepage.parser.ReportItem;
import com.jalrevo.moerfinance.core.recommend2.RowInfo;
import com.jalrevo.moerfinance.core.recommend2.SectionGroup;
import com.jalrevo.moerfinance.core.recommend2.SwitchInfo;
import com.jalrevo.moerfinance.core.recommend2.ArticleBlock;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.List;
import java.util.Map;

public interface ExtendedService {
    ChannelInfo getProfile(String key) throws MoerException;
    /**
     * Page and page size are ints here, whereas NetworkService pages with a String page.
     */
    void loadPageRange(int page, int pageSize, HttpCallback callback);
    void loadHome(HttpCallback callback);
    void loadByTwoKeysAsync(String key, String tag, HttpCallback callback);
    void validateKey(String key) throws MoerException;
    SectionGroup resolveNode(SectionGroup data, String key) throws MoerException;
    /**
     * The SectionGroup sits between two String keys, so swapping the keys still compiles.
     */
    SectionGroup resolveNodeWithKey(String key1, SectionGroup data, String key2) throws MoerException;
    void loadRangeByKey(String key, int page, int pageSize, HttpCallback callback);
    void loadByKey(String key, HttpCallback callback);
    /**
     * The flag comes before the key, the reverse of setFlagAsync in AsyncNetworkService.
     */
    void setEnabledForKey(boolean enabled, String key) throws MoerException;
    void loadDetailsAsync(HttpCallback callback);
    void removeKey(String key) throws MoerException;
    void loadSettingsAsync(HttpCallback callback);
    void loadReportAsync(HttpCallback callback);
    void loadSummaryAsync(HttpCallback callback);
    int countRows(String key) throws MoerException;
    /**
     * Takes only a callback, so in a class that also implements AsyncNetworkService this and
     * syncAsync overload the keyed versions there.
     */
    void refreshAsync(HttpCallback callback);
    void syncAsync(HttpCallback callback);
    List<RowInfo> listRows(String key) throws MoerException;
    AdInfo getConfig(String key) throws MoerException;
    ArticleBlock getDetail(String key) throws MoerException;
    SwitchInfo getSummary(String key) throws MoerException;
    Map<String, String> getParamMap(String key) throws MoerException;
    boolean isKeyValid(String key) throws MoerException;
    ReportItem getReport(String key) throws MoerException;
    void removeByKeyAsync(String key, HttpCallback callback);
}
