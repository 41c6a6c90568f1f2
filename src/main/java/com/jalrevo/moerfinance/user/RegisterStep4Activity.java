/*
 * Runs the fourth registration step, where the user sets a nickname and portrait and the account
 * is then registered through one of three server calls. loadData takes the data either from the
 * previous step's intent extras or, for a third-party sign-up, from the OAuthInfo singleton. It
 * writes into nickNameInput and portrait, so it depends on initViews having created them. Tapping
 * the portrait opens a camera/album menu that starts PortraitUtils.startPicker; the picker result
 * comes back through onActivityResult to PortraitUtils together with authListener.
 * submitRegistration checks the nickname first, then chooses the register call. Each call ends in
 * returnToLogin, or, for the login path, in handleRegisterResponse, which goes on to step 5 when
 * the response parses.
 */
package com.jalrevo.moerfinance.user;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.config.AppConfig;
import com.jalrevo.moerfinance.core.account.AccountApi;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.HttpRequestCallBack;
import com.jalrevo.moerfinance.core.utils.DialogHelper;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.PortraitUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.InputFieldView;
import com.jalrevo.moerfinance.framework.view.MenuAdapter;
import com.jalrevo.moerfinance.framework.view.MenuDialog;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.user.IUserParser;
import com.jalrevo.moerfinance.oauth.OAuthInfo;

/**
 * 
 * 设置昵称页面
 *
 */
public class RegisterStep4Activity extends BaseActivity {

	private static final String TAG = "RegisterStep4Activity";
	private TitleBar titleBar;
	TextView tipsLabel;
	InputFieldView nickNameInput;
	private ImageView portrait;
	MenuDialog portraitPicker;
	private String mobile, checkCode, smsCode, password;
	/**
	 * Set from the "register_from_third" extra in loadData; it decides both how the form is
	 * prefilled and which call submitRegistration makes.
	 */
	boolean registerFromThird = false;
	/**
	 * Values compared in authListener.onModeChanged; any other mode value makes that method do
	 * nothing.
	 */
	private static final int MODE_DEFAULT = 0;
	private static final int MODE_ALT = 1;

	/* (non-Javadoc)
	 * 点击
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.next:
			submitRegistration();
			break;
		case R.id.right:
			intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			Log.e(TAG, "点击" + v.getId());
			break;
		}
	}
	
	/**
	 * Callbacks handed to PortraitUtils for the portrait. Their bodies run only after this field
	 * is assigned, so referring to authListener inside them sees the finished object.
	 */
	private final PortraitUtils.OnUploadListener authListener = new PortraitUtils.OnUploadListener(){

		/* (non-Javadoc)
		 * 更改
		 * @see com.jalrevo.moerfinance.core.utils.PortraitUtils.OnUploadListener#onModeChanged(int)
		 */
		@Override
		public void onModeChanged(int mode) {
			// MODE_DEFAULT calls uploadPortrait with the portrait view and this listener; MODE_ALT
			// calls it with EditUserInfoActivity and neither view nor listener.
			if (mode == MODE_DEFAULT) {
				PortraitUtils.uploadPortrait(RegisterStep4Activity.this, null, portrait, authListener);
			} else if (mode == MODE_ALT) {
				PortraitUtils.uploadPortrait(RegisterStep4Activity.this, EditUserInfoActivity.class, null, null);
			}
		}
	
		/* (non-Javadoc)
		 * 成功
		 * @see com.jalrevo.moerfinance.core.utils.PortraitUtils.OnUploadListener#onSuccess(int)
		 */
		@Override
		public void onSuccess(int requestCode) {
			// Repeats the MODE_ALT call from onModeChanged.
			PortraitUtils.uploadPortrait(RegisterStep4Activity.this, EditUserInfoActivity.class, null, null);
		}

		/* (non-Javadoc)
		 * 失败
		 * @see com.jalrevo.moerfinance.core.utils.PortraitUtils.OnUploadListener#onFailure(int)
		 */
		@Override
		public void onFailure(int requestCode) {
			// Repeats the MODE_DEFAULT call from onModeChanged, passing this same listener again.
			PortraitUtils.uploadPortrait(RegisterStep4Activity.this, null, portrait, authListener);
		}

	};
	
