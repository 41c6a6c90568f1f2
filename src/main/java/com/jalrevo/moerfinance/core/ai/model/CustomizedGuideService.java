/*
 * Posts this device's id and the user id to the guide endpoint and returns the server's
 * UserDeviceInfo as an Observable. The Retrofit interface is built on first use and reused for
 * every later call.
 */
package com.jalrevo.moerfinance.core.ai.model;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.utils.DeviceUtil;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Asks the backend what it knows of this device for the customized guide: whether it is a new
 * device (its first start), and the private-message flag and remaining days.
 */
public class CustomizedGuideService {

    private GuideApi api;

    /** userId may be empty (the guide runs before login). */
    public Observable<UserDeviceInfo> getDeviceInfo(String userId) {
        // The device id sent to the server is derived from the MAC address through
        // DeviceUtil.getDeviceId, not read directly.
        String macAddress = DeviceUtil.getMacAddress();
        Observable<UserDeviceInfo> info = getApi().deviceInfo(DeviceUtil.getDeviceId(macAddress), userId);
        // The Retrofit stream is wrapped by HttpHandler, and its toObservable result is what
        // callers subscribe to.
        return new HttpHandler<>(info).toObservable();
    }

    private GuideApi getApi() {
        // Created lazily once; later calls reuse the same proxy.
        if (api == null) {
            api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(GuideApi.class);
        }
        return api;
    }

    interface GuideApi {
        @FormUrlEncoded
        @POST("unt/v510/deviceInfo.json")
        Observable<UserDeviceInfo> deviceInfo(@Field("deviceId") String deviceId, @Field("uid") String userId);
    }
}
