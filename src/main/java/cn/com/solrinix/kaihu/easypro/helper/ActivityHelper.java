/*
 * Adapts a platform Activity to the permission helper. Requests and rationale checks go through
 * ActivityCompat with the Activity as host, and the rationale dialog inherited from
 * RationaleHelper is shown on the Activity's framework FragmentManager.
 */
package cn.com.solrinix.kaihu.easypro.helper;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import androidx.core.app.ActivityCompat;

class ActivityHelper extends RationaleHelper<Activity> {

    public ActivityHelper(Activity host) {
        super(host);
    }

    @Override
    public void requestPermissionsDirectly(int requestCode, String... perms) {
        ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        // False both when the permission was never asked for and when the user chose not to be
        // asked again, so false alone does not tell those apart.
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return getHost().getFragmentManager();
    }

    @Override
    public Context getContext() {
        return getHost();
    }
}
