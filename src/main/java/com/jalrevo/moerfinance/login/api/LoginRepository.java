/*
 * Wraps the account HTTP endpoints declared in LoginService. Each public method gathers its
 * arguments, calls the matching Retrofit method and passes the result through HttpHandler before
 * returning the Observable. Some methods also add the MAC address and a device id derived from it.
 * The service is built lazily on first use with UserInfoConverterFactory added, so the
 * AuthUserProfile responses from login and fakeLogin are parsed by that factory. The cached
 * service is the only state an instance holds.
 */
package com.jalrevo.moerfinance.login.api;

import android.os.RemoteException;

import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.DeviceUtil;
import com.jalrevo.moerfinance.network.HttpHandler;
import com.jalrevo.moerfinance.i.user.AuthUserProfile;
import com.jalrevo.moerfinance.login.LoginKeys;
import com.jalrevo.moerfinance.login.floating.model.BindingStatus;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 功能简述：用户登录相关
 */

public class LoginRepository {

    /**
     * Built by getService on first use and then reused, so read it only through getService.
     */
    private LoginService service;


    public Observable<AuthUserProfile> loginWithPassword(String username, String password) {

        // The device id is derived from this MAC address, so both values come from one read.
        String macAddress = DeviceUtil.getMacAddress();
        String pushTrackId = null;
        try {
            pushTrackId = PreferencesManager.getInstance().getDeviceTokenPreferences().getDeviceToken();
        } catch (RemoteException ex) {
            // 取不到时不带 device_token
        }
        // The username is sent as the email form field, whatever its shape.
        Observable<AuthUserProfile> userProfileObservable = getService().login(username, password, macAddress,
                DeviceUtil.getDeviceId(macAddress), pushTrackId);

        return new HttpHandler<>(userProfileObservable).toObservable();
    }

    public Observable<AuthUserProfile> fakeLogin(String uid) {
        // When the flag is off, the result is null rather than an Observable, so callers must
        // check it before subscribing.
        if (AppFlags.fakeLoginEnabled) {
            String macAddress = DeviceUtil.getMacAddress();
            Observable<AuthUserProfile> userProfileObservable = getService().fakeLogin(uid, macAddress,
                    DeviceUtil.getDeviceId(macAddress));
            return new HttpHandler<>(userProfileObservable).toObservable();
        } else {
            return null;
        }
    }

    public Observable<Boolean> sendSmsCode(String mobile, String type) {
        // A fixed client identifier, sent as the from field with every request.
        final String from = "sample_app_android";
        // The argument order differs from this method's: the service takes type first, and the
        // mobile number goes in the email field.
        Observable<Boolean> sentObservable = getService().sendSmsCode(type, mobile, from);
        return new HttpHandler<>(sentObservable).toObservable();
    }

    public Observable<Boolean> verifySmsCode(String mobile, String smsCode, String type) {
        Observable<Boolean> verifyObservable = getService().checkSmsCode(mobile, smsCode, type);
        return new HttpHandler<>(verifyObservable).toObservable();
    }

    public Observable<String> register(String mobile, String pwd, String smsCode, String pwdRepeat) {
        // The MAC address and a device id derived from it are sent with the registration.
        String macAddress = DeviceUtil.getMacAddress();

        Observable<String> sentObservable = getService().register(mobile, pwd, smsCode, macAddress,
                DeviceUtil.getDeviceId(macAddress));
        return new HttpHandler<>(sentObservable).toObservable();
    }

    public Observable<String> uploadPhoto(String filePath) {
        File tempFile = new File(filePath);
        // The file goes up as a multipart part named photo_file, and the Observable yields a
        // String from the response.
        MultipartBody.Part part = RetrofitUtils.createFilePart(tempFile, "photo_file");
        Observable<String> photoUrlObservable = getService().uploadImage(part);
        return new HttpHandler<>(photoUrlObservable).toObservable();
    }


    public Observable<Boolean> updatePortrait(String portraitUrl) {
        // Only portrait_url is posted to updateUserInfo.json, so no other profile field is changed
        // by this call.
        Observable<Boolean> portraitObservable = getService().updatePortrait(portraitUrl);
        return new HttpHandler<>(portraitObservable).toObservable();
    }


    public Observable<Boolean> updateNickname(String nickname) {
        Observable<Boolean> nicknameObservable = getService().updateNickname(nickname);
        return new HttpHandler<>(nicknameObservable).toObservable();
    }

    public Observable<String> resetPassword(String mobile, String pwd, String smsCode) {
        // confirm_password gets the same value as password, so the confirmation sent always
        // matches.
        String pwdRepeat = pwd;
        Observable<String> sentObservable = getService().resetPassword(mobile, pwd, pwdRepeat, smsCode);
        return new HttpHandler<>(sentObservable).toObservable();
    }

