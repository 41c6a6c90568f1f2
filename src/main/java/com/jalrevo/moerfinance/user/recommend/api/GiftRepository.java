/*
 * Fetches the investment gift data for one rank type over Retrofit. fetchGift turns the MAC
 * address into a device id, posts that id with the rank type through a GiftService built on first
 * use, and wraps the call in HttpHandler before returning the Observable.
 */
package com.jalrevo.moerfinance.user.recommend.api;

import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.utils.DeviceUtil;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.user.recommend.model.GiftResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class GiftRepository {

    /**
     * Null until the first getService call; after that the same instance is reused for every
     * request.
     */
    private GiftService service;

    private GiftService getService() {
        if (service == null) {
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(GiftService.class);
        }
        return service;
    }

    public Observable<GiftResponse> fetchGift(String rankType) {
        // The MAC address is only an input to DeviceUtil.getDeviceId; the request carries the
        // derived id, not the address.
        String macAddress = DeviceUtil.getMacAddress();
        Observable<GiftResponse> result = getService().fetchInvestmentGifts(rankType, DeviceUtil.getDeviceId(macAddress));
        return new HttpHandler<>(result).toObservable();
    }

    public interface GiftService {

        @POST("unt/v510/investmentGifts.json")
        @FormUrlEncoded
        Observable<GiftResponse> fetchInvestmentGifts(@Field("rankType") String rankType, @Field("deviceId") String deviceId);

    }

}
