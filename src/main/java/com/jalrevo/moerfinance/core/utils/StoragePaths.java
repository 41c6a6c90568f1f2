/*
 * Holds the app's external storage root folder plus subfolder names used for stored files.
 */
package com.jalrevo.moerfinance.core.utils;

import android.os.Environment;

public class StoragePaths {

    /**
     * Computed once, when the class loads, from the external storage root at that moment.
     */
    public static String MOER_DIR = Environment.getExternalStorageDirectory().toString() + "/Moer";

    public static String IMAGE_LOADER_DIR = MOER_DIR + "/ImageLoader";
    public static final String PORTRAIT_DIR = "portrait";

    public static final String OUT_PORTRAIT_DIR = "outPortrait";

    public static final String PERMISSIONS_DIR = "permissions";

}
