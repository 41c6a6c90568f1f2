/*
 * Listens for broadcasts, reacts only to screen-off, and then calls ScreenHelper.onScreenOff only
 * while AppConfig reports that screen-off handling is on.
 */
package com.jalrevo.moerfinance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrevo.moerfinance.config.AppConfig;
import com.jalrevo.moerfinance.core.utils.ScreenHelper;

/**
 * 监听屏幕
 * 
 */
public class ScreenChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			handleScreenOff();
		}
	}

	private void handleScreenOff() {
		
		if (AppConfig.isScreenOffHandled()) {
			ScreenHelper.onScreenOff();
		}
	}

}
