/*
 * Shows a logout confirmation dialog. When confirmed, it shows a progress indicator and calls the
 * user API's logout. The API is fetched once per dialog and captured by the positive-button
 * lambda.
 */
package com.jalrevo.moerfinance.core.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.api.IUserApi;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;

/**
 * 登出辅助类
 */
public class LogoutHelper {

    public static void showLogoutConfirm(Context context) {
        IUserApi mAccountManager = ApiManager.getInstance().getApi(IUserApi.class);
        // ConfirmDialog takes an Activity, so the given context must be one; any other Context
        // throws ClassCastException here.
        ConfirmDialog dialog = new ConfirmDialog((Activity) context, R.string.common_warm_tip,
                R.string.common_cancel, R.string.common_determine);
        dialog.setPositiveListener(() -> clearDataAndLogout(context, mAccountManager));
        TextView logout = new TextView(context);
        logout.setText(R.string.common_warm_logout);
        logout.setGravity(Gravity.CENTER_HORIZONTAL);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from being scaled
        // a second time.
        logout.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.text_18));
        dialog.addContentView(logout);
        dialog.show();
    }

    private static boolean clearDataAndLogout(Context context, IUserApi mAccountManager) {
        ProgressDialogUtil.showProgress(context, "努力清理数据中...");
        mAccountManager.logout(context);
        return true;
    }
}
