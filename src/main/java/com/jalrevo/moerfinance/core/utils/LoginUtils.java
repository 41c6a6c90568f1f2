/*
 * Answers through AccountManager whether a user is signed in, and lets screens start sign-in when
 * no one is.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;

import com.jalrevo.moerfinance.core.account.AccountManager;

/**
 * The sign-in checks of the screens that need an account.
 */
public class LoginUtils {

    public static boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /** True when signed in; else opens the sign-in screen and answers false. */
    public static boolean checkLogin(Context context) {
        if (isLoggedIn()) {
            return true;
        }
        // Sign-in only starts here; the caller gets false at once, before sign-in finishes.
        AccountManager.getInstance().login(context);
        return false;
    }
}
