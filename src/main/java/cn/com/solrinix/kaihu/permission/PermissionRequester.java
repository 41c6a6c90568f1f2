package cn.com.solrinix.kaihu.permission;

public interface PermissionRequester {

    void requestPermissions(String[] permissions, String rationale, PermissionResultListener listener);

    interface PermissionResultListener {

        /**
         * The listener receives the permissions that were asked for.
         */
        void onGranted(String[] permissions);

        void onDenied();
    }
}