    public Observable<Boolean> bindMobile(String mobile, String code, String thirdLogin, String password) {
        // thirdLogin is sent verbatim as isThirdLogin, the same name as LoginKeys.thirdLoginKey.
        Observable<Boolean> sentObservable = getService().bindMobile(mobile, code, thirdLogin, password);
        return new HttpHandler<>(sentObservable).toObservable();
    }

    public Observable<String> getWarmPrompt() {
        Observable<String> warmObservable = getService().getWarmPrompt();
        return new HttpHandler<>(warmObservable).toObservable();
    }
    // 检查手机号是否已被绑定
    public Observable<Boolean> checkMobileBound(String mobile) {
        Observable<Boolean> verifyObservable = getService().checkMobileBound(mobile);
        return new HttpHandler<>(verifyObservable).toObservable();
    }

    public Observable<BindingStatus> getBindingStatus() {
        Observable<BindingStatus> verifyObservable = getService().getBindingStatus();
        return new HttpHandler<>(verifyObservable).toObservable();
    }


    public interface LoginService {

        /**
         * Each form method posts url-encoded fields. Its path is relative to the base URL set by
         * RetrofitUtils.apiBuilder.
         */
        @FormUrlEncoded
        @POST("v200/login.json")
        Observable<AuthUserProfile> login(@Field(LoginKeys.email) String username, @Field(LoginKeys.password) String password,
                                 @Field("mac") String macAddress, @Field(LoginKeys.deviceId) String deviceId,
                                 @Field("device_token") String pushTrackId);

        @FormUrlEncoded
        @POST("v330/fakeLogin.json")
        Observable<AuthUserProfile> fakeLogin(@Field("uid") String username, @Field("mac_address") String macAddress,
                                     @Field("device_id") String deviceId);

        /**
         * LoginKeys.email is the field name used for the mobile number in the SMS, check and
         * register calls.
         */
        @FormUrlEncoded
        @POST("v200/getSms.json")
        Observable<Boolean> sendSmsCode(@Field(LoginKeys.type) String type, @Field(LoginKeys.email) String mobile, @Field("from") String from);

        @FormUrlEncoded
        @POST("v200/checkSmsCode.json")
        Observable<Boolean> checkSmsCode(@Field(LoginKeys.email) String mobile, @Field(LoginKeys.smsCode) String smsCode, @Field(LoginKeys.type) String type);

        @FormUrlEncoded
        @POST("v210/register.json")
        Observable<String> register(@Field(LoginKeys.email) String mobile, @Field(LoginKeys.password) String password, @Field(LoginKeys.smsCode) String smsCode,
                           @Field(LoginKeys.macAddress) String macAddress, @Field(LoginKeys.deviceId) String deviceId);

        @Multipart
        @POST("uploadImg.json")
        Observable<String> uploadImage(@Part MultipartBody.Part part);

        @FormUrlEncoded
        @POST("updateUserInfo.json")
        Observable<Boolean> updatePortrait(@Field("portrait_url") String url);

        @FormUrlEncoded
        @POST("v210/updateUserName.json")
        Observable<Boolean> updateNickname(@Field("nickname") String nickName);

        @FormUrlEncoded
        @POST("hFindbackpassword.json")
        Observable<String> resetPassword(@Field("email") String mobile, @Field("password") String password,
                                @Field("confirm_password") String confirmPassword, @Field("sms_code") String smsCode);

        @FormUrlEncoded
        @POST("v200/bindingUserMobile.json")
        Observable<Boolean> bindMobile(@Field("mobile") String mobile, @Field("sms_code") String smsCode, @Field("isThirdLogin") String thirdLogin,
                              @Field("password") String password);

        @POST("v200/userWarmPrompt.json")
        Observable<String> getWarmPrompt();

        @RequestMarker
        @FormUrlEncoded
        @POST("v240/checkMobileIsBinding.json")
        Observable<Boolean> checkMobileBound(@Field("mobile") String mobile);

        @POST("v210/findUserIsOrNotBinding.json")
        Observable<BindingStatus> getBindingStatus();

        @FormUrlEncoded
        @POST("hModifyPassword.json")
        Observable<Boolean> changePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);
    }

    /**
     * Builds the Retrofit service on the first call and caches it in service. Adding
     * UserInfoConverterFactory means AuthUserProfile bodies are parsed by UserInfoConverter, and
     * every other type is passed to the shared delegate.
     */
    private LoginService getService() {
        if (service == null) {
            Retrofit retrofit = RetrofitUtils.apiBuilder()
                    .addConverterFactory(new UserInfoConverterFactory())
                    .build();
            service = retrofit.create(LoginService.class);
        }
        return service;
    }

    public Observable<Boolean> changePassword(String oldPassword, String newPassword) {
        // The form fields are oldPassword and newPassword, in camel case, unlike the other
        // endpoints.
        Observable<Boolean> verifyObservable = getService().changePassword(oldPassword, newPassword);
        return new HttpHandler<>(verifyObservable).toObservable();
    }
}
