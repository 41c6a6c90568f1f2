/*
 * First registration step: takes a phone number, asks RegisterManager to send an SMS code to it,
 * and on success opens step two with the number under the "mobile" extra. The register button
 * drives the request. Its callback hides the loading dialog, then either moves on, shows a failure
 * toast, or writes a MoerException message into tipsView. The back control and the login link both
 * replace this screen with the login screen.
 */
package com.jalrevo.moerfinance.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.register.RegisterManager;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.LoadingDialogUtils;
import com.jalrevo.moerfinance.statistics.StatisticsEvents;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.framework.view.InputFieldView;
import com.jalrevo.moerfinance.common.network.HttpException;
import com.jalrevo.moerfinance.common.network.HttpCallback;
import com.jalrevo.moerfinance.common.network.HttpResponse;
import com.jalrevo.moerfinance.user.LoginActivity;

/**
 * 注册第一步（1）
 */
public class RegisterStep1Activity extends BaseActivity {

	private static final String TAG = "RegisterStep1Activity";

	private TopBarView topBar;// 顶部工具栏
	/* 主体 */
	private InputFieldView phoneInput;// 电话号码
	private TextView tipsView;// 文字提示

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_step1;
	}

	@Override
	protected View getTopBarView() {
		return null;
	}

	@Override
	protected void initTopBar() {
		topBar = new TopBarView(this);
		topBar.setRootView(findViewById(R.id.top_bar));
		topBar.setClickListener(getClickListener());
		topBar.init();
		topBar.setContent(R.string.back, R.drawable.back, R.string.register, 0, 0);
	}

	@Override
	protected void initViews() {
		phoneInput = new InputFieldView(this);
		phoneInput.setRootView(findViewById(R.id.phone));
		phoneInput.init();
		phoneInput.setLabel(getString(R.string.feedback_user_phone));
		phoneInput.setHint(getString(R.string.input_telephone_number));
		phoneInput.setInputMode(3);
		// Input is capped at 11 characters; no other check is made here before the number is sent.
		phoneInput.setMaxLength(11);

		tipsView = (TextView) findViewById(R.id.tips);
		// Cleared at start. Only a MoerException from parsing the SMS response writes a message
		// here.
		tipsView.setText(R.string.common_null);
		findViewById(R.id.login_now).setOnClickListener(getClickListener());
		findViewById(R.id.register).setOnClickListener(getClickListener());
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onPageSelected(int page) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both ids fall through to the same branch: open the login screen and finish this one so
		// it does not stay in the back stack.
		case R.id.left:
		case R.id.login_now:
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			break;
		case R.id.register:
			LoadingDialogUtils.show(this, R.string.register_tip_verify_phone);
			// The number is read from the field at tap time, and read again when building the
			// intent for step two.
			RegisterManager.getInstance().requestSmsCode(phoneInput.getText(), new HttpCallback() {
				@Override
				public <T> void onSuccess(HttpResponse<T> reponse) {
					Logger.debug(TAG, reponse.body.toString());
					LoadingDialogUtils.hide(getActivityContext());
					try {
						if (RegisterManager.getInstance().isSmsCodeSent(reponse.body.toString())) {
							Intent intent = new Intent(RegisterStep1Activity.this, RegisterStep2Activity.class);
							// Step two reads this key and treats an empty value as missing data,
							// so the key must stay "mobile" on both sides.
							intent.putExtra("mobile", phoneInput.getText());
							startActivity(intent);
							finish();
						} else {
							Toast.makeText(RegisterStep1Activity.this, R.string.register_tip_sms_send_failure, Toast.LENGTH_SHORT).show();
						}
					} catch (MoerException e) {
						// When the exception is judged to come from the app itself, the tip is
						// cleared rather than filled with its message.
						if (e.isExceptionCauseByApp(RegisterStep1Activity.this)) {
							tipsView.setText(R.string.common_null);
						} else {
							tipsView.setText(e.getMessage());
						}
					}
				}

				@Override
				public void onFailure(HttpException exception, String msg) {
					Logger.error(TAG, "onFailure: " + msg, exception);
					LoadingDialogUtils.hide(getActivityContext());
					Toast.makeText(RegisterStep1Activity.this, R.string.register_tip_sms_send_failure, Toast.LENGTH_SHORT).show();
				}
			});
			// Logged on every tap of register, regardless of how the request turns out.
			EventTracker.onEvent(getActivityContext(), StatisticsEvents.REGISTER_STEP1_SUBMIT);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventTracker.onEvent(getActivityContext(), StatisticsEvents.REGISTER_STEP1_PAGE);
	}

}
