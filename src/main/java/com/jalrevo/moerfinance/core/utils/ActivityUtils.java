package com.jalrevo.moerfinance.core.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 页面根视图调整：状态栏半透明时，根视图顶部让出状态栏的高度。
 */
public class ActivityUtils {

    public static void adjustRootView(Activity activity, View rootView) {
        if (rootView == null) {
            return;
        }
        int flags = activity.getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + height,
                rootView.getPaddingRight(), rootView.getPaddingBottom());
    }
}
