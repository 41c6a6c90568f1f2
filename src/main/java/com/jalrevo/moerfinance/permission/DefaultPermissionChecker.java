/*
 * Calls dialogCallback.onResult(true) at once when the global preferences report acceptance;
 * otherwise it hands the context and callback to DialogHelper.showPrivacyDialog and does not call
 * the callback itself.
 */
package com.jalrevo.moerfinance.permission;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.framework.view.DialogHelper;
import com.jalrevo.moerfinance.preferences.NotificationTimeStore;
import com.jalrevo.moerfinance.permission.dialog.PermissionDialogCallback;

public class DefaultPermissionChecker implements PermissionChecker{
    @Override
    public void checkPermission(Context mContext, PermissionDialogCallback dialogCallback) {
        NotificationTimeStore mStore = PreferencesManager.getInstance().getGlobalPreferences();
        if (!mStore.isAccepted()) {
            DialogHelper.showPrivacyDialog(mContext, dialogCallback);
        } else {
            dialogCallback.onResult(true);
        }
    }
}
