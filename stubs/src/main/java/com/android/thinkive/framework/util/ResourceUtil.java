package com.android.thinkive.framework.util;

import android.content.Context;

/**
 * Stand-in for the broker SDK's resource lookup (not served by any registry): a resource id of the
 * app by its type and name, 0 when there is none.
 */
public class ResourceUtil {

    public static int getResourceID(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
