package com.jalrevo.moerfinance.core.utils;

import java.util.regex.Pattern;

/**
 * Checks of the account typed to retrieve a password: an email address, or an account name of
 * letters, digits and underscores (a mobile number is one).
 */
public class AccountValidator {

    private static final Pattern ACCOUNT = Pattern.compile("^\\w{6,}$");

    public static boolean isEmailValid(String account) {
        return ValidateUtils.isEmail(account);
    }

    public static boolean isAccountValid(String account) {
        return account != null && ACCOUNT.matcher(account).matches();
    }
}
