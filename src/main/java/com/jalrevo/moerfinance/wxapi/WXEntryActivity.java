/*
 * Inherits all callback handling from the Umeng WeChat callback activity; onActivityResult adds
 * nothing and only passes results to the superclass.
 */
package com.jalrevo.moerfinance.wxapi;

import android.content.Intent;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信返回的Activity
 */
public class WXEntryActivity extends WXCallbackActivity {

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	}
}
