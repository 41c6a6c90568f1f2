/*
 * Eager singleton that opens the change-password route through ARouter, with no extras and the
 * default navigation context.
 */
package com.jalrevo.moerfinance.navigation;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 账户相关页面：修改密码。
 */
public class AccountNavigator {

    private static final AccountNavigator INSTANCE = new AccountNavigator();

    public static AccountNavigator getInstance() {
        return INSTANCE;
    }

    public void startChangePassword() {
        ARouter.getInstance().build("/login/ChangePassword").navigation();
    }
}
