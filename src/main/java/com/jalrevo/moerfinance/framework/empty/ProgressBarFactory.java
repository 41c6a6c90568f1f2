/*
 * Inflates the progress-bar layout without a parent and returns the new view for the caller to
 * attach.
 */
package com.jalrevo.moerfinance.framework.empty;

import android.view.LayoutInflater;
import android.view.View;

import com.jalrevo.moerfinance.R;

public class ProgressBarFactory {

	public static View createProgressBarView(LayoutInflater inflater, int width, int hight){
		return inflater.inflate(R.layout.progress_bar_view, null);
	}
}
