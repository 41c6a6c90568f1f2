/*
 * Receives WeChat payment results: handleIntent passes the launching intent, or a later one from
 * onNewIntent, to onResp. A pay response with error code 0 notifies PayHelper; any other code
 * shows a failure toast and records a statistics event, and in both cases the activity finishes.
 * Responses of other types are only logged and leave the activity open.
 */
package com.jalrevo.moerfinance.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.order.PayHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	private static final String TAG = "WXPayEntryActivity";
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.pay_result);
    	
    	// api must exist before handleIntent here and in onNewIntent, which reuses it.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    	
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent makes later getIntent calls return this newest intent instead of the launching
		// one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.log(TAG, "onPayFinish, errCode = " + resp.errCode);
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			
			// Any non-zero code, including a user cancel, takes the failure branch.
			if (resp.errCode == 0){
				PayHelper.onPaySuccess();
			}else{
				ToastUtil.showShortToast(R.string.recharge_failure);
				StatisticsUtils.onEvent(this, StatCodes.RECHARGE_FAILURE);
			}
			
			finish();
		}
	}
}
