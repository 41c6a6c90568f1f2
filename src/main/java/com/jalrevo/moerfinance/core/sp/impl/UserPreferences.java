/*
 * Keeps the signed-in user's profile and account flags in the "UserPreferences" file, through its
 * own SharedPreferencesWrapper rather than BasePreferences. saveUserInfo stages the name, portrait
 * URL, id, token and writer type through private setters, then commits them together. getUserData
 * reads the same keys back into a BaseUserData. The phone, binding, follow and new-register
 * setters each commit on their own, while setLoggedIn only stages its value. String getters
 * default to an empty string and boolean getters to false, except getEmail, which defaults to
 * null.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.SharedPreferencesWrapper;
import com.jalrevo.moerfinance.preferences.EditablePreferences;

public class UserPreferences extends com.jalrevo.moerfinance.preferences.UserPreferences.Stub {

    public final static String preferencesName = "UserPreferences";
    /**
     * Assigned once in the constructor and not reassigned; every accessor reaches storage through
     * getPreferences().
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
        // getPreferencesName() only returns the static constant, so it can name the file here
        // during construction.
        preferences = new SharedPreferencesWrapper(context, getPreferencesName());
    }

    /**
     * Stages the flag without committing, unlike the phone and binding setters below.
     */
    @Override
    public void setLoggedIn(boolean loggedIn) {
        getPreferences().putBoolean(keyIsLogin, loggedIn);
    }

    @Override
    public boolean isLoggedIn() {
        // Returns false when never written or after clear(), so a fresh install reads as logged
        // out.
        return getPreferences().getBoolean(keyIsLogin, false);
    }

    /**
     * Wipes every key in this file, profile and flags alike, then commits.
     */
    @Override
    public void clear() {
        getPreferences().clear();
        getPreferences().commit();
    }


    /**
     * The five private setters only stage their values. The single commit at the end writes the
     * whole profile at once.
     */
    @Override
    public void saveUserInfo(String userName, String userPortraitUrl, String userId, String userToken, String wirterType) {
        setUserName2(userName);
        setPortraitUrl(userPortraitUrl);
        setUserId(userId);
        setUserToken(userToken);
        setWriterType(wirterType);
        getPreferences().commit();
    }

    @Override
    public BaseUserData getUserData() {
        // Fields come from key-mapped getters: userId from getUserId (key_user_id), token from
        // getUserToken (key_user_token), writer type from getWriterType (key_writer_type).
        BaseUserData userData = new BaseUserData();
        userData.setPortraitUrl(getPortraitUrl());
        userData.setUserName(getUserName());
        userData.setUserId(getUserId());
        userData.setUserToken(getUserToken());
        userData.setWriterType(getWriterType());
        return userData;
    }

    /**
     * Private: the portrait URL is read only through getUserData.
     */
    private String getPortraitUrl() {
        return getPreferences().getString(keyPortraitUrl, "");
    }

    private void setPortraitUrl(String url) {
        getPreferences().putString(keyPortraitUrl, url);
    }

    /**
     * Stages the name without committing; saveUserInfo is its only caller here, and it commits
     * afterwards.
     */
    private void setUserName2(String name) {
        getPreferences().putString(keyUserName, name);

    }

    private String getUserName() {
        return getPreferences().getString(keyUserName, "");
    }


    /**
     * Private: only saveUserInfo sets the id, so it is written together with the token and the
     * other profile fields.
     */
    private void setUserId(String id) {
        getPreferences().putString(keyUserId, id);
    }

    @Override
    public String getUserId() {
        return getPreferences().getString(keyUserId, "");
    }

    private void setUserToken(String userToken) {
        getPreferences().putString(keyUserToken, userToken);
    }

    @Override
    public String getUserToken() {
        return getPreferences().getString(keyUserToken, "");
    }

    private void setWriterType(String wirterType) {
        getPreferences().putString(keyWriterType, wirterType);
    }

    @Override
    public String getWriterType() {
        return getPreferences().getString(keyWriterType, "");
    }


    @Override
    public String getPhone() {
        return getPreferences().getString(keyThirdType, "");
    }

    @Override
    public void setToken(String s) {
        getPreferences().putString(keyThirdType, s);
        getPreferences().commit();
    }

    @Override
    public String getPhoneNumber() {
        // Returns an empty string when no phone number is stored.
        return getPreferences().getString(keyPhoneNumber, "");
    }

    @Override
    public String getVerifyPhoneNumber() {
        return getPreferences().getString(keyVerifyPhoneNumber, "");
    }

    @Override
    public void setPhoneNumber(String phone) {
        // setPhoneNumber and setUserName both write key_phone_number, read back by getPhoneNumber.
        getPreferences().putString(keyPhoneNumber, phone).commit();
    }


    @Override
    public void setUserName(String phone) {
        getPreferences().putString(keyPhoneNumber, phone).commit();
    }


    /**
     * Returns false until setLoginPhoneBound(true) has been committed, and again after clear().
     */
    @Override
    public boolean isLoginPhoneBound() {
        return getPreferences().getBoolean(keyIsVerifyPhoneNumber, false);
    }


    @Override
    public void setLoginPhoneBound(boolean bound) {
        // isLoginPhoneBound reads this key back.
        getPreferences().putBoolean(keyIsVerifyPhoneNumber, bound).commit();
    }

    @Override
    public boolean isPhoneBound() {
        // Returns false when unset or after clear().
        return getPreferences().getBoolean(keyBindPhone, false);
    }

    @Override
    public void setPhoneBound(boolean bound) {
        // isPhoneBound reads this key back.
        getPreferences().putBoolean(keyBindPhone, bound);
        getPreferences().commit();

    }

    @Override
    public boolean canUnbindPhone() {
        // Returns false when unset, so unbinding reads as not allowed by default.
        return getPreferences().getBoolean(keyCanUnbindPhone, false);
    }

    @Override
    public void setCanUnbindPhone(boolean canUnbind) {
        // canUnbindPhone reads this key back.
        getPreferences().putBoolean(keyCanUnbindPhone, canUnbind);
        getPreferences().commit();
    }

    @Override
    public void setPhone(String phone) {
        getPreferences().putString(keyInviterUserId, phone).commit();
    }

    @Override
    public String getEmail() {
        return getPreferences().getString(keyInviterUserId, null);
    }

    @Override
    public void setFollowEnoughWriter(boolean followEnoughWriter) {
        // isFollowEnoughWriter reads this key back.
        getPreferences().putBoolean(keyIsFollowEnoughWriter, followEnoughWriter).commit();
    }

    @Override
    public boolean isFollowEnoughWriter() {
        // Returns false when unset or after clear().
        return getPreferences().getBoolean(keyIsFollowEnoughWriter, false);
    }

    @Override
    public boolean isNewPhoneRegister() {
        // Returns false unless setNewPhoneRegister(true) has run since the last clear().
        return getPreferences().getBoolean(keyIsNewPhoneRegister, false);
    }

    @Override
    public void setNewPhoneRegister(boolean newPhoneRegister) {
        // isNewPhoneRegister reads this key back.
        getPreferences().putBoolean(keyIsNewPhoneRegister, newPhoneRegister);
        getPreferences().commit();
    }


    public String getPreferencesName() {
        return preferencesName;
    }

}
