/*
 * getContext returns the context that ThinkiveInitializer holds. setVisibility does nothing for a
 * null view or for a view that already has the wanted visibility.
 */
package cn.com.solrinix.kaihu.utils;

import android.content.Context;
import android.view.View;

import com.android.thinkive.framework.ThinkiveInitializer;

/**
 * Small helpers of the account-opening module: the application context the SDK was started with,
 * and a visibility setter that leaves a missing view alone.
 */
public class AppUtils {

	public static Context getContext() {
		return ThinkiveInitializer.getInstance().getContext();
	}

	public static void setVisibility(View view, int visibility) {
		if (view != null && view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}
}
