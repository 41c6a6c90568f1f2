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

import io.reactivex.w;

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
     * Built lazily on first request by getApiService() and then reused for every call on this
     * instance.
     */
    private ResearchService service;

    /**
     * Each wrapper passes the raw Retrofit observable to HttpHandler and returns its converted
     * observable, so callers subscribe to that result instead of the raw response.
     */
    public w<BreakthroughSelectionInfo> getBreakthroughSelection() {
        w<BreakthroughSelectionInfo> response = getApiService().getBreakthroughSelection();
        return new HttpHandler<BreakthroughSelectionInfo>(response).toObservable();
    }

    public w<List<HistoryInfo>> getStockHistory(String lastDate) {
        w<List<HistoryInfo>> response = getApiService().getStockHistory(lastDate);
        return new HttpHandler<List<HistoryInfo>>(response).toObservable();
    }

    public w<IntradayPlayer> getResearchDetails(String id) {
        w<IntradayPlayer> response = getApiService().getResearchDetails(id);
        return new HttpHandler<IntradayPlayer>(response).toObservable();
    }

    public w<List<TryingReadArticleInfo>> getLatestArticles(String authorId, String timestamp) {
        w<List<TryingReadArticleInfo>> response = getApiService().getLatestArticles(authorId, timestamp);
        return new HttpHandler<List<TryingReadArticleInfo>>(response).toObservable();
    }

    public w<List<TryReadArticle>> getTryReadArticles(String authorId) {
        w<List<TryReadArticle>> response = getApiService().getTryReadArticles(authorId);
        return new HttpHandler<List<TryReadArticle>>(response).toObservable();
    }

    public w<List<FeedbackInfo>> getSelectedComments(String columnId) {
        w<List<FeedbackInfo>> response = getApiService().getSelectedComments(columnId);
        return new HttpHandler<List<FeedbackInfo>>(response).toObservable();
    }

    public w<BoardSecretaryDigGoldInfo> getSecretaryDigGold(String firstSourceId, String endSourceId) {
        w<BoardSecretaryDigGoldInfo> response = getApiService().getSecretaryDigGold(firstSourceId, endSourceId);
        return new HttpHandler<BoardSecretaryDigGoldInfo>(response).toObservable();
    }

    /**
     * The page sent to the server is the pager's current position, so the caller must advance
     * pagerState before asking for the next page.
     */
    public w<CommodityHistoryInfo> getCommodityHistory(final int day, PagerState pagerState) {
        w<CommodityHistoryInfo> response = getApiService().getIndustrialRankingDay(day, pagerState.getPosition());
        return new HttpHandler<CommodityHistoryInfo>(response).toObservable();
    }

    public w<CommodityDetailInfo> getCommodityDetail(final String productCode) {
        w<CommodityDetailInfo> response = getApiService().getPriceDetailChart(productCode);
        return new HttpHandler<CommodityDetailInfo>(response).toObservable();
    }

    public w<List<StockInfoBean>> getPriceDetailStocks(final String productCode, final String sortType, int page) {
        w<List<StockInfoBean>> response = getApiService().getPriceDetailStocks(productCode, sortType, page);
        return new HttpHandler<List<StockInfoBean>>(response).toObservable();
    }

    public w<List<CommodityInfo>> getCommodityPanKou(final String stockNo) {
        w<List<CommodityInfo>> response = getApiService().getPanKou(stockNo);
        return new HttpHandler<List<CommodityInfo>>(response).toObservable();
    }

    public w<ReportInfo> getStrategyTrades() {
        w<ReportInfo> response = getApiService().getStrategyTrades();
        return new HttpHandler<ReportInfo>(response).toObservable();
    }


    public w<ReportDetailInfo> getReportDetail(final String reportId, final String flag) {
        w<ReportDetailInfo> response = getApiService().getStrategyTradesDetail(reportId, flag);
        return new HttpHandler<ReportDetailInfo>(response).toObservable();
    }

    public w<List<ReportHistoryInfo>> getReportHistory(int page, int pageSize) {
        w<List<ReportHistoryInfo>> response = getApiService().getStrategyTradesList(page, pageSize);
        return new HttpHandler<List<ReportHistoryInfo>>(response).toObservable();
    }

    public w<IncomeInfo> getIncomeInfo(String authorId) {
        w<IncomeInfo> response = getApiService().getYieldStatistics(authorId);
        return new HttpHandler<IncomeInfo>(response).toObservable();
    }

    public w<IncomeStatisticsInfo> getIncomeStatistics() {
        w<IncomeStatisticsInfo> response = getApiService().getYieldStatisticDetail();
        return new HttpHandler<IncomeStatisticsInfo>(response).toObservable();
    }

    public w<MonitorInfo> getMonitorInfo() {
        w<MonitorInfo> response = getApiService().getIndustrialRanking();
        return new HttpHandler<MonitorInfo>(response).toObservable();
    }

    /**
     * The interface declares page first and day second, so day is sent in the "page" field and
     * type in the "day" field.
     */
    public w<MonitorPriceListInfo> getMonitorPriceList(final int day, String type) {
        w<MonitorPriceListInfo> response = getApiService().getIndustrialRankingList(day, type);
        return new HttpHandler<MonitorPriceListInfo>(response).toObservable();
    }

    /**
     * Arguments are positional: day goes out as "page", type as "sortType", plateCode as
     * "productId" and productCode as "productCode".
     */
    public w<List<MonitorStockInfo>> getMonitorStockList(final int day, String type, String plateCode, String productId) {
        w<List<MonitorStockInfo>> response = getApiService().getIndustrialRankingDetailStocks(day, type, plateCode, productId);
        return new HttpHandler<List<MonitorStockInfo>>(response).toObservable();
    }


    public w<Boolean> doOrCancelCollect(@Query("isDoCollect") String isDoCollect, @Query("targetId") String targetId, @Query("collectType") String collectType) {
        w<Boolean> response = getApiService().doOrCancelCollect(isDoCollect, targetId, collectType);

        return new HttpHandler<Boolean>(response).toObservable();
    }

    /**
     * The boolean is sent as the string "up" or "down" in the moerFlag field.
     */
    public w<LatestMessageInfo> getLatestMessages(final boolean isUp, String lastTime) {
        w<LatestMessageInfo> response = getApiService().getPriceRiseNewsList(isUp ? "up" : "down", lastTime);
        return new HttpHandler<LatestMessageInfo>(response).toObservable();
    }


    /**
     * Fields are sent in the given order, productId first and then productCode.
     */
    public w<PointData> getPointData(String productId, String productCode) {
        w<PointData> response = getApiService().getIndustrialRankingDetailChart(productId, productCode);
        return new HttpHandler<PointData>(response).toObservable();
    }

    public w<PacketRemainDayInfo> getPacketRemainDays(String authorId) {
        w<PacketRemainDayInfo> response = getApiService().getPacketPayRemainDays(authorId);
        return new HttpHandler<PacketRemainDayInfo>(response).toObservable();
    }

    public w<List<ResearchSocietyHomePage>> getResearchSocietyHomePage(String productType) {
        w<List<ResearchSocietyHomePage>> response = getApiService().getAppResearchPage(productType);
        return new HttpHandler<List<ResearchSocietyHomePage>>(response).toObservable();
    }

    /**
     * Not synchronized, so two threads calling this at the same time may each build a service;
     * whichever is assigned last is kept.
     */
    private ResearchService getApiService() {
        if (service == null) {
            // The converter factory is added to the shared api builder before build(), so every
            // ResearchService response goes through BaseNetworkConverterFactory.
            Retrofit retrofit = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build();
            service = retrofit.create(ResearchService.class);
        }
        return service;
    }

    public interface ResearchService {
        /**
         * 突破选股
         */
        @GET("v450/stockSelect.json")
        w<BreakthroughSelectionInfo> getBreakthroughSelection();

        /**
         * 战绩统计
         *
         * @param lastDate 时间过滤字段
         */
        @FormUrlEncoded
        @POST("v450/stockHistory.json")
        w<List<HistoryInfo>> getStockHistory(@Field("lastDate") String lastDate);

        /**
         * 最新试读文章
         *
         * @param authorId  作者id
         * @param timestamp 时间戳
         */
        @FormUrlEncoded
        @POST("v450/latestArticles.json")
        w<List<TryingReadArticleInfo>> getLatestArticles(@Field("authorId") String authorId, @Field("timestamp") String timestamp);

        /**
         * 研究院详情信息
         *
         * @param id 文章id
         */
        @FormUrlEncoded
        @POST("v450/researchDetails.json")
        w<IntradayPlayer> getResearchDetails(@Field("id") String id);

        /**
         * 试读文章
         *
         * @param authorId 作者id
         */
        @FormUrlEncoded
        @POST("v450/tryReadArticles.json")
        w<List<TryReadArticle>> getTryReadArticles(@Field("authorId") String authorId);

        /**
         * 获取精选留言
         *
         * @param columnId 文章id(信息专栏文章id)
         */
        @FormUrlEncoded
        @POST("v450/selectedComment.json")
        w<List<FeedbackInfo>> getSelectedComments(@Field("columnId") String columnId);


        /**
         * 版主淘金
         */
        @FormUrlEncoded
        @POST("v460/secretary.json")
        w<BoardSecretaryDigGoldInfo> getSecretaryDigGold(@Field("firstSourceId") String firstSourceId, @Field("endSourceId") String endSourceId);

        /**
         * 按天分组的大宗商品信息
         */
        @FormUrlEncoded
        @POST("v460/industrialRankingxDayList.json")
        w<CommodityHistoryInfo> getIndustrialRankingDay(@Field("day") int day, @Field("page") int page);

        /**
         * 商品价格详情图表
         */
        @FormUrlEncoded
        @POST("v460/industrialRankingPriceDetailChart.json")
        w<CommodityDetailInfo> getPriceDetailChart(@Field("productCode") String productCode);

        /**
         * 获取价格详情列表
         */
        @FormUrlEncoded
        @POST("v460/industrialRankingPriceDetailStock.json")
        w<List<StockInfoBean>> getPriceDetailStocks(@Field("productCode") String productCode, @Field("sortType") String sortType, @Field("page") int page);

        /**
         * 商品盘口分析</br>
         *
         * @param stockNo 代码
         */
        @FormUrlEncoded
        @POST("v460/industrialRankingPanKou.json")
        w<List<CommodityInfo>> getPanKou(@Field("stockNo") String stockNo);

        /**
         * 战绩报告
         */
        @POST("v460/strategyTrades.json")
        w<ReportInfo> getStrategyTrades();

        /**
         * 战绩报告列表接口
         */
        @FormUrlEncoded
        @POST("v460/strategyTradesList.json")
        w<List<ReportHistoryInfo>> getStrategyTradesList(@Field("page") int page, @Field("pageSize") int pageSize);

        /**
         * 获取战绩报告详情接口
         *
         * @param reportId 报告ID
         */
        @FormUrlEncoded
        @POST("v460/strategyTradesDetail.json")
        w<ReportDetailInfo> getStrategyTradesDetail(@Field("reportId") String reportId, @Field("flag") String flag);


        /**
         * Plain GET with no parameters, unlike the form POSTs around it.
         */
        @GET("unt/v490/industrialRanking")
        w<MonitorInfo> getIndustrialRanking();

        @FormUrlEncoded
        @POST("unt/v490/industrialRankingList")
        w<MonitorPriceListInfo> getIndustrialRankingList(@Field("page") int page, @Field("day") String day);


        @FormUrlEncoded
        @POST("unt/v490/industrialRankingDetailStocks")
        w<List<MonitorStockInfo>> getIndustrialRankingDetailStocks(@Field("page") int page, @Field("sortType") String sortType, @Field("productId") String productId, @Field("productCode") String productCode);


        @FormUrlEncoded
        @POST("unt/v490/industrialRankingDetailChart")
        w<PointData> getIndustrialRankingDetailChart(@Field("productId") String productId, @Field("productCode") String productCode);

        /**
         * 最新消息
         */
        @FormUrlEncoded
        @POST("unt/v490/priceRiseNewsList")
        w<LatestMessageInfo> getPriceRiseNewsList(@Field("moerFlag") String moerFlag, @Field("lastTime") String lastTime);


        /**
         * Parameters travel in the query string, not a form body.
         */
        @GET("doOrCancelCollect.json")
        w<Boolean> doOrCancelCollect(@Query("isDoCollect") String isDoCollect, @Query("targetId") String targetId, @Query("collectType") String collectType);


        /**
         * 收益统计
         */
        @FormUrlEncoded
        @POST("unt/v470/yieldStatistics")
        w<IncomeInfo> getYieldStatistics(@Field("authorId") String authorId);


        /**
         * 收益统计详情
         */
        @POST("unt/v470/yieldStatisticDetail")
        w<IncomeStatisticsInfo> getYieldStatisticDetail();

        @FormUrlEncoded
        @POST("v450/packetPayRemainDays.json")
        w<PacketRemainDayInfo> getPacketPayRemainDays(@Field("authorId") String authorId);

        @FormUrlEncoded
        @POST("v450/appMoResearchPage.json")
        w<List<ResearchSocietyHomePage>> getAppResearchPage(@Field("productType") String productType);
    }
}
