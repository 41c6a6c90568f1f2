/*
 * Permission front end over a host of type T. The static create methods pick an implementation by
 * host type and API level: LegacyHelper below 23, otherwise the Activity, androidx Fragment or
 * platform Fragment helper. Subclasses supply direct requests, per-permission rationale checks,
 * the dialog and a Context, and the base combines them. requestPermissionsWithRationale requests
 * directly unless any permission needs a rationale, in which case it shows the dialog instead. The
 * host is set once in the constructor and read by subclasses through getHost.
 */
package cn.com.solrinix.kaihu.easypro.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class PermissionHelper<T> {

    private static final String TAG = "PermissionHelper";

    /**
     * Build.VERSION_CODES.M is API 23, the level where runtime permission requests begin.
     */
    public static PermissionHelper create(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LegacyHelper(activity);
        } else {
            return new ActivityHelper(activity);
        }
    }


    public static PermissionHelper create(Fragment fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LegacyHelper(fragment);
        } else {
            return new CompatFragmentHelper(fragment);
        }
    }


    public static PermissionHelper create(android.app.Fragment fragment) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LegacyHelper(fragment);
        } else {
            return new FrameworkFragmentHelper(fragment);
        }
    }


    /**
     * Assigned only in the constructor; subclasses reach it through getHost to issue requests on
     * the right component.
     */
    private T host;


    public PermissionHelper(T host) {
        this.host = host;
    }


    public abstract void requestPermissionsDirectly(int requestCode, String... perms);

    public abstract boolean shouldShowRationale(String perm);

    public abstract void showRationaleDialog(String rationale,
                                             int theme,
                                             int positiveButton,
                                             int requestCode,
                                             String... perms);
    public abstract Context getContext();

    /**
     * Stops at the first permission whose rationale check is true; an empty array yields false.
     */
    public boolean anyShouldShowRationale(String... perms) {
        for (String perm : perms) {
            if (shouldShowRationale(perm)) {
                return true;
            }
        }
        return false;
    }


    public T getHost() {
        return host;
    }

    /**
     * An empty perms array has no rationale to show, so it goes straight to
     * requestPermissionsDirectly.
     */
    public void requestPermissionsWithRationale(String rationale,
                                                int theme,
                                                int positiveButton,
                                                int requestCode,
                                                String... perms) {
        // 1. Запрос разрешений без обоснования
        // 2. Хотя бы для одного запроса требуется обоснование
        if (!anyShouldShowRationale(perms)) {
            requestPermissionsDirectly(requestCode, perms);
        } else {
            // Example: for {CAMERA, RECORD_AUDIO} with only RECORD_AUDIO needing a rationale, the
            // dialog is shown and receives both permissions, not just the one.
            showRationaleDialog(rationale, theme, positiveButton, requestCode, perms);
        }
    }

    /**
     * Simply the negated rationale check, so it is also true for a permission that was never
     * requested, and for every permission on LegacyHelper.
     */
    public boolean isPermanentlyDenied(String perm) {
        // Вернет "true", если пользователь 'никогда не просит снова'
        return !shouldShowRationale(perm);
    }

    /**
     * Returns true as soon as one entry passes isPermanentlyDenied, i.e. has a false rationale
     * check; an empty list yields false. Example: [CAMERA, STORAGE] with CAMERA's check false
     * returns true at the first element.
     */
    public boolean anyListShouldShowRationale(List<String> permissions) {
        for (String perm : permissions) {
            if (isPermanentlyDenied(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the same result as anyShouldShowRationale for the same arguments.
     */
    public boolean hasAnyRationale(final String... perms) {
        return anyShouldShowRationale(perms);
    }
}
