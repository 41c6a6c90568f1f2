/*
 * Sends form POSTs that add a stock to a group or change a studio's stock-pool description, then
 * parses their replies. Each request comes from the lazily created Retrofit Service and is handed
 * to HttpHandlerBuilder with the caller's callback. The matching parse method is given the raw
 * response string. A successful add replaces the shared stocks list, so getStocks reflects the
 * last add that parsed.
 */
package com.jalrevo.moerfinance.core.preferencestock;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockItemInfo;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.stockdata.MonitorInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 往分组里加入自选股（搜索、直播间股票池）和修改直播间股票池说明。
 * 加入成功后服务器返回该分组现在的股票，保存在这里供股票池界面读取。
 */
public class PreferenceStockManager2 {

    /**
     * Created on the first getInstance call; because that method is synchronized, two threads
     * cannot create two instances.
     */
    private static PreferenceStockManager2 instance;

    private final BaseNetworkResponseParser parser = new BaseNetworkResponseParser();
    private Service service;
    /**
     * Starts empty, so getStocks returns an empty list before any add has been parsed.
     */
    private List<MonitorInfo2> stocks = new ArrayList<>();

    public static synchronized PreferenceStockManager2 getInstance() {
        if (instance == null) {
            instance = new PreferenceStockManager2();
        }
        return instance;
    }

    public void addStock(String stockCode, String groupId, HttpCallback callback) {
        new HttpHandlerBuilder().setObserver(getService().addGroupStock(stockCode, groupId)).setListener(callback).self().build();
    }

    /**
     * True once the stock is in the group; a refused code (an unknown stock, a full group) throws
     * with the server's code and message.
     */
    public boolean parseAddStockResult(String response) throws MoerException {
        String result = parser.unwrapResult(response);
        List<MonitorInfo2> list = new ArrayList<>();
        try {
            // If the reply has no "stocks" array, array is null and the loop guard skips it, so
            // the stored list becomes empty instead of failing.
            JSONArray array = new JSONObject(result).optJSONArray("stocks");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject stock = array.getJSONObject(i);
                // optString turns missing fields into empty strings, so an entry with only
                // stockCode still becomes a StockItemInfo whose other four values are empty.
                list.add(new StockItemInfo(stock.optString("stockCode"), stock.optString("stockName"),
                        stock.optString("price"), stock.optString("changeRate"), stock.optString("remark")));
            }
        } catch (JSONException e) {
            // Carries the raw response and -1. stocks keeps its old contents because it is only
            // assigned after the loop finishes.
            throw new MoerException(response, -1);
        }
        // Replaces the reference instead of clearing the old list, so a list obtained earlier from
        // getStocks keeps its previous contents.
        stocks = list;
        return true;
    }

    public List<MonitorInfo2> getStocks() {
        return stocks;
    }

    public void updateStockDescription(String content, String studioId, HttpCallback callback) {
        new HttpHandlerBuilder().setObserver(getService().updateStockDescription(content, studioId)).setListener(callback).self().build();
    }

    public boolean parseUpdateResult(String response) throws MoerException {
        // The unwrapped body is discarded; true is returned whenever unwrapResult returns without
        // throwing.
        parser.unwrapResult(response);
        return true;
    }

    /**
     * Built on first use and reused afterwards. Service paths are relative, so they resolve
     * against the base URL from RetrofitUtils.apiBuilder.
     */
    private Service getService() {
        if (service == null) {
            service = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build().create(Service.class);
        }
        return service;
    }

    public interface Service {

        @RequestMarker
        @FormUrlEncoded
        @POST("addGroupStock.json")
        Observable<String> addGroupStock(@Field("stockCode") String stockCode, @Field("groupId") String groupId);

        @RequestMarker
        @FormUrlEncoded
        @POST("updateStockDescription.json")
        Observable<String> updateStockDescription(@Field("content") String content, @Field("studioId") String studioId);
    }
}
