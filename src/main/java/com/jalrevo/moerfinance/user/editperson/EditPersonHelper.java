/*
 * Sends every field of a UserProfile to the backend in one form post and tells the user the
 * outcome by toast. editPerson builds the request through the lazily made EditService, and
 * HttpHandlerBuilder then runs it with a callback. A network failure gives the failure toast. A
 * reply that the parser rejects shows the error it carries against the given context.
 */
package com.jalrevo.moerfinance.user.editperson;

import android.content.Context;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.i.user.UserProfile;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Saves the edited personal information of the logged-in user and toasts the outcome.
 */
public class EditPersonHelper {

    /**
     * Built on first use by getService and reused by every later call in the process.
     */
    private static EditService service;

    public static void editPerson(final Context context, UserProfile user) {
        // The profile's current values for all eight fields are sent, not only the ones that
        // changed.
        Observable<String> request = getService().updateUserInfo(user.getNickName(), user.getSex(), user.getCompany(),
                user.getCareer(), user.getLocation(), user.getWriterInterest(), user.getPersonalDescription(),
                user.getPortraitUrl());
        new HttpHandlerBuilder().setObserver(request).setListener(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // unwrapResult throws MoerException for an error reply, and that skips the
                    // success toast.
                    new BaseNetworkResponseParser().unwrapResult(result.value.toString());
                    ToastUtil.showShortToast(R.string.edit_person_message_succeed);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                ToastUtil.showShortToast(R.string.edit_person_message_failure);
            }
        }).self().build();
    }

    private static EditService getService() {
        // Created only while still null.
        if (service == null) {
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(EditService.class);
        }
        return service;
    }

    interface EditService {
        @RequestMarker
        @FormUrlEncoded
        @POST("updateUserInfo.json")
        Observable<String> updateUserInfo(@Field("nickname") String nickname, @Field("sex") String sex,
                                          @Field("company") String company, @Field("career") String career,
                                          @Field("location") String location, @Field("writer_interest") String interest,
                                          @Field("personal_description") String description,
                                          @Field("portrait_url") String portraitUrl);
    }
}
