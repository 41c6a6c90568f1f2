/*
 * Shows a dialog with the given message and, when the user confirms, opens the app's system
 * settings page for a result.
 */
package com.jalrevo.moerfinance.core.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalrevo.moerfinance.R;

/**
 * After a refusal: explains why the permission is needed and leads to the app's system settings.
 */
public class PermissionRequester {

    /** The settings page opens for a result under requestCode, so the screen can check again on return. */
    public static void requestAgain(final Activity activity, String message, final int requestCode) {
        // No dialog is shown for an activity that is finishing, since its window is going away.
        if (activity.isFinishing()) {
            return;
        }
        // Cancel has no listener, so the dialog just closes and nothing is reported back.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.permission_open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI names this app, so the settings page opens on this
                        // app's own details.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .show();
    }
}
