/*
 * View group that hears account login and logout only while attached and turns a login into one
 * onLoginRestored call at its next resume. onLogin only sets a pending flag, and onResume checks
 * it against the current login state before passing resume on to the base class. Logout or detach
 * clears the flag.
 */
package com.jalrevo.moerfinance.framework;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.core.account.AccountManager;

public abstract class BaseLifecycleView extends BaseViewGroup<PresenterContracts.BasePresenter<BaseLifecycleView>> implements AccountManager.AccountListener {

    public BaseLifecycleView(Context context) {
        super(context);
    }

    private boolean loginPending = false;

    @Override
    public void onLogin() {
        loginPending = true;
    }

    @Override
    public void onLogout() {
        loginPending = false;
    }

    public void onDataChanged(String moduleName, String json) {

    }

    @Override
    public void onResume() {
        // Runs the hook before the base onResume and at most once per login, since the flag is
        // cleared first.
        if (loginPending && AccountManager.getInstance().isLoggedIn()) {
            loginPending = false;
            onLoginRestored();
        }
        super.onResume();
    }

    protected abstract void onLoginRestored();

    /**
     * The listener is added on attach and removed on detach, so it is registered only while this
     * view is attached.
     */
    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        AccountManager.getInstance().addListener(this);
    }

    @Override
    public void onViewDetached(View child) {
        AccountManager.getInstance().removeListener(this);
        loginPending = false;
        super.onViewDetached(child);
    }

}
