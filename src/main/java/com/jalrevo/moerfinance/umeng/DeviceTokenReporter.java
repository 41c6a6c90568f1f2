/*
 * Sends the device's push token to the server through AccountManager and logs the result either
 * way. reportToken sends a token it is given, while uploadStoredToken looks one up first.
 */
package com.jalrevo.moerfinance.umeng;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

public class DeviceTokenReporter {

    private static final String TAG = "a";

    public static void reportToken(Context context, String token) {
        AccountManager.getInstance().reportDeviceToken(token, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // Logs the server's reply value at debug level.
                Logger.debug(TAG, result.value.toString());
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                Logger.logException(TAG, "onFailure: " + message, exception);
            }
        });
    }

    /**
     * The token saved in preferences wins. If reading it throws RemoteException or it is empty,
     * the push SDK's current registration ID is used instead. The result goes to
     * uploadDeviceToken, which is a different AccountManager call from the one reportToken uses.
     */
    public static void uploadStoredToken(Context context) {
        String token = null;
        try {
            token = PreferencesManager.getInstance().getDeviceTokenPreferences().getDeviceToken();
        } catch (RemoteException e) {
        }
        if (TextUtils.isEmpty(token))
            token = PushMessageHelper.getInstance().getDeviceToken(context);
        AccountManager.getInstance().uploadDeviceToken(token, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, result.value.toString());
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                Logger.logException(TAG, "onFailure: " + message,exception);
            }
        });
    }
}
