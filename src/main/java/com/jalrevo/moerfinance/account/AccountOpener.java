/*
 * Starts the account-opening screen of the kaihu module and passes it the broker link under the
 * "url" extra. The single shared instance holds no state.
 */
package com.jalrevo.moerfinance.account;

import android.content.Context;
import android.content.Intent;

import cn.com.solrinix.kaihu.activity.OpenAccountActivity;

/**
 * 证券开户：在开户模块的页面中打开券商的开户链接。
 */
public class AccountOpener {

    private static final AccountOpener INSTANCE = new AccountOpener();

    public static AccountOpener getInstance() {
        return INSTANCE;
    }

    /**
     * Pass an activity context, because no FLAG_ACTIVITY_NEW_TASK is added, and Android requires
     * that flag when starting an activity from a non-activity context.
     */
    public void openAccount(Context context, String url) {
        Intent intent = new Intent(context, OpenAccountActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
