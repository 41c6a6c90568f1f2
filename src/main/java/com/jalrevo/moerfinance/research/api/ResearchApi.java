/*
 * Wraps the research section's HTTP endpoints for callers. Each public method forwards its
 * arguments to one ResearchService call and wraps the returned Observable in an HttpHandler before
 * handing it back. ResearchService maps every call to a relative path, as a GET, a plain POST, or
 * a form-encoded POST whose @Field values go in the request body. All public methods share one
 * service instance, which getApiService creates on the first call from RetrofitUtils.apiBuilder()
 * with BaseNetworkConverterFactory added.
 */
package com.jalrevo.moerfinance.research.api;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.research.model.BoardSecretaryDigGoldInfo;
import com.jalrevo.moerfinance.research.model.BreakthroughSelectionInfo;
import com.jalrevo.moerfinance.research.model.CommodityDetailInfo;
import com.jalrevo.moerfinance.research.model.CommodityHistoryInfo;
import com.jalrevo.moerfinance.research.model.CommodityInfo;
import com.jalrevo.moerfinance.research.model.FeedbackInfo;
import com.jalrevo.moerfinance.research.model.HistoryInfo;
import com.jalrevo.moerfinance.research.model.IncomeInfo;
import com.jalrevo.moerfinance.research.model.IncomeStatisticsInfo;
import com.jalrevo.moerfinance.research.model.IntradayPlayer;
import com.jalrevo.moerfinance.research.model.LatestMessageInfo;
import com.jalrevo.moerfinance.research.model.MonitorInfo;
import com.jalrevo.moerfinance.research.model.MonitorPriceListInfo;
import com.jalrevo.moerfinance.research.model.MonitorStockInfo;
import com.jalrevo.moerfinance.research.model.PacketRemainDayInfo;
import com.jalrevo.moerfinance.research.model.PointData;
import com.jalrevo.moerfinance.research.model.ReportDetailInfo;
import com.jalrevo.moerfinance.research.model.ReportHistoryInfo;
import com.jalrevo.moerfinance.research.model.ReportInfo;
import com.jalrevo.moerfinance.research.model.ResearchSocietyHomePage;
import com.jalrevo.moerfinance.research.model.StockInfoBean;
import com.jalrevo.moerfinance.research.model.TryReadArticle;
import com.jalrevo.moerfinance.research.model.TryingReadArticleInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 研究院请求的api
 */

public class ResearchApi {

    /**
     * Null until the first getApiService call, then reused by every later request from this
     * ResearchApi instance.
     */
    private ResearchService service;

    /**
     * Takes no arguments and issues a GET to v450/stockSelect.json.
     */
    public Observable<BreakthroughSelectionInfo> getBreakthroughSelection() {
        Observable<BreakthroughSelectionInfo> response = getApiService().getBreakthroughSelection();
        return new HttpHandler<BreakthroughSelectionInfo>(response).toObservable();
    }

    /**
     * lastDate goes out as the form field "lastDate" and filters the history by time.
     */
    public Observable<List<HistoryInfo>> getStockHistory(String lastDate) {
        Observable<List<HistoryInfo>> response = getApiService().getStockHistory(lastDate);
        return new HttpHandler<List<HistoryInfo>>(response).toObservable();
    }

    /**
     * The id is sent as the form field "id" and identifies one article.
     */
    public Observable<IntradayPlayer> getResearchDetails(String id) {
        Observable<IntradayPlayer> response = getApiService().getResearchDetails(id);
        return new HttpHandler<IntradayPlayer>(response).toObservable();
    }

    /**
     * authorId and timestamp are sent as form fields of the same names to fetch the author's
     * latest trial-read articles.
     */
    public Observable<List<TryingReadArticleInfo>> getLatestArticles(String authorId, String timestamp) {
        Observable<List<TryingReadArticleInfo>> response = getApiService().getLatestArticles(authorId, timestamp);
        return new HttpHandler<List<TryingReadArticleInfo>>(response).toObservable();
    }

    public Observable<List<TryReadArticle>> getTryReadArticles(String authorId) {
        Observable<List<TryReadArticle>> response = getApiService().getTryReadArticles(authorId);
        return new HttpHandler<List<TryReadArticle>>(response).toObservable();
    }

    /**
     * columnId is the column article's id and is sent as "columnId".
     */
    public Observable<List<FeedbackInfo>> getSelectedComments(String columnId) {
        Observable<List<FeedbackInfo>> response = getApiService().getSelectedComments(columnId);
        return new HttpHandler<List<FeedbackInfo>>(response).toObservable();
    }

