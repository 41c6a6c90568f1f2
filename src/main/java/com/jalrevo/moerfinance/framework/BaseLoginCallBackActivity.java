/*
 * Activity base registered for account events from onCreate to onDestroy that turns a login seen
 * while away into two hooks on the next resume. The pending flag is read and cleared into a local
 * before super.onResume, so onLoginRestoredBeforeResume runs before the base resume work and
 * onLoginRestoredAfterResume after it, both for the same login.
 */
package com.jalrevo.moerfinance.framework;

import android.os.Bundle;

import com.jalrevo.moerfinance.core.account.AccountManager;

/**
 * 描述：项目中所有需要实现Login的Activity的基类
 */
public abstract class BaseLoginCallBackActivity extends BaseActivity implements AccountManager.AccountListener {

    private boolean loginPending = false;

    @Override
    public void onLogin() {
        loginPending = true;
    }

    @Override
    public void onLogout() {
        loginPending = false;
    }

    @Override
    protected void onResume() {
        boolean isLoginRestored = false;
        if (loginPending && AccountManager.getInstance().isLoggedIn()) {
            loginPending = false;
            isLoginRestored = true;
        }
        if (isLoginRestored) {
            onLoginRestoredBeforeResume();
        }
        super.onResume();
        if (isLoginRestored) {
            onLoginRestoredAfterResume();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        AccountManager.getInstance().removeListener(this);
        loginPending = false;
        super.onDestroy();
    }

    public abstract void onLoginRestoredBeforeResume();

    public abstract void onLoginRestoredAfterResume();

}
