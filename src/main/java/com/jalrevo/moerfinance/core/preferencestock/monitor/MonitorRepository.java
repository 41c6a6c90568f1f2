/*
 * Wraps two HTTP calls for stock monitor settings, one reading the settings and one posting
 * changes, and turns each into an RxJava Observable through HttpHandler. Both use one Retrofit
 * service, built with BaseNetworkConverterFactory on first use and reused afterwards.
 */
package com.jalrevo.moerfinance.core.preferencestock.monitor;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.preferencestock.header.stockchange.model.StockChangeSettings;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 个股异动提醒设置：读取当前设置（分组、异动类型、置顶与推送开关），并保存修改。
 */
public class MonitorRepository {

    private MonitorService service;

    public Observable<StockChangeSettings> loadMonitorInfo() {
        return new HttpHandler<>(getService().getMonitorInfo()).toObservable();
    }

    /**
     * groupIds and typeIds are comma-separated ids; the switches go as "true"/"false".
     */
    public Observable<Boolean> updateMonitorSetting(String groupIds, String typeIds, boolean remindSwitch, boolean pushSwitch) {
        // The remind switch is sent under the form field topSwitch, so the server receives it
        // under that name, not as remindSwitch.
        return new HttpHandler<>(getService().updateMonitorSetting(groupIds, typeIds, String.valueOf(remindSwitch), String.valueOf(pushSwitch))).toObservable();
    }

    private MonitorService getService() {
        // Built only on the first call, so the builder settings in effect then apply to every
        // later request.
        if (service == null) {
            service = RetrofitUtils.apiBuilder().addConverterFactory(BaseNetworkConverterFactory.getInstance()).build().create(MonitorService.class);
        }
        return service;
    }

    public interface MonitorService {

        @GET("v440/stockMonitorSetting.json")
        Observable<StockChangeSettings> getMonitorInfo();

        @FormUrlEncoded
        @POST("v440/updateStockMonitorSetting.json")
        Observable<Boolean> updateMonitorSetting(@Field("groupIds") String groupIds, @Field("typeIds") String typeIds,
                                                 @Field("topSwitch") String topSwitch, @Field("pushSwitch") String pushSwitch);
    }
}