    /**
     * Both ids are forwarded unchanged as the "firstSourceId" and "endSourceId" form fields, which
     * bound the page of items requested.
     */
    public Observable<BoardSecretaryDigGoldInfo> getSecretaryDigGold(String firstSourceId, String endSourceId) {
        Observable<BoardSecretaryDigGoldInfo> response = getApiService().getSecretaryDigGold(firstSourceId, endSourceId);
        return new HttpHandler<BoardSecretaryDigGoldInfo>(response).toObservable();
    }

    /**
     * Only the page number is read from pagerState, so pagerState must not be null. For example,
     * day 3 on page 2 posts day=3&page=2.
     */
    public Observable<CommodityHistoryInfo> getCommodityHistory(final int day, PagerState pagerState) {
        Observable<CommodityHistoryInfo> response = getApiService().getIndustrialRankingDay(day, pagerState.getPageNumber());
        return new HttpHandler<CommodityHistoryInfo>(response).toObservable();
    }

    /**
     * productCode is the only field sent and selects which product's price chart comes back.
     */
    public Observable<CommodityDetailInfo> getCommodityDetail(final String productCode) {
        Observable<CommodityDetailInfo> response = getApiService().getPriceDetailChart(productCode);
        return new HttpHandler<CommodityDetailInfo>(response).toObservable();
    }

    /**
     * The page number is passed through unchanged, with no offset applied.
     */
    public Observable<List<StockInfoBean>> getPriceDetailStocks(final String productCode, final String sortType, int page) {
        Observable<List<StockInfoBean>> response = getApiService().getPriceDetailStocks(productCode, sortType, page);
        return new HttpHandler<List<StockInfoBean>>(response).toObservable();
    }

    /**
     * stockNo is sent as "stockNo".
     */
    public Observable<List<CommodityInfo>> getCommodityPanKou(final String stockNo) {
        Observable<List<CommodityInfo>> response = getApiService().getPanKou(stockNo);
        return new HttpHandler<List<CommodityInfo>>(response).toObservable();
    }

    public Observable<ReportInfo> getStrategyTrades() {
        Observable<ReportInfo> response = getApiService().getStrategyTrades();
        return new HttpHandler<ReportInfo>(response).toObservable();
    }


    /**
     * reportId and flag go out as the "reportId" and "flag" form fields.
     */
    public Observable<ReportDetailInfo> getReportDetail(final String reportId, final String flag) {
        Observable<ReportDetailInfo> response = getApiService().getStrategyTradesDetail(reportId, flag);
        return new HttpHandler<ReportDetailInfo>(response).toObservable();
    }

    /**
     * page and pageSize are forwarded as given, so a value of 0 is sent as 0.
     */
    public Observable<List<ReportHistoryInfo>> getReportHistory(int page, int pageSize) {
        Observable<List<ReportHistoryInfo>> response = getApiService().getStrategyTradesList(page, pageSize);
        return new HttpHandler<List<ReportHistoryInfo>>(response).toObservable();
    }

    /**
     * Calls the yield statistics endpoint for one author.
     */
    public Observable<IncomeInfo> getIncomeInfo(String authorId) {
        Observable<IncomeInfo> response = getApiService().getYieldStatistics(authorId);
        return new HttpHandler<IncomeInfo>(response).toObservable();
    }

    /**
     * Like getStrategyTrades, this calls a parameterless plain POST.
     */
    public Observable<IncomeStatisticsInfo> getIncomeStatistics() {
        Observable<IncomeStatisticsInfo> response = getApiService().getYieldStatisticDetail();
        return new HttpHandler<IncomeStatisticsInfo>(response).toObservable();
    }

    /**
     * Issues a parameterless GET to unt/v490/industrialRanking.
     */
    public Observable<MonitorInfo> getMonitorInfo() {
        Observable<MonitorInfo> response = getApiService().getIndustrialRanking();
        return new HttpHandler<MonitorInfo>(response).toObservable();
    }

    /**
     * Callers pass the pager's page number as the page and the gains type as the day.
     */
    public Observable<MonitorPriceListInfo> getMonitorPriceList(final int page, String day) {
        // Both values go out as form fields "page" and "day" in the order received.
        Observable<MonitorPriceListInfo> response = getApiService().getIndustrialRankingList(page, day);
        return new HttpHandler<MonitorPriceListInfo>(response).toObservable();
    }

