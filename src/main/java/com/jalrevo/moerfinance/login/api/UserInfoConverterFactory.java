/*
 * Provides a Retrofit converter factory that handles AuthUserProfile response bodies itself and
 * passes every other type to the shared BaseNetworkConverterFactory. For a profile,
 * ResultConverter first turns the body into text. parseUserInfo then reads the nickname, portrait,
 * uid, writer type and the token from a nested cookie object into a User, and marks the global
 * preferences as logged in. A JSON error is logged and rethrown as MoerRuntimeException with code
 * -1.
 */
package com.jalrevo.moerfinance.login.api;

import com.jalrevo.moerfinance.core.exception.MoerRuntimeException;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.i.user.AuthUserProfile;
import com.jalrevo.moerfinance.login.model.User;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 功能简述：登录模块的用户信息解析类
 */

public class UserInfoConverterFactory extends Converter.Factory {
    private static final String tag = "LoginParser";
    private final BaseNetworkResponseParser jsonConverterFactory = new BaseNetworkResponseParser();
    private BaseNetworkConverterFactory delegateFactory = BaseNetworkConverterFactory.getInstance();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The class must match exactly. A declared return type of User, for instance, would go to
        // the delegate instead.
        if (type == AuthUserProfile.class) {
            return new UserInfoConverter();
        }
        return delegateFactory.responseBodyConverter(type, annotations, retrofit);
    }

    public final class UserInfoConverter implements Converter<ResponseBody, AuthUserProfile> {

        @Override
        public AuthUserProfile convert(ResponseBody value) throws IOException {
            return parseResponse(value);
        }

        public AuthUserProfile parseResponse(ResponseBody body) throws IOException {
            // The text from ResultConverter is handed to parseUserInfo, and a null there gives a
            // null profile.
            String jsonText = BaseNetworkConverterFactory.ResultConverter.INSTANCE.convertResult(body);

            AuthUserProfile user = parseUserInfo(jsonText);
            return user;
        }
    }

    public AuthUserProfile parseUserInfo(String jsonText) {
        if (jsonText == null) {
            return null;
        }

        AuthUserProfile user = new User();

        try {
            JSONObject userObject = new JSONObject(jsonText);
            // optString yields an empty string for a missing key, so absent fields become ""
            // instead of failing.
            user.setNickName(userObject.optString("nickname"));
            user.setPortraitUrl(userObject.optString("portrait_url"));
            user.setId(userObject.optString("uid"));
            user.setType(userObject.optString("writer_type"));
            // cookie 中的登录 token
            JSONObject cookieObject = userObject.optJSONObject("cookie");
            // Without a cookie object, the token keeps whatever value a new User starts with.
            if (cookieObject != null) {
                user.setToken(cookieObject.optString("_jm_ppt_id"));
            }
            // This runs only after every field has been read without a JSON error, and it runs
            // even when the cookie or token is missing.
            PreferencesManager.getInstance().getGlobalPreferences().setLogin(true);
        } catch (JSONException ex) {
            // On a parse error the flag stays unchanged and the login fails as an unparseable
            // answer (code -1), as the network layer's parser reports one.
            Logger.error(UserInfoConverterFactory.this.getClass().getName(), "用户登录信息解析错误", ex, jsonText);
            throw new MoerRuntimeException(jsonText, -1);
        }

        // Unless the input was null or not JSON, a User is returned.
        return user;
    }
}
