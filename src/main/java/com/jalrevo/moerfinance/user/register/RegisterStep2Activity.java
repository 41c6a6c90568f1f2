/*
 * Second registration step: collects the SMS code, a password and a nickname, registers the
 * account, logs in with the same mobile and password, then opens the portrait screen. The mobile
 * number comes from the intent in hasRequiredIntentData and is reused by every request. A
 * 60-second countdown, driven by CountDownHandler messages that change this activity's countDown
 * field, keeps the resend control disabled until it expires. After that, a tap asks for a new code
 * and restarts the countdown. registerAccount leaves its loading dialog up for
 * autoLoginAndProceed, whose callback hides it, and a login failure of either kind sends the user
 * to the login screen.
 */
package com.jalrevo.moerfinance.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.register.RegisterManager;
import com.jalrevo.moerfinance.core.utils.StringUtils;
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
import com.jalrevo.moerfinance.login.PasswordInputView;
import com.jalrevo.moerfinance.user.LoginActivity;

import java.lang.ref.WeakReference;

/**
 * 注册第二步（2）
 */
public class RegisterStep2Activity extends BaseActivity {

	private static final String TAG = "RegisterStep2Activity";

	private static final int MSG_COUNT_DOWN = 0;// 倒计时
	private static final int COUNT_DOWN_SECONDS = 60;// 需要倒计时间
	private static final int COUNT_DOWN_INTERVAL_MS = 1000;// 倒计时间隔时间

	private TopBarView topBar;// 顶部工具栏
	private InputFieldView verifyCodeInput;// 验证码
	private TextView countDownView;// 倒计时
	private String mobile;// 手机号
	private FrameLayout passwordLayout;//  密码布局
	private FrameLayout nicknameLayout;//  昵称布局
	private PasswordInputView passwordInput;//  密码输入
	private NicknameInputView nicknameInput;//  昵称输入
	/**
	 * Holds the activity weakly; onDestroy clears its queue so no tick runs after the screen is
	 * gone.
	 */
	private final Handler handler = new CountDownHandler(this);
	private int countDown = COUNT_DOWN_SECONDS;// 倒计时剩余时间

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_step2;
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
		verifyCodeInput = new InputFieldView(this);
		verifyCodeInput.setRootView(findViewById(R.id.verify_code));
		verifyCodeInput.init();
		verifyCodeInput.setLabel(getString(R.string.code));
		verifyCodeInput.setHint(getString(R.string.input_six_code));
		verifyCodeInput.setInputMode(2);
		// The code must be exactly 6 characters. checkInputAndRegister rejects other lengths, so
		// this cap and that check must change together.
		verifyCodeInput.setMaxLength(6);

		countDownView = (TextView) findViewById(R.id.count_down);
		// The countdown starts as soon as the screen is built, matching the code step one has just
		// requested.
		startCountDown();

		passwordLayout = (FrameLayout) findViewById(R.id.register_password_layout);
		passwordInput = new PasswordInputView(getActivityContext());
		passwordInput.createRootView(null);
		passwordInput.init();
		passwordLayout.addView(passwordInput.getRootView());

		nicknameLayout = (FrameLayout) findViewById(R.id.register_nickname_layout);
		nicknameInput = new NicknameInputView(getActivityContext());
		nicknameInput.createRootView(null);
		nicknameInput.init();
		nicknameLayout.addView(nicknameInput.getRootView());

