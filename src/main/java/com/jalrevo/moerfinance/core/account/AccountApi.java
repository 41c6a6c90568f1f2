/*
 * Sends the two requests for resetting a forgotten password: first the reset SMS code for an
 * account, then the new password together with that code. Each send method passes a Retrofit
 * observable and the caller's HttpCallback to HttpHandlerBuilder, and the callback receives the
 * raw answer string. The caller then hands that string to the matching parse method, which throws
 * a MoerException when the server refused. The Retrofit service is created on first use and shared
 * through the single instance.
 */
package com.jalrevo.moerfinance.core.account;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.login.LoginKeys;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Account requests of the retrieve-password screens: send a reset code to the account, then set
 * a new password with that code. Answers come back raw and are checked by the parse methods.
 */
public class AccountApi {

    /**
     * volatile, so that the double-checked getInstance never sees a half-built instance.
     */
    private static volatile AccountApi instance;

    private final BaseNetworkResponseParser parser = new BaseNetworkResponseParser();
    private AccountService service;

    public static AccountApi getInstance() {
        if (instance == null) {
            synchronized (AccountApi.class) {
                if (instance == null) {
                    instance = new AccountApi();
                }
            }
        }
        return instance;
    }

    /** Sends the SMS code for resetting the password of the account (a phone number or email). */
    public void sendResetCode(String account, HttpCallback callback) {
        // The account goes in the email field whatever its kind, with LoginKeys.typeTwo as the
        // code type and a fixed client tag as from.
        new HttpHandlerBuilder()
                .setObserver(getService().sendResetCode(LoginKeys.typeTwo, account, "client_app_android"))
                .setListener(callback)
                .self()
                .build();
    }

    /** Throws when the server refused to send the code. */
    public void parseResetCodeResult(String response) throws MoerException {
        // The unwrapped result is dropped; only the throw matters.
        parser.unwrapResult(response);
    }

    public void resetPassword(String account, String password, String code, HttpCallback callback) {
        // The one password fills both password and confirm_password, so the two fields always
        // match.
        new HttpHandlerBuilder()
                .setObserver(getService().resetPassword(account, password, password, code))
                .setListener(callback)
                .self()
                .build();
    }

    /** Throws with the server's message when the password was not changed. */
    public void parseResetPasswordResult(String response) throws MoerException {
        parser.unwrapResult(response);
    }

    private AccountService getService() {
        if (service == null) {
            // Built once, on the first request, from the shared API builder and the converter
            // factory.
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(AccountService.class);
        }
        return service;
    }

    interface AccountService {

        @RequestMarker
        @FormUrlEncoded
        @POST("v200/getSms.json")
        Observable<String> sendResetCode(@Field(LoginKeys.type) String type, @Field(LoginKeys.email) String account,
                                         @Field("from") String from);

        @RequestMarker
        @FormUrlEncoded
        @POST("hFindbackpassword.json")
        Observable<String> resetPassword(@Field(LoginKeys.email) String account, @Field(LoginKeys.password) String password,
                                         @Field("confirm_password") String confirmPassword, @Field(LoginKeys.smsCode) String code);
    }
}
