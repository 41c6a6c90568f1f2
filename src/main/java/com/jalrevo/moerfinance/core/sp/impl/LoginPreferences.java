/*
 * Keeps two login flags: the login type and whether this is a first third-party login. The store
 * is opened through SharedPreferencesWrapper under the name from getPreferenceName, and both
 * setters commit at once. The MigrationManager methods reuse these flags: migrate() sets the login
 * type to true, isMigrated() reads the login type, and isMigrating() reads the first-third-login
 * flag. So after migrate() runs, isMigrated() returns true until clearAll wipes the store.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.SharedPreferencesWrapper;
import com.jalrevo.moerfinance.preferences.EditablePreferences;
import com.jalrevo.moerfinance.i.preferences.LoginStore;
import com.jalrevo.moerfinance.preferences.MigrationManager;

/**
 * 存储登陆方式等基本数据
 */
public class LoginPreferences extends LoginStore.Base implements MigrationManager {
    public static final String PREFERENCE_NAME = "LoginPreferences";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_IS_FIRST_THIRD_LOGIN = "is_first_third_LOGIN";
    private EditablePreferences preferences;

    public LoginPreferences(Context context) {
        preferences = new SharedPreferencesWrapper(context, getPreferenceName());
    }

    public EditablePreferences getPreferences() {
        return preferences;
    }

    /**
     * The flag is stored as a boolean and reads false when unset.
     */
    @Override
    public boolean isLoginType() {
        return getPreferences().getBoolean(KEY_LOGIN_TYPE, false);
    }

    /**
     * 设置登陆方式
     */
    @Override
    public void setLoginType(boolean loginType) {
        getPreferences().putBoolean(KEY_LOGIN_TYPE, loginType);
        commit();
    }

    @Override
    public boolean isFirstThirdLogin() {
        return getPreferences().getBoolean(KEY_IS_FIRST_THIRD_LOGIN, false);
    }

    /**
     * This commits right away through commit().
     */
    @Override
    public void setFirstThirdLogin(boolean firstThirdLogin) {
        getPreferences().putBoolean(KEY_IS_FIRST_THIRD_LOGIN, firstThirdLogin);
        commit();
    }

    /**
     * Only the login-type flag changes; the first-third-login flag, and so isMigrating(), keeps
     * its value.
     */
    @Override
    public void migrate() {
        setLoginType(true);
    }

    @Override
    public boolean isMigrating() {
        return isFirstThirdLogin();
    }

    @Override
    public boolean isMigrated() {
        return isLoginType();
    }

    @Override
    public void commit() {
        getPreferences().commit();
    }

    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }

    @Override
    public void clearAll() {
        getPreferences().clear();
        getPreferences().commit();
    }
}
