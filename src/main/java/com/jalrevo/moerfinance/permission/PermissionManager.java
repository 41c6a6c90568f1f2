/*
 * Lazily created singleton that forwards checkPermission to a replaceable PermissionChecker,
 * starting with DefaultPermissionChecker. setChecker changes the checker used by every later call,
 * and it accepts any value, including null.
 */
package com.jalrevo.moerfinance.permission;

import android.content.Context;

import com.jalrevo.moerfinance.permission.dialog.PermissionDialogCallback;

public class PermissionManager implements PermissionChecker {
    private static PermissionManager instance;
    private PermissionChecker checker;

    private PermissionManager() {
        initDefaultChecker();
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    private void initDefaultChecker() {
        setChecker(new DefaultPermissionChecker());
    }

    public void setChecker(PermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void checkPermission(Context context, PermissionDialogCallback dialogCallback) {
        // With a null checker the call does nothing and the callback is never invoked.
        if(checker != null) {
            checker.checkPermission(context, dialogCallback);
        }
    }
}
