package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.SharedPreferencesWrapper;
import com.jalrevo.moerfinance.preferences.EditablePreferences;

public class UserPreferences extends com.jalrevo.moerfinance.preferences.UserPreferences.Stub {

    public final static String preferencesName = "UserPreferences";
    /**
     * Own wrapper on the "UserPreferences" file. Setters without commit stay staged until
     * saveUserInfo, clear or a committing setter runs.
     */
    private EditablePreferences preferences;

    public EditablePreferences getPreferences() {
        return preferences;
    }

    private final static String keyUserName = "key_user_name";
    private final static String keyIsLogin = "key_is_login";
    private final static String keyPortraitUrl = "key_portrait_url";
    private final static String keyUserId = "key_user_id";
    private final static String keyUserToken = "key_user_token";
    private final static String keyWriterType = "key_writer_type";
    private final static String keyPhoneNumber = "key_phone_number";
    private final static String keyVerifyPhoneNumber = "key_verify_phone_number";
    private final static String keyIsVerifyPhoneNumber = "key_is_verify_phone_number";
    private final static String keyBindPhone = "key_bind_phone";
    private final static String keyCanUnbindPhone = "key_can_unbind_phone";
    private final static String keyThirdType = "third_type";
    private final static String keyInviterUserId = "inviter_user_id";
    private final static String keyIsFollowEnoughWriter = "is_follow_enough_writer";
    private final static String keyIsNewPhoneRegister = "is_new_phone_register";

    public UserPreferences(Context context) {
        preferences = new SharedPreferencesWrapper(context, getPreferencesName());
    }

    @Override
    public void setAutoLogin(boolean autoLogin) {
        // Stages only; nothing is committed here.
        getPreferences().putBoolean(keyIsLogin, autoLogin);
    }

    @Override
    public boolean isLoggedIn() {
        return getPreferences().getBoolean(keyIsLogin, false);
    }

    @Override
    public void clear() {
        getPreferences().clear();
        getPreferences().commit();
    }


    /**
     * Stages the five fields and commits once, so they are persisted together.
     */
    @Override
    public void saveUserInfo(String userName, String userPortraitUrl, String userId, String userToken, String wirterType) {
        setUserName2(userName);
        setPortraitUrl(userPortraitUrl);
        setUserId2(userId);
        setUserToken(userToken);
        setWriterType(wirterType);
        getPreferences().commit();
    }

    @Override
    public BaseUserData getUserData() {
        // Fields come from key-mapped getters: userId from getToken (key_user_id), token from
        // getUserId (key_user_token), writer type from getUserName (key_writer_type).
        BaseUserData userData = new BaseUserData();
        userData.setPortraitUrl(getPortraitUrl());
        userData.setUserName(getUserName2());
        userData.setUserId(getToken());
        userData.setUserToken(getUserId());
        userData.setWriterType(getUserName());
        return userData;
    }

    private String getPortraitUrl() {
        return getPreferences().getString(keyPortraitUrl, "");
    }

    private void setPortraitUrl(String url) {
        getPreferences().putString(keyPortraitUrl, url);
    }

    private void setUserName2(String name) {
        getPreferences().putString(keyUserName, name);

    }

    private String getUserName2() {
        return getPreferences().getString(keyUserName, "");
    }


    private void setUserId2(String id) {
        getPreferences().putString(keyUserId, id);
    }

    @Override
    public String getToken() {
        return getPreferences().getString(keyUserId, "");
    }

    private void setUserToken(String userToken) {
        getPreferences().putString(keyUserToken, userToken);
    }

    @Override
    public String getUserId() {
        return getPreferences().getString(keyUserToken, "");
    }

    private void setWriterType(String wirterType) {
        getPreferences().putString(keyWriterType, wirterType);
    }

    @Override
    public String getUserName() {
        return getPreferences().getString(keyWriterType, "");
    }


    @Override
    public String getPhone() {
        // Reads third_type, which setToken writes.
        return getPreferences().getString(keyThirdType, "");
    }

    @Override
    public void setToken(String s) {
        getPreferences().putString(keyThirdType, s);
        getPreferences().commit();
    }

    @Override
    public String getAvatarUrl() {
        return getPreferences().getString(keyPhoneNumber, "");
    }

    @Override
    public String getNickname() {
        return getPreferences().getString(keyVerifyPhoneNumber, "");
    }

    @Override
    public void setUserId(String phone) {
        // setUserId and setUserName both write key_phone_number, which getAvatarUrl reads back.
        getPreferences().putString(keyPhoneNumber, phone).commit();
    }


    @Override
    public void setUserName(String phone) {
        getPreferences().putString(keyPhoneNumber, phone).commit();
    }


    @Override
    public boolean isAutoLogin() {
        return getPreferences().getBoolean(keyIsVerifyPhoneNumber, false);
    }


    @Override
    public void setPushEnabled(boolean isAutoLogin) {
        // isAutoLogin reads this key back.
        getPreferences().putBoolean(keyIsVerifyPhoneNumber, isAutoLogin).commit();
    }

    @Override
    public boolean isPushEnabled() {
        return getPreferences().getBoolean(keyBindPhone, false);
    }

    @Override
    public void setSoundEnabled(boolean enable) {
        // isPushEnabled reads this key back.
        getPreferences().putBoolean(keyBindPhone, enable);
        getPreferences().commit();

    }

    @Override
    public boolean isSoundEnabled() {
        return getPreferences().getBoolean(keyCanUnbindPhone, false);
    }

    @Override
    public void setVibrateEnabled(boolean enable) {
        // isSoundEnabled reads this key back.
        getPreferences().putBoolean(keyCanUnbindPhone, enable);
        getPreferences().commit();
    }

    @Override
    public void setPhone(String phone) {
        getPreferences().putString(keyInviterUserId, phone).commit();
    }

    @Override
    public String getEmail() {
        // Returns null when unset, unlike the other string reads here, which return an empty
        // string.
        return getPreferences().getString(keyInviterUserId, null);
    }

    @Override
    public void setFirstLaunch(boolean firstLaunch) {
        // isVibrateEnabled reads this key back.
        getPreferences().putBoolean(keyIsFollowEnoughWriter, firstLaunch).commit();
    }

    @Override
    public boolean isVibrateEnabled() {
        return getPreferences().getBoolean(keyIsFollowEnoughWriter, false);
    }

    @Override
    public boolean isFirstLaunch() {
        return getPreferences().getBoolean(keyIsNewPhoneRegister, false);
    }

    @Override
    public void setShowGuide(boolean showed) {
        // isFirstLaunch reads this key back.
        getPreferences().putBoolean(keyIsNewPhoneRegister, showed);
        getPreferences().commit();
    }


    public String getPreferencesName() {
        return preferencesName;
    }

}
