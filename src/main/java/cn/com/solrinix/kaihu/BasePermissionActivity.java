/*
 * Keeps one pending permission request in fields, then either reports an immediate grant to its
 * listener or asks through EasyPermissions under request code 137. The system's answer is handed
 * back to EasyPermissions with this activity as the callback target, and a denial reaches the
 * stored listener's onDenied.
 */
package cn.com.solrinix.kaihu;

import android.app.Activity;
import android.content.Context;

import cn.com.solrinix.kaihu.easypro.EasyPermissions;
import cn.com.solrinix.kaihu.easypro.AfterPermissionGranted;
import cn.com.solrinix.kaihu.permission.PermissionRequester;

import java.util.List;

public class BasePermissionActivity extends Activity implements PermissionRequester, EasyPermissions.PermissionCallbacks {

    private static final int PERMISSION_REQUEST_CODE = 137;

    /**
     * A new call to requestPermissions overwrites all three fields, so only the latest request's
     * listener hears the outcome.
     */
    private PermissionResultListener permissionCallback;
    private String[] permissions;
    private String rationale;

    @Override
    public void requestPermissions(String[] permission, String rationalText, PermissionResultListener callback) {
        this.permissions = permission;
        this.rationale = rationalText;
        this.permissionCallback = callback;
        requestPermissions();
    }

    /**
     * The annotation carries the same code passed to EasyPermissions below, tying this method to
     * that request.
     */
    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    private void requestPermissions() {
        if (EasyPermissions.hasPermissions((Context) this, permissions)) {
            // Already have permissions
            if (permissionCallback != null) permissionCallback.onGranted(permissions);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, rationale, PERMISSION_REQUEST_CODE, permissions);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        permissionCallback.onDenied();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this activity as the callbacks target is how onPermissionsGranted and
        // onPermissionsDenied can be reached.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
