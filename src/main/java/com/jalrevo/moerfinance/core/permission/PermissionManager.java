/*
 * Answers permission questions through ContextCompat checks and starts the system request for the
 * missing permissions; the outcome arrives later in the activity's onRequestPermissionsResult. A
 * shared message table gives the text to show after a refusal, looked up by request code. The
 * singleton keeps no state between calls beyond that table.
 */
package com.jalrevo.moerfinance.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Runtime permissions: which ones the app holds, and asking for the missing ones.
 */
public class PermissionManager {

    /**
     * The explanation shown when a request is refused, by request code.
     */
    public static final SparseArray<String> permissionMessages = new SparseArray<>();

    static {
        // Every listed code maps to the same text; get on any other code returns null from the
        // SparseArray.
        String message = "需要相应的权限才能继续，请在系统设置中为本应用开启权限";
        for (int code : new int[]{200, 202, 208, 209, 210, 211}) {
            permissionMessages.put(code, message);
        }
    }

    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The permissions from the manifest that the app holds now.
     */
    public ArrayList<String> getRequestedPermissions(Context context) {
        // Walks the permissions the manifest requests and keeps those granted now, in manifest
        // order; an app that requests none gives an empty list.
        ArrayList<String> granted = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                        granted.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup error for the app's own package is rethrown unchecked, so callers
            // need no catch.
            throw new IllegalStateException(e);
        }
        return granted;
    }

    /**
     * True when the two lists do not hold the same permissions; a missing earlier list counts as
     * no change.
     */
    public boolean hasPermissionsChanged(List<String> current, List<String> earlier) {
        // Either list being null gives false. The set comparison ignores order and duplicates, so
        // [A, B, B] against [B, A] counts as unchanged.
        if (current == null || earlier == null) {
            return false;
        }
        return !new HashSet<>(current).equals(new HashSet<>(earlier));
    }

    /**
     * True when every result is a grant; no results (a cancelled request) is not.
     */
    public boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean lacksPermissions(Context context, String[] permissions) {
        // An empty array gives false, since there is nothing to lack.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for those of the permissions that the app does not hold; the answer comes to the
     * activity's onRequestPermissionsResult with this request code.
     */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When every permission is already held, no request is made and onRequestPermissionsResult
        // is not called, so callers must check lacksPermissions first or handle that case
        // themselves.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
