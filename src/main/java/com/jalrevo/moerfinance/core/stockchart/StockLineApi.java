/*
 * Sends the stock chart requests as form-encoded POSTs through two Retrofit services that are
 * built on first use. Time-share and sale/buy requests use the apiBuilder base, while K-line
 * requests use the hostBuilder base. Each call wraps the returned Observable in an
 * HttpHandlerBuilder together with the caller's HttpCallback.
 */
package com.jalrevo.moerfinance.core.stockchart;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.stockchart.GroupRequests;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class StockLineApi implements GroupRequests {

    /**
     * Built by getService on first use and reused afterwards.
     */
    private LineService service;
    /**
     * The same interface built on the hostBuilder base; only fetchKLine uses it.
     */
    private LineService altService;

    @Override
    public void fetchTimeShare(String stockCode, String level, HttpCallback listener) {
        Observable<String> observer = getService().fetchTiming(stockCode, level);
        new HttpHandlerBuilder().setObserver(observer).setListener(listener).self().build();
    }

    @Override
    public void fetchKLine(String stockCode, String adjustType, int period, HttpCallback listener) {
        String name = periodName(period);
        // The period selects the endpoint file name that fills the {stockLineUrl} path segment.
        Observable<String> observer = getAltService().fetchStockLine(name, stockCode, adjustType);
        new HttpHandlerBuilder().setObserver(observer).setListener(listener).self().build();
    }

    @Override
    public void fetchSaleBuyPoints(String stockCode, String id, String rankingDate, HttpCallback listener) {
        // The service takes id first, then stock code and ranking date, which differs from this
        // method's own parameter order.
        Observable<String> observer = getService().fetchSaleBuyPoints(id, stockCode, rankingDate);
        new HttpHandlerBuilder().setObserver(observer).setListener(listener).self().build();
    }

    private LineService getService() {
        // Built once with the shared converter factory and cached in the field.
        if (service == null) {
            service = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build().create(LineService.class);
        }
        return service;
    }

    private LineService getAltService() {
        if (altService == null) {
            altService = RetrofitUtils.hostBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build().create(LineService.class);
        }
        return altService;
    }

    /**
     * 根据K线周期返回对应的接口地址
     */
    private String periodName(int period) {
        // Only these three period codes map to endpoints, so callers must pass one of them; any
        // other code returns null.
        if (270008323 == period) {
            return "getStockDaily.json";
        } else if (270008324 == period) {
            return "getStockWeekly.json";
        } else if (270008325 == period) {
            return "getStockMonthly.json";

        }
        return null;
    }

    public interface LineService {
        @RequestMarker
        @FormUrlEncoded
        @POST("stockTimingChartV25.json")
        Observable<String> fetchTiming(@Field("stockcode") String stockCode, @Field("day") String level);

        @RequestMarker
        @FormUrlEncoded
        @POST("{stockLineUrl}")
        Observable<String> fetchStockLine(@Path("stockLineUrl") String path, @Field("stockcode") String stockCode, @Field("fqtype") String adjustType);

        @RequestMarker
        @FormUrlEncoded
        @POST("v430/saleBuyPoint.json")
        Observable<String> fetchSaleBuyPoints(@Field("id") String id, @Field("stock_code") String stockCode, @Field("ranking_date") String rankingDate);
    }

}
