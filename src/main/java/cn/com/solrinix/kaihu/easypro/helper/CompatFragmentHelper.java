/*
 * Adapts an androidx Fragment to the permission helper. Requests and rationale checks are issued
 * on the Fragment itself, so results come back to that Fragment, and the compat rationale dialog
 * is attached through its child FragmentManager.
 */
package cn.com.solrinix.kaihu.easypro.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class CompatFragmentHelper extends CompatRationaleHelper<Fragment> {

    public CompatFragmentHelper(Fragment host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return getHost().getChildFragmentManager();
    }

    @Override
    public void requestPermissionsDirectly(int requestCode, String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context getContext() {
        // getActivity returns null while the Fragment is not attached, so no Context is available
        // before attachment or after detachment.
        return getHost().getActivity();
    }
}
