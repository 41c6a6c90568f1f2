/*
 * Screen-size helpers that read display metrics from an Activity's window, plus a status bar
 * height read through reflection.
 */
package com.jalrevo.moerfinance.framework.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    /**
     * One shared instance is refilled by every size call, so a value read from it later may come
     * from a different call.
     */
    public static DisplayMetrics metrics=new DisplayMetrics();

	/**
	 * 获取手机屏幕高度
	 */
	public static int getScreenHeight(Activity activity){
		activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
	/**
	 * 获取手机屏幕宽度
	 */
	public static int getScreenWidth(Activity activity){
		activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

    /**
     * 返回状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Fallback in pixels, returned whenever the reflective lookup throws.
        int height = 75;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id, which getDimensionPixelSize converts to pixels for
            // the current density.
            int x = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }
}
