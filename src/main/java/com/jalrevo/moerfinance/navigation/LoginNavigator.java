/*
 * Singleton that starts the floating login screen by its class and passes the tab under
 * "login_register". The value goes through unchanged, so any int other than 0 or 1 is not checked
 * here.
 */
package com.jalrevo.moerfinance.navigation;

import android.content.Context;
import android.content.Intent;

import com.jalrevo.moerfinance.login.floating.LoginFloatingActivity;

/**
 * 打开登录弹框：tab 0为登录，1为注册。
 */
public class LoginNavigator {

    private static final LoginNavigator INSTANCE = new LoginNavigator();

    public static LoginNavigator getInstance() {
        return INSTANCE;
    }

    public void open(Context context, int tab) {
        Intent intent = new Intent(context, LoginFloatingActivity.class);
        intent.putExtra("login_register", tab);
        context.startActivity(intent);
    }
}
