/*
 * Sends the two gift-entry GET requests through a Retrofit interface, GiftApi, which is created on
 * first use with the shared base builder and the project's converter factory, then reused. Each
 * request builds an Observable of the response string and passes it, with the caller's
 * HttpCallback, to a new HttpHandlerBuilder. Neither method returns a result or parses the
 * response.
 */
package com.jalrevo.moerfinance.core.ai.service;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.utils.DeviceUtil;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.user.UserResultListener;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 礼包界面数据
 */
public class GiftService implements UserResultListener {

    /**
     * 礼包的服务器
     */
    private GiftApi api;

    @Override
    public void requestGiftInlet(HttpCallback callback) {
        Observable<String> observable = getApi().fetchInlet();
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    @Override
    public void requestShowGift(HttpCallback callback) {
        // The MAC address is read first because resolveDeviceId takes it as input; both values
        // then go out as the mac_address and device_id query parameters.
        final String host=DeviceUtil.getMacAddress();
        final String deviceId= DeviceUtil.resolveDeviceId(host, false);
        Observable<String> observable = getApi().checkShowGift(host, deviceId);
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    /**
     * Builds the Retrofit proxy once and caches it in the field; later calls reuse the same api
     * object.
     */
    private GiftApi getApi() {
        if (api == null) {
            api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(GiftApi.class);
        }
        return api;
    }

    public interface GiftApi {

        /**
         * 判断是否显示礼包入口
         */
        @RequestMarker
        @GET("v300/indexGiftInlet.json")
        Observable<String> fetchInlet();

        /**
         * 判断是否显示礼包入口
         */
        @RequestMarker
        @GET("v300/checkShowGift.json")
        Observable<String> checkShowGift(@Query("mac_address") String mac_address,
                                      @Query("device_id") String device_id);
    }
}
