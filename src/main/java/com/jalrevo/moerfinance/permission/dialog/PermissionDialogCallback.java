/*
 * Results of the consent dialog: acceptance flag or a final refusal.
 */
package com.jalrevo.moerfinance.permission.dialog;

public interface PermissionDialogCallback {

    /**
     * 返回是否同意协议
     */
    void onResult(boolean agreeFlag);

    /**
     * 再次拒绝协议
     */
    void onDenied();
}