	/* (non-Javadoc)
	 * 选择图片
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The base class sees the result first; then every result is passed to PortraitUtils along
		// with the portrait view and authListener.
		PortraitUtils.handleActivityResult(this, requestCode, resultCode, data, portrait, authListener);
	}

	/* (non-Javadoc)
	 * 获得view
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_step4;
	}
	
	/* (non-Javadoc)
	 * 创建头
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#createTopBar()
	 */
	@Override
	protected View createTopBar() {
		// No top bar is built in code; initTopBar binds the top_bar view from the layout.
		return null;
	}
	
	/* (non-Javadoc)
	 * 初始化头
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#initTopBar()
	 */
	@Override
	protected void initTopBar() {
		titleBar = new TitleBar(this);
		titleBar.bindView(findViewById(R.id.top_bar));
		
		titleBar.setClickListener(getOnClickListener());
		titleBar.init();
		
		titleBar.setContents(0, 0, R.string.set_nickname_portrait, R.string.login, 0);
	}

	/* (non-Javadoc)
	 * 创建视图
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		// register error tip label
		tipsLabel = (TextView) findViewById(R.id.tips_label);
		// Starts empty; the label later shows the server message when the nickname check fails.
		tipsLabel.setText(R.string.common_null);
		
		nickNameInput = new InputFieldView(this); 
		nickNameInput.bindView(findViewById(R.id.nick_name));
		nickNameInput.init();
		nickNameInput.setLabel(getString(R.string.nikename));
		nickNameInput.setHint(getString(R.string.input_nikename));
		findViewById(R.id.next).setOnClickListener(getOnClickListener());
		
		portrait = (ImageView) findViewById(R.id.portrait);
		// Returning true consumes every touch event, and the picker opens only on ACTION_UP, so
		// each tap opens it once. portraitPicker is assigned below, before any touch can arrive.
		portrait.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					portraitPicker.show();
					break;
				default:
					break;
				}
				return true;
			}
		});
		portraitPicker = new MenuDialog(this);
        // Menu position 0 is the camera item and 1 the album item; the position goes unchanged to
        // PortraitUtils.startPicker.
        String[] item = new String[] {getString(R.string.take_picture), getString(R.string.open_album)};
        MenuAdapter adapter = new MenuAdapter(this, item);
        portraitPicker.setAdapter(adapter);
        portraitPicker.setOnItemSelectedListener(new MenuAdapter.OnItemSelectedListener() {
        	
			@Override
			public void onItemSelected(int position) {
				PortraitUtils.startPicker(RegisterStep4Activity.this, position);
			}
		});
	}

	/* (non-Javadoc)
	 * 更新界面
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#updateViews()
	 */
	@Override
	protected void updateViews() {
		
	}

