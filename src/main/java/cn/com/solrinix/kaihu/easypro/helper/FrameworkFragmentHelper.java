/*
 * Adapts a platform android.app.Fragment to the permission helper. Requests and rationale checks
 * go to the Fragment itself, and the RationaleHelper dialog is attached through its child
 * FragmentManager.
 */
package cn.com.solrinix.kaihu.easypro.helper;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

class FrameworkFragmentHelper extends RationaleHelper<Fragment> {

    public FrameworkFragmentHelper(Fragment host) {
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
        // getActivity gives null while the Fragment is detached, so this Context is only usable
        // between attach and detach.
        return getHost().getActivity();
    }
}
