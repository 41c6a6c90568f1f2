/*
 * Fetches a service detail by author id with a form-encoded POST. The response is converted
 * through UserInfoConverterFactory, and the call is wrapped in HttpHandler before being returned
 * as an Observable.
 */
package com.jalrevo.moerfinance.personal.repository;

import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.login.api.UserInfoConverterFactory;
import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class PersonalServiceRepository {
    private PersonalServiceRepository.PersonalServiceApi api;

    public Observable<PersonalServiceDetailInfo> fetchDetail(@Field("author_id") String userId) {
        Observable<PersonalServiceDetailInfo> resp = getApi().requestDetail(userId);
        return new HttpHandler<>(resp).toObservable();
    }

    private PersonalServiceApi getApi() {
        // Built on the first fetch and kept in the field for later calls.
        if (api == null) {
            api = RetrofitUtils.apiBuilder().addConverterFactory(new UserInfoConverterFactory()).build().create(PersonalServiceApi.class);
        }
        return api;
    }

    public interface PersonalServiceApi {
        /**
         * The id is sent as the author_id form field.
         */
        @POST("v450/vipServiceDetail.json")
        @FormUrlEncoded
        Observable<PersonalServiceDetailInfo> requestDetail(@Field("author_id") String userId);
    }
}
