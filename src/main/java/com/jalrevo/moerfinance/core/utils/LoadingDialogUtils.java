/*
 * Thin names over ProgressDialogUtil. Every show variant passes the context and the text (or text
 * resource) on, and every dismiss variant passes the same kind of context on to close the dialog.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;

/**
 * The loading dialog of a screen, shown with a text and dismissed when the work ends.
 */
public class LoadingDialogUtils {

    public static void show(Context context, String text) {
        ProgressDialogUtil.showProgress(context, text);
    }

    public static void show(Context context, int textId) {
        ProgressDialogUtil.showProgress(context, textId);
    }

    public static void showLoading(Context context, int textId) {
        show(context, textId);
    }

    public static void dismiss(Context context) {
        ProgressDialogUtil.dismissProgress(context);
    }

    public static void hide(Context context) {
        dismiss(context);
    }

    public static void dismissLoading(Context context) {
        dismiss(context);
    }
}
