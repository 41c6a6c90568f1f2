package com.jalrevo.moerfinance.permission;

import android.content.Context;

import com.jalrevo.moerfinance.permission.dialog.PermissionDialogCallback;

/**
 * 权限检查接口
 */
public interface PermissionChecker {

    /**
     * 检查权限
     */
     void checkPermission(Context context, PermissionDialogCallback dialogCallback);


}