    /**
     * Arguments are positional and go out as "page", "sortType", "productId" and "productCode".
     */
    public Observable<List<MonitorStockInfo>> getMonitorStockList(final int page, String sortType, String productId, String productCode) {
        // Passing the arguments in a different order would put the values under the wrong field
        // names.
        Observable<List<MonitorStockInfo>> response = getApiService().getIndustrialRankingDetailStocks(page, sortType, productId, productCode);
        return new HttpHandler<List<MonitorStockInfo>>(response).toObservable();
    }


    /**
     * The three values are forwarded unchanged to the service method, which sends them as URL
     * query parameters of a GET rather than as a form body.
     */
    public Observable<Boolean> doOrCancelCollect(@Query("isDoCollect") String isDoCollect, @Query("targetId") String targetId, @Query("collectType") String collectType) {
        Observable<Boolean> response = getApiService().doOrCancelCollect(isDoCollect, targetId, collectType);

        return new HttpHandler<Boolean>(response).toObservable();
    }

    /**
     * The boolean becomes the form field "moerFlag": true sends "up" and false sends "down".
     * lastTime is forwarded unchanged.
     */
    public Observable<LatestMessageInfo> getLatestMessages(final boolean isUp, String lastTime) {
        Observable<LatestMessageInfo> response = getApiService().getPriceRiseNewsList(isUp ? "up" : "down", lastTime);
        return new HttpHandler<LatestMessageInfo>(response).toObservable();
    }


    /**
     * productId and productCode together select the chart data, and both are sent as form fields.
     */
    public Observable<PointData> getPointData(String productId, String productCode) {
        Observable<PointData> response = getApiService().getIndustrialRankingDetailChart(productId, productCode);
        return new HttpHandler<PointData>(response).toObservable();
    }

    /**
     * Sends authorId to the packet pay remaining-days endpoint.
     */
    public Observable<PacketRemainDayInfo> getPacketRemainDays(String authorId) {
        Observable<PacketRemainDayInfo> response = getApiService().getPacketPayRemainDays(authorId);
        return new HttpHandler<PacketRemainDayInfo>(response).toObservable();
    }

    /**
     * productType is the only filter sent for the research home page sections.
     */
    public Observable<List<ResearchSocietyHomePage>> getResearchSocietyHomePage(String productType) {
        Observable<List<ResearchSocietyHomePage>> response = getApiService().getAppResearchPage(productType);
        return new HttpHandler<List<ResearchSocietyHomePage>>(response).toObservable();
    }

    /**
     * Builds the Retrofit service lazily on the first call and returns the cached instance
     * afterwards. There is no locking, so concurrent first calls may each build one.
     */
    private ResearchService getApiService() {
        if (service == null) {
            // The converter factory is added to the shared builder so that responses decode into
            // the model types declared below.
            Retrofit retrofit = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build();
            // Retrofit generates the implementation of ResearchService from its annotations.
            service = retrofit.create(ResearchService.class);
        }
        return service;
    }

    public interface ResearchService {
        /**
         * 突破选股
         */
        @GET("v450/stockSelect.json")
        Observable<BreakthroughSelectionInfo> getBreakthroughSelection();

        /**
         * 战绩统计
         *
         * @param lastDate 时间过滤字段
         */
        @FormUrlEncoded
        @POST("v450/stockHistory.json")
        Observable<List<HistoryInfo>> getStockHistory(@Field("lastDate") String lastDate);

        /**
         * 最新试读文章
         *
         * @param authorId  作者id
         * @param timestamp 时间戳
         */
        @FormUrlEncoded
        @POST("v450/latestArticles.json")
        Observable<List<TryingReadArticleInfo>> getLatestArticles(@Field("authorId") String authorId, @Field("timestamp") String timestamp);

        /**
         * 研究院详情信息
         *
         * @param id 文章id
         */
        @FormUrlEncoded
        @POST("v450/researchDetails.json")
        Observable<IntradayPlayer> getResearchDetails(@Field("id") String id);

        /**
         * 试读文章
         *
         * @param authorId 作者id
         */
        @FormUrlEncoded
        @POST("v450/tryReadArticles.json")
        Observable<List<TryReadArticle>> getTryReadArticles(@Field("authorId") String authorId);

        /**
         * 获取精选留言
         *
         * @param columnId 文章id(信息专栏文章id)
         */
        @FormUrlEncoded
        @POST("v450/selectedComment.json")
        Observable<List<FeedbackInfo>> getSelectedComments(@Field("columnId") String columnId);


