/*
 * Connects account changes to the user-data listeners. init registers one AccountManager listener,
 * and that listener calls AiSessionManager.notifyDataChanged when the account is stored and when
 * it is cleared. No listener is registered until init runs.
 */
package com.jalrevo.moerfinance.core.ai;

import android.content.Context;

import com.jalrevo.moerfinance.core.account.AccountManager;

/**
 * Joins the signed-in account to the account-info views: when the account manager stores or
 * clears the account, the listeners of {@link AiSessionManager} are told that the user's data
 * changed. Started once by the application.
 */
public class AccountInfoManager {

    private static final AccountInfoManager INSTANCE = new AccountInfoManager();

    /**
     * Storing and clearing an account are treated alike: both just tell the listeners to re-read
     * the user's data.
     */
    private final AccountManager.AccountListener accountListener = new AccountManager.AccountListener() {
        @Override
        public void onAccountChanged() {
            AiSessionManager.getInstance().notifyDataChanged();
        }

        @Override
        public void onAccountCleared() {
            AiSessionManager.getInstance().notifyDataChanged();
        }
    };

    public static AccountInfoManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context is not used. Only the listener registration happens here.
     */
    public void init(Context context) {
        AccountManager.getInstance().addListener(accountListener);
    }
}
