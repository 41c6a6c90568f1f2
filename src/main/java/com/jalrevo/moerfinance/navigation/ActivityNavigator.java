/*
 * Shared singleton that maps the research features to ARouter routes or to plain intents. Route
 * paths and extra keys come from RouteConstants.ResearchRoutes, and every web feature goes through
 * one common web route that carries its address under WebRoutes.urlKey. Methods that return a
 * Postcard only build it, so callers can add extras or pick the navigation call themselves. The
 * open methods call navigation with the given Context. Some open methods only forward to another
 * one, so two names can reach the same screen.
 */
package com.jalrevo.moerfinance.navigation;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.common.RouteConstants.ResearchRoutes;
import com.jalrevo.moerfinance.common.RouteConstants.WebRoutes;
import com.jalrevo.moerfinance.utils.UrlConstants;

/**
 * 投研各页面（大数据研报、异动监测、挖金、收益统计、盘中高手、选股）的路由，以及投研社区横幅去向的页面。
 * 返回Postcard的方法只构建路由，由调用者决定如何打开。
 */
public class ActivityNavigator {

    private static final ActivityNavigator INSTANCE = new ActivityNavigator();

    /**
     * Started by class name, not by route, so a rename of that class is not caught at compile
     * time.
     */
    private static final String VIDEO_COURSE = "com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended.VideoCourseActivity";

    public static ActivityNavigator getInstance() {
        return INSTANCE;
    }

    private Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    /**
     * Wraps a URL as an extra on the common web route; for example, web(secretaryUrl) gives the
     * web path with urlKey set to that URL, ready for navigation.
     */
    private Postcard web(String url) {
        return build(WebRoutes.commonWebPath).withString(WebRoutes.urlKey, url);
    }

    // ---------------------------------------------- 路由

    /** 投资攻略详情（研报详情），flag为研报的操作行为 */
    public Postcard eventRelatedNewsDetail(String id, String flag) {
        // The flag travels under the event key next to the report id under the report id key.
        return build(ResearchRoutes.reportDetailPath)
                .withString(ResearchRoutes.bigDataResearchReportIdKey, id)
                .withString(ResearchRoutes.bigDataResearchReportEventKey, flag);
    }

    /** 投资视点（投研产品）详情 */
    public Postcard researchDetail(String productId, String authorId) {
        // Uses the intraday-player route, with the author id under theIdKey.
        return build(ResearchRoutes.intradayPlayerPath)
                .withString(ResearchRoutes.productIdKey, productId)
                .withString(ResearchRoutes.theIdKey, authorId);
    }

    public Postcard stockSelect() {
        return build(ResearchRoutes.selectStockToolsPath);
    }

    public Postcard strategyTrades() {
        return build(ResearchRoutes.breakthroughSelectionPath);
    }

    public Postcard industrialRanking() {
        return web(ResearchRoutes.industrialRankingUrl);
    }

    public Postcard secretary() {
        return web(ResearchRoutes.secretaryUrl);
    }

    public Postcard priceRiseNews() {
        return web(ResearchRoutes.priceRiseNewsUrl);
    }

    // ---------------------------------------------- 打开页面

    public void openBigDataPage(Context context) {
        // openBigData only forwards here, just as openCommodityList forwards to
        // openCommodityMonitoring.
        build(ResearchRoutes.bigDataReportPath).navigation(context);
    }

    public void openBigData(Context context) {
        openBigDataPage(context);
    }

    public void openCommodityMonitoring(Context context) {
        build(ResearchRoutes.commodityMonitorPath).navigation(context);
    }

    public void openCommodityList(Context context) {
        openCommodityMonitoring(context);
    }

    public void openCommodityDetail(Context context, String name, String code) {
        build(ResearchRoutes.monitorDetailPath)
                .withString(ResearchRoutes.commodityNameKey, name)
                .withString(ResearchRoutes.commodityCodeKey, code)
                .navigation(context);
    }

    public void openBoardSecretary(Context context) {
        build(ResearchRoutes.boardSecretaryDigGoldPath).navigation(context);
    }

    /** 董秘挖金的一条消息 */
    public void navigate(Context context, String sourceId) {
        // Same route as openBoardSecretary, plus the source id under sourceIdKey.
        build(ResearchRoutes.boardSecretaryDigGoldPath).withString(ResearchRoutes.sourceIdKey, sourceId).navigation(context);
    }

    public void openIncomeStatistics(Context context) {
        build(ResearchRoutes.incomeStatisticsPath).navigation(context);
    }

    public void openProductDetail(Context context, String productId, String authorId) {
        // Reuses researchDetail, so this page gets the same extras as a Postcard built by a
        // caller.
        researchDetail(productId, authorId).navigation(context);
    }

    public void openProductList(Context context) {
        // The product list is the stock-select tools route, the same path that ResearchNavigator
        // opens.
        stockSelect().navigation(context);
    }

    public void openVideoPage(Context context) {
        // Started directly with startActivity on the given Context, without going through ARouter.
        context.startActivity(new Intent().setClassName(context, VIDEO_COURSE));
    }

    public void openCoursePage(Context context) {
        // These two paths are written out here instead of being taken from RouteConstants.
        build("/list/TutorialList").navigation(context);
    }

    public void openActivityPage(Context context) {
        build("/invite/PromotionsInvite").navigation(context);
    }

    public void openSpecialPage(Context context) {
        // Opens the subject address, with no subject id, in the common web page.
        web(UrlConstants.URL_SUBJECT_INFO).navigation(context);
    }
}
