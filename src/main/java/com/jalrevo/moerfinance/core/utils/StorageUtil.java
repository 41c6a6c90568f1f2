/*
 * Gives a named subfolder of the app's own files area, creating it on first use.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's own folders for files it keeps (photos taken, downloads).
 */
public class StorageUtil {

    /** The named folder in the app's external files, or its internal files when there is none. */
    public static File getStorageDirectory(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            // mkdirs also makes any missing parent folders, as for a name like photos/raw.
            dir.mkdirs();
        }
        return dir;
    }
}
