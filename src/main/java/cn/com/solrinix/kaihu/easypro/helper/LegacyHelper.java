/*
 * Stands in for any host on devices below API 23, where permissions are granted at install.
 * shouldShowRationale always answers false and getContext gives null. Both the direct-request path
 * and the rationale-dialog path throw IllegalStateException, so callers must not reach them on
 * such devices.
 */
package cn.com.solrinix.kaihu.easypro.helper;

import android.content.Context;

class LegacyHelper extends PermissionHelper<Object> {

    public LegacyHelper(Object host) {
        super(host);
    }

    @Override
    public void requestPermissionsDirectly(int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        // Because this is always false, the base class's isPermanentlyDenied reports true for
        // every permission on this helper.
        return false;
    }

    @Override
    public void showRationaleDialog(String rationale,
                                    int theme,
                                    int positiveButton,
                                    int requestCode,
                                    String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public Context getContext() {
        return null;
    }
}
