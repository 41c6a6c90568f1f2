/*
 * Subclasses supply both callbacks, and PermissionsManager calls one of them and then no longer
 * holds the action.
 */
package com.jalvirex.android.grand;

/**
 * What to do once the asked permissions are answered: all granted, or the first one refused.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
