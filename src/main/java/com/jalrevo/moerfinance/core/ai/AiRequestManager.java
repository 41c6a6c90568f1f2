/*
 * Requests the entry data of one private studio for the signed-in user. getPrivateStudioEntry
 * passes the group id to a Retrofit service built on first use. The returned observable is wrapped
 * in HttpHandler, and the caller gets the observable from toObservable.
 */
package com.jalrevo.moerfinance.core.ai;

import com.jalrevo.moerfinance.core.ai.model.UserDeviceInfo;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The signed-in user's requests about private studios: the entry of one studio, that is the
 * message its join button shows and the days left of the user's membership.
 */
public class AiRequestManager {

    private static final AiRequestManager INSTANCE = new AiRequestManager();

    private EntryApi api;

    public static AiRequestManager getInstance() {
        return INSTANCE;
    }

    public Observable<UserDeviceInfo> getPrivateStudioEntry(String groupId) {
        // The UserDeviceInfo comes from the converter factory added when the service is built.
        return new HttpHandler<>(getApi().privateStudioEntry(groupId)).toObservable();
    }

    private EntryApi getApi() {
        // Built once, on first use, with the same builder and converter factory as the other
        // services, then reused.
        if (api == null) {
            api = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(EntryApi.class);
        }
        return api;
    }

    interface EntryApi {
        /**
         * Sends groupId as a form field in a POST.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("unt/v510/privateStudioEntry.json")
        Observable<UserDeviceInfo> privateStudioEntry(@Field("groupId") String groupId);
    }
}
