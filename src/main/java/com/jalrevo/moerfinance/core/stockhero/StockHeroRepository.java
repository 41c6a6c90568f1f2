/*
 * Exposes the stock-hero endpoints as RxJava Observables. Each public method gets the lazily
 * created StockHeroService, calls the matching GET endpoint with its arguments as query
 * parameters, and wraps the resulting Observable in an HttpHandler. The value of that handler's
 * toObservable is what the caller receives. The service and its Retrofit instance are built on the
 * first call, with BaseNetworkConverterFactory converting response bodies, and are reused by every
 * later call on the same repository.
 */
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class StockHeroRepository {

    /**
     * Created by getService on first use and reused for every request from this repository.
     */
    private StockHeroService service;

    /**
     * The date goes out as the query parameter trade_date, unlike the other endpoints here, which
     * use tradingDay or date.
     */
    public Observable<HeroesOfOneDay> getHeroesOfOneDay(String tradingDate) {
        Observable<HeroesOfOneDay> observable = getService().getHeroesOfOneDay(tradingDate);
        return new HttpHandler<>(observable).toObservable();
    }

    /**
     * Takes no arguments, and the endpoint's response is typed as a plain list of strings.
     */
    public Observable<List<String>> getTradingDays() {
        Observable<List<String>> observable = getService().getTradingDays();
        return new HttpHandler<>(observable).toObservable();
    }

    public Observable<StockCodeInTradeDay> getStockCodesInTradeDay(String tradingDay) {
        Observable<StockCodeInTradeDay> observable = getService().getStockCodesInTradeDay(tradingDay);
        return new HttpHandler<>(observable).toObservable();
    }

    /**
     * Both values go out under their own names, so (1, d) requests stockHeroList.json with
     * showType=1 and tradingDay=d.
     */
    public Observable<DayOfIndividualStockList> getIndividualStockList(int showType, String tradingDay) {
        Observable<DayOfIndividualStockList> observable = getService().getIndividualStockList(showType, tradingDay);
        return new HttpHandler<>(observable).toObservable();
    }

    /**
     * Takes the same two values as getIndividualStockList but sends them under different names:
     * showType becomes type and tradingDay becomes date.
     */
    public Observable<DayOfDepartmentStock> getDepartmentStock(int showType, String tradingDay) {
        Observable<DayOfDepartmentStock> observable = getService().getDepartmentStock(showType, tradingDay);
        return new HttpHandler<>(observable).toObservable();
    }

    /**
     * The trading day is sent under the query name date.
     */
    public Observable<DayOfDepartmentList> getDepartmentList(String tradingDay) {
        Observable<DayOfDepartmentList> observable = getService().getDepartmentList(tradingDay);
        return new HttpHandler<>(observable).toObservable();
    }

    public Observable<DepartmentRanking> getDepartmentDetail(String dateType, String id) {
        Observable<DepartmentRanking> observable = getService().getDepartmentDetail(dateType, id);
        return new HttpHandler<>(observable).toObservable();
    }

    /**
     * page is sent unchanged as a string query parameter, and no paging state is kept here.
     */
    public Observable<List<StockRankingItem>> getDepartmentStockList(String dateType, String id, String page) {
        Observable<List<StockRankingItem>> observable = getService().getDepartmentStockList(dateType, id, page);
        return new HttpHandler<>(observable).toObservable();
    }

    /**
     * The second argument reaches the service as "tradingDay".
     */
    public Observable<StockTradeDetail> getStockHeroInfo(String stockCode, String tradingDays) {
        Observable<StockTradeDetail> observable = getService().getStockHeroInfo(stockCode, tradingDays);
        return new HttpHandler<>(observable).toObservable();
    }

    /**
     * Builds Retrofit only while service is null, so the converter setup is fixed by the first
     * call.
     */
    private StockHeroService getService() {
        if (service == null) {
            Retrofit retrofit = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build();
            service = retrofit.create(StockHeroService.class);
        }
        return service;
    }

    public interface StockHeroService {

        @GET("v430/tradingDayList.json")
        Observable<List<String>> getTradingDays();

        @GET("v430/stockHeroList.json")
        Observable<DayOfIndividualStockList> getIndividualStockList(@Query("showType") int showType, @Query("tradingDay") String tradingDay);

        @GET("v430/stockHeroIndex.json")
        Observable<HeroesOfOneDay> getHeroesOfOneDay(@Query("trade_date") String tradingDate);

        @GET("v430/salesDepartmentDetail.json")
        Observable<DepartmentRanking> getDepartmentDetail(@Query("dateType") String dateType, @Query("id") String id);

        @GET("v430/salesDepartmentStockList.json")
        Observable<List<StockRankingItem>> getDepartmentStockList(@Query("dateType") String dateType, @Query("id") String id, @Query("page") String page);

        /**
         * Here the keys are type and date, not the showType and tradingDay used by
         * stockHeroList.json.
         */
        @GET("v430/salesDepartmentStock.json")
        Observable<DayOfDepartmentStock> getDepartmentStock(@Query("type") int type, @Query("date") String date);

        @GET("v430/getStockCodesByTradingDay.json")
        Observable<StockCodeInTradeDay> getStockCodesInTradeDay(@Query("tradingDay") String tradingDay);

        @GET("v430/stockHeroInfo.json")
        Observable<StockTradeDetail> getStockHeroInfo(@Query("code") String stockCode, @Query("tradingDay") String tradingDays);

        @GET("v430/salesDepartmentList.json")
        Observable<DayOfDepartmentList> getDepartmentList(@Query("date") String tradingDay);
    }
}