		findViewById(R.id.next).setOnClickListener(getClickListener());
	}

	/**
	 * 开始倒计时
	 */
	private void startCountDown() {
		// Trace: the text shows 60, then the immediate message makes the handler drop it to 59 at
		// once. One decrement follows each 1000 ms until 0, which shows the resend text about 59
		// seconds later.
		countDown = COUNT_DOWN_SECONDS;
		countDownView.setText(String.format(getString(R.string.count_down), countDown));
		// Disabling the view blocks taps during the countdown, including after a resend, once a
		// click listener has been attached.
		countDownView.setEnabled(false);
		handler.sendEmptyMessage(MSG_COUNT_DOWN);
	}

	/**
	 * 请求验证码
	 */
	private void requestVerifyCode() {
		LoadingDialogUtils.show(RegisterStep2Activity.this, R.string.register_loading_sms_send);
		RegisterManager.getInstance().requestSmsCode(mobile, new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResponse<T> reponse) {
				try {
					// The dialog is hidden first inside the try, so it is gone even when the check
					// below throws.
					LoadingDialogUtils.hide(getActivityContext());
					// If the code is reported as not sent, nothing else happens here and the
					// resend control stays enabled.
					if (RegisterManager.getInstance().isSmsCodeSent(reponse.body.toString())) {
						startCountDown();
					} 
				} catch (MoerException e) {
					Toast.makeText(RegisterStep2Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				Logger.error(TAG, "onFailure: " + msg, exception);
				LoadingDialogUtils.hide(getActivityContext());
				Toast.makeText(RegisterStep2Activity.this, R.string.register_tip_sms_send_failure, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {
	}

	@Override
	protected boolean hasRequiredIntentData() {
		// Fills mobile from the "mobile" extra that step one sets; a null or empty value makes
		// this return false.
		mobile = getIntent().getStringExtra("mobile");
		return !StringUtils.isEmpty(mobile);
	}

	@Override
	protected void onPageSelected(int page) {

	}

	@Override
	protected void onDestroy() {
		// Dropping all pending messages stops CountDownHandler from ticking against a destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			startActivity(new Intent(this, RegisterStep1Activity.class));
			finish();
			break;
		case R.id.next:
			checkInputAndRegister();
			EventTracker.onEvent(getActivityContext(), StatisticsEvents.REGISTER_STEP2_SUBMIT);
			break;
		// Reached only after the countdown ends, since CountDownHandler attaches the click
		// listener and re-enables the view only then.
		case R.id.count_down:
			requestVerifyCode();
			break;
		default:
			break;
		}

	}

	/**
	 * 验证输入并注册
	 */
	private void checkInputAndRegister() {
		// Checks run in order: empty code, then a length other than 6 (for example "12345" gets
		// the six-digit message), then the password and nickname views' own isValid.
		// registerAccount runs only when all of them pass.
		if (StringUtils.isEmpty(verifyCodeInput.getText())) {
			Toast.makeText(getActivityContext(), getString(R.string.input_code), Toast.LENGTH_SHORT).show();
		} else if (verifyCodeInput.getText().length() != 6) {
			Toast.makeText(getActivityContext(), getString(R.string.code_is_six_number), Toast.LENGTH_SHORT).show();
		} else if (passwordInput.isValid() && nicknameInput.isValid()) {
			registerAccount();
		}
	}

	/**
	 * 提交昵称
	 */
	private void submitNickname() {
		LoadingDialogUtils.show(getActivityContext(), getString(R.string.registering_nickname));
		RegisterManager.getInstance().checkNickname(nicknameInput.getNickname(), new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResponse<T> reponse) {
				try {
					RegisterManager.getInstance().parseNicknameCheckResult(reponse.body.toString());
					nicknameInput.setPromptText("");
					registerAccount();
				} catch (MoerException e) {
					LoadingDialogUtils.hide(getActivityContext());
					Toast.makeText(getActivityContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
					nicknameInput.setPromptText(e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				Logger.error(TAG, "onFailure: " + msg, exception);
				LoadingDialogUtils.hide(getActivityContext());
				Toast.makeText(getActivityContext(), R.string.exception_network, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 发送注册请求
	 */
	private void registerAccount() {
		LoadingDialogUtils.show(getActivityContext(), R.string.registering);
		// The device's Settings.Secure.ANDROID_ID is sent with the registration alongside mobile,
		// nickname, password and code.
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		RegisterManager.getInstance().register(mobile, nicknameInput.getNickname(), passwordInput.getPassword(), verifyCodeInput.getText(), androidId, new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResponse<T> reponse) {
				try {
					Logger.debug(TAG, reponse.body.toString());
					RegisterManager.getInstance().parseRegisterResult(reponse.body.toString());
					// On success the loading dialog stays up; autoLoginAndProceed's callback hides
					// it.
					autoLoginAndProceed();
				} catch (MoerException e) {
					LoadingDialogUtils.hide(getActivityContext());
					Toast.makeText(getActivityContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
					nicknameInput.setPromptText(e.getMessage());
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				Logger.error(TAG, "onFailure: " + msg, exception);
				LoadingDialogUtils.hide(getActivityContext());
			}
		});
	}

	/**
	 * 自动登录并进入下一界面
	 */
	private void autoLoginAndProceed() {
		// Logs in with the mobile and password just registered. Every outcome finishes this
		// screen, moving to the portrait screen on success or to the login screen otherwise.
		RegisterManager.getInstance().login(mobile, passwordInput.getPassword(), new HttpCallback() {
			
			@Override
			public <T> void onSuccess(HttpResponse<T> reponse) {
				LoadingDialogUtils.hide(getActivityContext());
				Logger.debug(TAG, reponse.body.toString());
				try {
					RegisterManager.getInstance().parseLoginResult(reponse.body.toString());
					Intent intent = new Intent(getActivityContext(), RegisterPortraitActivity.class);
					startActivity(intent);
					EventTracker.onEvent(getActivityContext(), StatisticsEvents.REGISTER_SUCCEED);
					finish();
				} catch (MoerException e) {
					Logger.debug(TAG, reponse.body.toString());
					Toast.makeText(getActivityContext(), getString(R.string.message_fail), Toast.LENGTH_SHORT).show();
					// Registration already passed parseRegisterResult by this point, so on a login
					// parse failure the user is sent to log in by hand.
					startActivity(new Intent(getActivityContext(), LoginActivity.class));
					finish();
				}
			}
			
			@Override
			public void onFailure(HttpException exception, String msg) {
				Logger.error(TAG, "onFailure: " + msg, exception);
				LoadingDialogUtils.hide(getActivityContext());
				startActivity(new Intent(getActivityContext(), LoginActivity.class));
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventTracker.onEvent(getActivityContext(), StatisticsEvents.REGISTER_STEP2_PAGE);
	}

	/**
	 * Each MSG_COUNT_DOWN decrements the activity's countDown. While it is above 0, the handler
	 * shows the new value and posts the next tick 1000 ms later. At 0 it shows the resend text,
	 * enables the view, attaches the activity's click listener and clears its own queue.
	 */
	static class CountDownHandler extends Handler{
		private final WeakReference<RegisterStep2Activity> activityRef;

		public CountDownHandler(RegisterStep2Activity activity) {
			super();
			// A weak reference, so queued delayed messages do not by themselves keep a finished
			// activity reachable.
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_COUNT_DOWN:
					activityRef.get().countDown--;
					if (activityRef.get().countDown > 0) {
						activityRef.get().countDownView.setText(String.format(activityRef.get().getString(R.string.count_down), activityRef.get().countDown));
						sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN_INTERVAL_MS);
					} else {
						activityRef.get().countDownView.setText(R.string.resend);
						activityRef.get().countDownView.setEnabled(true);
						activityRef.get().countDownView.setOnClickListener(activityRef.get().getClickListener());
						removeCallbacksAndMessages(null);
					}
					break;
				default:
					break;
			}
		}
	}

}
