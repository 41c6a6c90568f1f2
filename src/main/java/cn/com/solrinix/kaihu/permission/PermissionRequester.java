package cn.com.solrinix.kaihu.permission;

public interface PermissionRequester {

    void requestPermissions(String[] permissions, String rationale, PermissionResultListener listener);

    interface PermissionResultListener {

        void onGranted();

        /**
         * The listener receives the permissions that were not granted.
         */
        void onDenied(String[] deniedPermissions);
    }
}
