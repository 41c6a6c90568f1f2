/*
 * Sends the signed-in user's password change and checks the server's answer. changePassword builds
 * a form POST from a Retrofit service that is created on first use, and hands the resulting
 * observable and the caller's callback to HttpHandlerBuilder. The server's answer arrives as a raw
 * string. parseChangePassword can check that string with the shared parser, which throws when the
 * change was refused.
 */
package com.jalrevo.moerfinance.core.account;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Account requests of the signed-in user's settings: changing the password with the old one. The
 * answer comes back raw and is checked by the parse method.
 */
public class SocialLoginManager {

    /**
     * The field is volatile so that the double-checked lookup below never hands another thread a
     * partly built instance.
     */
    private static volatile SocialLoginManager instance;

    private final BaseNetworkResponseParser parser = new BaseNetworkResponseParser();
    private PasswordService service;

    public static SocialLoginManager getInstance() {
        if (instance == null) {
            synchronized (SocialLoginManager.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new SocialLoginManager();
                }
            }
        }
        return instance;
    }

    public void changePassword(String oldPassword, String newPassword, HttpCallback callback) {
        new HttpHandlerBuilder()
                .setObserver(getService().changePassword(oldPassword, newPassword))
                .setListener(callback)
                .self()
                .build();
    }

    /** Throws with the server's message when the password was not changed (e.g. a wrong old one). */
    public void parseChangePassword(String response) throws MoerException {
        parser.unwrapResult(response);
    }

    private PasswordService getService() {
        // The service is built once, on first use, and reused by later calls.
        if (service == null) {
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(PasswordService.class);
        }
        return service;
    }

    /**
     * Both passwords go out as form fields under the names the server reads, and the answer is
     * kept as a plain String.
     */
    interface PasswordService {

        @RequestMarker
        @FormUrlEncoded
        @POST("hModifyPassword.json")
        Observable<String> changePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);
    }
}
