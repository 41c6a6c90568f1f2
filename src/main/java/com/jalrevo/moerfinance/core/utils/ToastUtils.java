/*
 * Short-toast shortcuts: the String and resource-id forms without a context hand off to ToastUtil,
 * while the forms with a context build a Toast themselves and so need no init.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; the forms without a context use the one {@link ToastUtil#init} was given.
 */
public class ToastUtils {

    public static void show(String text) {
        ToastUtil.showShortToast(text);
    }

    public static void show(int resId) {
        ToastUtil.showShortToast(resId);
    }

    /**
     * Does the same as show(String); both names lead to the same call.
     */
    public static void showToast(String text) {
        ToastUtil.showShortToast(text);
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
