/*
 * The same rationale dialog built on the androidx DialogFragment. Its arguments are stored by
 * newInstance under the same keys. The positive button hands the permissions and code to
 * ActivityCompat.requestPermissions, whose answer reaches the activity's result callback. Cancel
 * makes an all-denied answer and passes it to EasyPermissions.onRequestPermissionsResult, with
 * only the activity as receiver.
 */
package cn.com.solrinix.kaihu.easypro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * The rationale dialog (androidx fragments): "ok" asks the system for the permissions, "cancel" reports
 * them denied to the host screen.
 */
public class RationaleDialogFragmentCompat extends androidx.fragment.app.DialogFragment {

    private static final String ARG_THEME = "theme";
    private static final String ARG_POSITIVE = "positiveButton";
    private static final String ARG_RATIONALE = "rationale";
    private static final String ARG_REQUEST_CODE = "requestCode";
    private static final String ARG_PERMISSIONS = "permissions";

    /**
     * Keeps all values in the arguments Bundle because a recreated fragment comes back through its
     * empty constructor with only its arguments restored.
     */
    public static RationaleDialogFragmentCompat newInstance(int theme, int positiveButton, String rationale, int requestCode,
                                 String... perms) {
        Bundle args = new Bundle();
        args.putInt(ARG_THEME, theme);
        args.putInt(ARG_POSITIVE, positiveButton);
        args.putString(ARG_RATIONALE, rationale);
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putStringArray(ARG_PERMISSIONS, perms);
        RationaleDialogFragmentCompat fragment = new RationaleDialogFragmentCompat();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final int requestCode = args.getInt(ARG_REQUEST_CODE);
        final String[] perms = args.getStringArray(ARG_PERMISSIONS);
        // Blocks closing by back or an outside touch, so the only way out is a button, and each
        // button reports either a request or a denial.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity(), args.getInt(ARG_THEME))
                .setMessage(args.getString(ARG_RATIONALE))
                .setPositiveButton(args.getInt(ARG_POSITIVE), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(getActivity(), perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Creates one denied result per requested permission; for example, three
                        // permissions give three PERMISSION_DENIED entries, all reported through
                        // onPermissionsDenied, and no annotated method runs.
                        int[] results = new int[perms.length];
                        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                        EasyPermissions.onRequestPermissionsResult(requestCode, perms, results, getActivity());
                    }
                })
                .create();
    }
}
