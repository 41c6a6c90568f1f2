/*
 * Broadcast receiver that, on each broadcast it gets, creates a WeChat API object from the
 * receiving context and registers the app ID with it.
 */
package com.jalrevo.moerfinance.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
					
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
}
