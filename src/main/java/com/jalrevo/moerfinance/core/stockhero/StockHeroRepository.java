package com.jalrevo.moerfinance.core.stockhero;

import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.stockhero.model.DayOfDepartmentList;
import com.jalrevo.moerfinance.stockhero.model.DayOfDepartmentStock;
import com.jalrevo.moerfinance.stockhero.model.DayOfIndividualStockList;
import com.jalrevo.moerfinance.stockhero.model.HeroesOfOneDay;
import com.jalrevo.moerfinance.stockhero.model.StockCodeInTradeDay;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.DepartmentRanking;
import com.jalrevo.moerfinance.stockhero.stockdetail.department.StockRankingItem;
import com.jalrevo.moerfinance.stockhero.stockdetail.info.StockTradeDetail;

import io.reactivex.w;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every call goes through HttpHandler, so callers receive the handled observable rather than the
 * raw Retrofit one. The service is created lazily, without locking.
 */
public class StockHeroRepository {

    private StockHeroService service;

    public w<HeroesOfOneDay> getHeroesOfOneDay(@Query("trade_date") String tradingDate) {
        w<HeroesOfOneDay> observable = getService().getHeroesOfOneDay(tradingDate);
        return new HttpHandler<>(observable).toObservable();
    }

    public w<List<String>> getTradingDays() {
        w<List<String>> observable = getService().getTradingDays();
        return new HttpHandler<>(observable).toObservable();
    }

    public w<StockCodeInTradeDay> getStockCodesInTradeDay(String tradingDay) {
        w<StockCodeInTradeDay> observable = getService().getStockCodesInTradeDay(tradingDay);
        return new HttpHandler<>(observable).toObservable();
    }

    public w<DayOfIndividualStockList> getIndividualStockList(int showType, String tradingDay) {
        w<DayOfIndividualStockList> observable = getService().getIndividualStockList(showType, tradingDay);
        return new HttpHandler<>(observable).toObservable();
    }

    /**
     * showType and tradingDay are sent as the "type" and "date" query parameters.
     */
    public w<DayOfDepartmentStock> getDepartmentStock(int showType, String tradingDay) {
        w<DayOfDepartmentStock> observable = getService().getDepartmentStock(showType, tradingDay);
        return new HttpHandler<>(observable).toObservable();
    }

    public w<DayOfDepartmentList> getDepartmentList(String tradingDay) {
        w<DayOfDepartmentList> observable = getService().getDepartmentList(tradingDay);
        return new HttpHandler<>(observable).toObservable();
    }

    public w<DepartmentRanking> getDepartmentDetail(@Query("dateType") String dateType, @Query("id") String id) {
        w<DepartmentRanking> observable = getService().getDepartmentDetail(dateType, id);
        return new HttpHandler<>(observable).toObservable();
    }

    public w<List<StockRankingItem>> getDepartmentStockList(@Query("dateType") String dateType, @Query("id") String id, @Query("page") String page) {
        w<List<StockRankingItem>> observable = getService().getDepartmentStockList(dateType, id, page);
        return new HttpHandler<>(observable).toObservable();
    }

    /**
     * The second argument reaches the service as "tradingDay", whatever this method's annotation
     * says.
     */
    public w<StockTradeDetail> getStockHeroInfo(@Query("code") String stockCode, @Query("code") String tradingDays) {
        w<StockTradeDetail> observable = getService().getStockHeroInfo(stockCode, tradingDays);
        return new HttpHandler<>(observable).toObservable();
    }

    private StockHeroService getService() {
        if (service == null) {
            Retrofit retrofit = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build();
            service = retrofit.create(StockHeroService.class);
        }
        return service;
    }

    public interface StockHeroService {

        @GET("v430/tradingDayList.json")
        w<List<String>> getTradingDays();

        @GET("v430/stockHeroList.json")
        w<DayOfIndividualStockList> getIndividualStockList(@Query("showType") int showType, @Query("tradingDay") String tradingDay);

        @GET("v430/stockHeroIndex.json")
        w<HeroesOfOneDay> getHeroesOfOneDay(@Query("trade_date") String tradingDate);

        @GET("v430/salesDepartmentDetail.json")
        w<DepartmentRanking> getDepartmentDetail(@Query("dateType") String dateType, @Query("id") String id);

        @GET("v430/salesDepartmentStockList.json")
        w<List<StockRankingItem>> getDepartmentStockList(@Query("dateType") String dateType, @Query("id") String id, @Query("page") String page);

        @GET("v430/salesDepartmentStock.json")
        w<DayOfDepartmentStock> getDepartmentStock(@Query("type") int type, @Query("date") String date);

        @GET("v430/getStockCodesByTradingDay.json")
        w<StockCodeInTradeDay> getStockCodesInTradeDay(@Query("tradingDay") String tradingDay);

        @GET("v430/stockHeroInfo.json")
        w<StockTradeDetail> getStockHeroInfo(@Query("code") String stockCode, @Query("tradingDay") String tradingDays);

        @GET("v430/salesDepartmentList.json")
        w<DayOfDepartmentList> getDepartmentList(@Query("date") String tradingDay);
    }
}