	/* (non-Javadoc)
	 * 获得数据
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#loadData()
	 */
	@Override
	protected void loadData() {
		registerFromThird = getIntent().getBooleanExtra("register_from_third", false);
		if (registerFromThird) {
			// For a third-party sign-up the form is prefilled from the OAuthInfo nickname and
			// face, and mobile, the codes and password stay null.
			nickNameInput.setText(OAuthInfo.getInstance().get("oauth_nickname"));
			ImageLoader.loadImage(OAuthInfo.getInstance().get("oauth_face"), portrait);
		} else {
			mobile = getIntent().getStringExtra("mobile");
			checkCode = getIntent().getStringExtra("check_code");
			smsCode = getIntent().getStringExtra("sms_code");
			password = getIntent().getStringExtra("password");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#onKeyPressed(int)
	 */
	@Override
	protected void onKeyPressed(int keyCode) {
		
	}
	
	private void submitRegistration() {
		// The current nickname is checked on the server first. A failure only shows the server
		// message in tipsLabel and keeps the user on this screen.
		AccountApi.getInstance().checkNickname(nickNameInput.getText(), new HttpRequestCallBack(this) {
			
			@Override
			public <T> void onSuccess(ResponseInfo<T> info, int pageSize, int pageIndex) {
				// Third-party sign-up is tested first, so its null password never reaches the
				// other branches. After that, a null or empty password selects
				// registerWithPassword and any non-empty one selects registerByMobile.
				if (registerFromThird) {
					registerByThirdParty();
				} else if (TextUtils.isEmpty(password)) {
					registerWithPassword();
				} else {
					registerByMobile();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				tipsLabel.setText(msg);
			}
		});
	}
	
	final void registerByMobile() {
		// The progress dialog opened here is dismissed in returnToLogin, whichever callback fires.
		DialogHelper.showProgress(R.string.registering, this);
		// The device's ANDROID_ID is sent as the uuid argument of the register call.
		String uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
		AccountApi.getInstance().register(mobile, nickNameInput.getText(), password, smsCode, checkCode, uuid, new HttpRequestCallBack(this) {
			
			@Override
			public <T> void onSuccess(ResponseInfo<T> info, int pageSize, int pageIndex) {
				// Success and failure both end on the login screen; they differ only in the
				// message logged in debug builds.
				returnToLogin("RegisterStep4Activity.onSuccess, responseInfo " + info.result.toString());
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				returnToLogin("RegisterStep4Activity.onFailure, error " + error + ", msg " + msg);
			}
		});
	}
	
	final void registerByThirdParty() {
		DialogHelper.showProgress(R.string.registering, this);
		
		// The whole OAuthInfo singleton is sent, the same source loadData used to prefill the
		// form.
		AccountApi.getInstance().registerByOAuth(OAuthInfo.getInstance(), new HttpRequestCallBack(this) {
			
			@Override
			public <T> void onSuccess(ResponseInfo<T> responseInfo, int pageSize, int pageIndex) {
				returnToLogin("RegisterStep4Activity.onSuccess, responseInfo " + responseInfo.result.toString());
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				returnToLogin("RegisterStep4Activity.onFailure, error " + error + ", msg " + msg);
			}
		});
	}
	
	final void registerWithPassword() {
		DialogHelper.showProgress(R.string.registering, this);
		
		// Uses the login call with the stored mobile and password; a successful response goes to
		// handleRegisterResponse and a failure to returnToLogin.
		AccountApi.getInstance().login(mobile, password, new HttpRequestCallBack(this) {
			
			@Override
			public <T> void onSuccess(ResponseInfo<T> responseInfo, int pageSize, int pageIndex) {
				handleRegisterResponse(responseInfo);
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				returnToLogin("RegisterStep4Activity.onFailure, error " + error + ", msg " + msg);
			}
		});
	}
	
	/** 登陆
	 */
	private void returnToLogin(String message) {
		// Closes the progress dialog opened by the register methods before leaving; the message is
		// logged only when AppConfig.DEBUG is set.
		DialogHelper.dismissProgress(getActivityContext());
		if (AppConfig.DEBUG) {
			Log.i(TAG, message);
		}
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}
	
	private <T> void handleRegisterResponse(ResponseInfo<T> responseInfo) {
		DialogHelper.dismissProgress(getActivityContext());
		if (AppConfig.DEBUG) {
			Log.i(TAG, responseInfo.result.toString());
		}

		try {
			// The response is parsed as LOGIN user info. A MoerException leads to a failure toast
			// and the login screen; otherwise goToStep5 runs.
			AccountApi.getInstance().parseUserInfo(responseInfo.result.toString(), IUserParser.UserInfoType.LOGIN);
			goToStep5();
		} catch (MoerException e) {
			if (AppConfig.DEBUG) {
				Log.i(TAG, responseInfo.result.toString());
			}
			Toast.makeText(this, getString(R.string.message_fail), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	private void goToStep5() {
		Intent intent = new Intent(this, RegisterStep5Activity.class);
		// Finishing here means Back from step 5 does not reopen the nickname form.
		startActivity(intent);
		finish();
	}
}
