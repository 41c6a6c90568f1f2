/*
 * Asks the content provider at StudioDbContract.AUTHORITY to create or open the database of one
 * account. It does this through a ContentResolver call that passes the account key as the string
 * argument.
 */
package com.jalrevo.moerfinance.core.db;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens the signed-in account's own database: {@link MoerContentProvider} keeps one file per
 * account, named by the account's key (its user id and "_").
 */
public class DatabaseManager {

    /**
     * Double-checked singleton, like the other managers; the class holds no other state.
     */
    private static volatile DatabaseManager instance;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String userId) {
        // A null or empty id is sent as an empty key; otherwise the id gets a trailing underscore,
        // so "42" becomes "42_".
        String key = TextUtils.isEmpty(userId) ? "" : userId + "_";
        // call is given the authority URI, the create action, the key as its argument and no
        // extras bundle.
        context.getContentResolver().call(Uri.parse("content://" + StudioDbContract.AUTHORITY),
                StudioDbContract.ACTION_CREATE, key, null);
    }
}
