/*
 * Caches theme colors, dimension sizes, screen size, densities and the status bar height in static
 * fields, all filled by init from a Context. It also offers rounding dp/sp-to-pixel conversions
 * that read the cached densities. init must run before any field or conversion is used; until then
 * every field is 0.
 */
package com.jalrevo.moerfinance.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalrevo.lib.R;

public class DisplayConfig {

	public static int textBlackColor;
	public static int blueColor;
	public static int greyColor;

	public static int redColor;
	public static int greenColor;

	public static int linkNormalColor;
	public static int linkRedColor;
	public static int linkBlackColor;
	public static int greyTextColor;
	/** The background of a link in article text while it is pressed. */
	public static int pressedBackgroundColor;

	public static int stockPriceColor;

	public static int indicatorBarHeight;
	public static int screenWidth;
	public static int screenHeight;

	public static int color3;

	public static int color12;
	public static int bannerHeight;

	public static int gap75;

	public static float density;
	public static float scaledDensity;

	public static int statusBarHeight;

	public static int getStatusBarHeight(Context context) {
		
		// Looks up the platform's status bar dimension by name. An id of 0 means not found, and
		// the method then returns whatever statusBarHeight already held, which is 0 on a first
		// call.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
	        if (resourceId > 0) {
	            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
	        }
        return statusBarHeight;
	}
	public static int color17;
	public static void init(Context context) {

		Resources resources = context.getResources();
		greyTextColor = resources.getColor(R.color.text_grey_9ea7ae);
		linkRedColor = resources.getColor(R.color.text_link_red);
		blueColor = resources.getColor(R.color.color_blue_dark);
		linkBlackColor = resources.getColor(R.color.text_link_black);
		linkNormalColor = resources.getColor(R.color.text_link_normal);
		pressedBackgroundColor = resources.getColor(R.color.link_pressed_background);
		textBlackColor = resources.getColor(R.color.text_black);
		redColor = resources.getColor(R.color.RED);
		greenColor = resources.getColor(R.color.GREEN);
		greyColor = resources.getColor(R.color.text_grey);
		stockPriceColor = resources.getColor(R.color.text_stock_price);
		color17 = resources.getColor(R.color.color17);

		 color3 = resources.getColor(R.color.color3);
		 color12 = resources.getColor(R.color.color12);

		indicatorBarHeight = resources.getDimensionPixelSize(R.dimen.indicator_bar_height);
		bannerHeight = resources.getDimensionPixelSize(R.dimen.banner_height);
		// getDimensionPixelOffset truncates the dimension to whole pixels, while the two
		// getDimensionPixelSize calls above round it and keep any non-zero size at least one
		// pixel.
		gap75 = resources.getDimensionPixelOffset(R.dimen.gap_75);

		// Sets density and scaledDensity, which all four conversion methods below read.
		initScreenMetrics(context);

		getStatusBarHeight(context);
	}

	private static void initScreenMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		scaledDensity = dm.scaledDensity;
	}

	public static int dpToPx(float dpValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. With
		// density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21 px.
		return (int) (dpValue * density + 0.5f);
	}

	public static int pxToDp(float pxValue) {
		// Before init, density is 0, so this float division yields infinity, which the cast turns
		// into Integer.MAX_VALUE.
		return (int) (pxValue / density + 0.5f);
	}

	public static int pxToSp(float pxValue) {
		return (int) (pxValue / scaledDensity + 0.5f);
	}

	public static int spToPx(float spValue) {
		return (int) (spValue * scaledDensity + 0.5f);
	}

}