        /**
         * 版主淘金
         */
        @FormUrlEncoded
        @POST("v460/secretary.json")
        Observable<BoardSecretaryDigGoldInfo> getSecretaryDigGold(@Field("firstSourceId") String firstSourceId, @Field("endSourceId") String endSourceId);

        /**
         * 按天分组的大宗商品信息
         */
        @FormUrlEncoded
        @POST("v460/industrialRankingxDayList.json")
        Observable<CommodityHistoryInfo> getIndustrialRankingDay(@Field("day") int day, @Field("page") int page);

        /**
         * 商品价格详情图表
         */
        @FormUrlEncoded
        @POST("v460/industrialRankingPriceDetailChart.json")
        Observable<CommodityDetailInfo> getPriceDetailChart(@Field("productCode") String productCode);

        /**
         * 获取价格详情列表
         */
        @FormUrlEncoded
        @POST("v460/industrialRankingPriceDetailStock.json")
        Observable<List<StockInfoBean>> getPriceDetailStocks(@Field("productCode") String productCode, @Field("sortType") String sortType, @Field("page") int page);

        /**
         * 商品盘口分析</br>
         *
         * @param stockNo 代码
         */
        @FormUrlEncoded
        @POST("v460/industrialRankingPanKou.json")
        Observable<List<CommodityInfo>> getPanKou(@Field("stockNo") String stockNo);

        /**
         * 战绩报告
         */
        @POST("v460/strategyTrades.json")
        Observable<ReportInfo> getStrategyTrades();

        /**
         * 战绩报告列表接口
         */
        @FormUrlEncoded
        @POST("v460/strategyTradesList.json")
        Observable<List<ReportHistoryInfo>> getStrategyTradesList(@Field("page") int page, @Field("pageSize") int pageSize);

        /**
         * 获取战绩报告详情接口
         *
         * @param reportId 报告ID
         */
        @FormUrlEncoded
        @POST("v460/strategyTradesDetail.json")
        Observable<ReportDetailInfo> getStrategyTradesDetail(@Field("reportId") String reportId, @Field("flag") String flag);


        /**
         * A parameterless GET under the unt/v490 prefix, which returns the top-level ranking data.
         */
        @GET("unt/v490/industrialRanking")
        Observable<MonitorInfo> getIndustrialRanking();

        /**
         * Posts "page" and "day" as form fields to the ranking list endpoint.
         */
        @FormUrlEncoded
        @POST("unt/v490/industrialRankingList")
        Observable<MonitorPriceListInfo> getIndustrialRankingList(@Field("page") int page, @Field("day") String day);


        /**
         * Posts four form fields, which are sent in the order declared here.
         */
        @FormUrlEncoded
        @POST("unt/v490/industrialRankingDetailStocks")
        Observable<List<MonitorStockInfo>> getIndustrialRankingDetailStocks(@Field("page") int page, @Field("sortType") String sortType, @Field("productId") String productId, @Field("productCode") String productCode);


        /**
         * Returns chart points for the product given by productId and productCode.
         */
        @FormUrlEncoded
        @POST("unt/v490/industrialRankingDetailChart")
        Observable<PointData> getIndustrialRankingDetailChart(@Field("productId") String productId, @Field("productCode") String productCode);

        /**
         * 最新消息
         */
        @FormUrlEncoded
        @POST("unt/v490/priceRiseNewsList")
        Observable<LatestMessageInfo> getPriceRiseNewsList(@Field("moerFlag") String moerFlag, @Field("lastTime") String lastTime);


        @GET("doOrCancelCollect.json")
        Observable<Boolean> doOrCancelCollect(@Query("isDoCollect") String isDoCollect, @Query("targetId") String targetId, @Query("collectType") String collectType);


        /**
         * 收益统计
         */
        @FormUrlEncoded
        @POST("unt/v470/yieldStatistics")
        Observable<IncomeInfo> getYieldStatistics(@Field("authorId") String authorId);


        /**
         * 收益统计详情
         */
        @POST("unt/v470/yieldStatisticDetail")
        Observable<IncomeStatisticsInfo> getYieldStatisticDetail();

        /**
         * Form-encoded POST with a single "authorId" field.
         */
        @FormUrlEncoded
        @POST("v450/packetPayRemainDays.json")
        Observable<PacketRemainDayInfo> getPacketPayRemainDays(@Field("authorId") String authorId);

        /**
         * Form-encoded POST with a single "productType" field, which returns a list of home page
         * sections.
         */
        @FormUrlEncoded
        @POST("v450/appMoResearchPage.json")
        Observable<List<ResearchSocietyHomePage>> getAppResearchPage(@Field("productType") String productType);
    }
}
