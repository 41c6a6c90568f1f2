/*
 * Shows toasts through one static Toast, so a new message cancels the one still on screen instead
 * of queuing behind it. Text for resource ids comes from the context stored by init.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	private static Context appContext;
	private static Toast toast;

	/**
	 * This must run before any show method, since show cancels the stored toast and the int
	 * overloads resolve text through appContext.
	 */
	public static void init(Context context) {
		appContext = context;
		toast = new Toast(context);
	}

	private static void show(String text, int duration) {
		toast.cancel();
		toast = Toast.makeText(appContext, text, duration);
		toast.show();
	}

	public static void showLongToast(String text) {
		show(text, Toast.LENGTH_LONG);
	}

	public static void showLongToast(int resId) {
		String text = appContext.getString(resId);
		showLongToast(text);
	}

	public static void showShortToast(String text) {
		show(text, Toast.LENGTH_SHORT);
	}

	public static void showShortToast(int resId) {
		String text = appContext.getString(resId);
		showShortToast(text);
	}

	/**
	 * duration goes straight to Toast.makeText, normally Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	public static void showToast(String text, int duration) {
		show(text, duration);
	}

	public static void showToast(int resId, int duration) {
		String text = appContext.getString(resId);
		showToast(text, duration);
	}
}
