/*
 * Base for hosts using the platform FragmentManager. Subclasses supply the manager plus the
 * request and rationale calls, and this class shows a RationaleDialogFragment built from the
 * theme, button, rationale, request code and permissions.
 */
package cn.com.solrinix.kaihu.easypro.helper;

import android.app.FragmentManager;

import cn.com.solrinix.kaihu.easypro.RationaleDialogFragment;

public abstract class RationaleHelper<T> extends PermissionHelper<T> {

    public RationaleHelper(T host) {
        super(host);
    }

    public abstract FragmentManager getFragmentManager();

    @Override
    public void showRationaleDialog(String rationale,
                                    int theme,
                                    int positiveButton,
                                    int requestCode,
                                    String... perms) {
        // show() commits a transaction, so the host must still allow commits; the tag identifies
        // the dialog in the manager.
        RationaleDialogFragment.newInstance(theme, positiveButton, rationale, requestCode, perms)
                .show(getFragmentManager(), "RationaleDialogFragment");
    }
}
