/*
 * Base for hosts that show the rationale through the androidx dialog fragment. Subclasses supply
 * the FragmentManager and the request and rationale calls, while this class builds the dialog from
 * the rationale arguments and shows it.
 */
package cn.com.solrinix.kaihu.easypro.helper;

import androidx.fragment.app.FragmentManager;

import cn.com.solrinix.kaihu.easypro.RationaleDialogFragmentCompat;

public abstract class CompatRationaleHelper<T> extends PermissionHelper<T> {

    public CompatRationaleHelper(T host) {
        super(host);
    }

    public abstract FragmentManager getFragmentManager();

    @Override
    public void showRationaleDialog(String rationale,
                                    int theme,
                                    int positiveButton,
                                    int requestCode,
                                    String... perms) {
        // show() commits a fragment transaction, so the manager's host must still be in a state
        // that allows commits; the fixed tag names the dialog in that manager.
        RationaleDialogFragmentCompat.newInstance(theme, positiveButton, rationale, requestCode, perms)
                .show(getFragmentManager(), "RationaleDialogFragmentCompat");
    }
}
