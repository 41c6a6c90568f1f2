/*
 * Runs the third registration step, where the user enters a password while a three-bar meter rates
 * its strength on every edit. loadData reads the mobile, check-code and SMS-code extras. onClick
 * forwards them under the same keys, plus "password", when a valid entry moves the user on to
 * RegisterStep4Activity. On each text change the watcher first calls applyTipColors to reset every
 * bar. It then calls passwordStrength, which ORs one charCategory bit per character and counts the
 * distinct bits with typeCount, and uses the result to choose the single bar to highlight.
 */
package com.jalrevo.moerfinance.user;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.config.Colors;
import com.jalrevo.moerfinance.core.utils.StringValidator;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.InputFieldView;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class RegisterStep3Activity extends BaseActivity {

	private TitleBar titleBar;
	private InputFieldView passwordInput;
	private String mobile, checkCode, smsCode;
	
	/* (non-Javadoc)
	 * 点击
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.next:
			String password = passwordInput.getText();
			// Only a password accepted by StringValidator moves on; any other input shows a toast
			// and keeps the user on this screen with the typed text intact.
			if (StringValidator.isValidPassword(password)) {
				intent = new Intent(this, RegisterStep4Activity.class);
				intent.putExtra("mobile", mobile);
				intent.putExtra("check_code", checkCode);
				intent.putExtra("sms_code", smsCode);
				intent.putExtra("password", passwordInput.getText());
				startActivity(intent);
				// Finishing removes this step from the back stack, so Back from step 4 does not
				// return to the password form.
				finish();
			} else {
				Toast.makeText(this, R.string.register_tip__input_password_wrong, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.right:
			intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
			
		default:
			break;
		}
	}
	
	/* (non-Javadoc)
	 * 获得layout
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#getLayoutId()
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_step3;
	}
	
	/* (non-Javadoc)
	 * 创建顶部tab
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#createTopBar()
	 */
	@Override
	protected View createTopBar() {
		// No top bar is built in code; initTopBar binds the top_bar view that the layout already
		// contains.
		return null;
	}
	
	/* (non-Javadoc)
	 * 初始化顶部tab
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#initTopBar()
	 */
	@Override
	protected void initTopBar() {
		titleBar = new TitleBar(this);
		titleBar.bindView(findViewById(R.id.top_bar));
		
		titleBar.setClickListener(getOnClickListener());
		titleBar.init();
		
		// The login string pairs with the R.id.right case in onClick, which opens LoginActivity
		// and closes this step.
		titleBar.setContents(0, 0, R.string.set_password, R.string.login, 0);
	}

	/* (non-Javadoc)
	 * 初始化视图
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#initViews()
	 */
	@Override
	protected void initViews() {
		passwordInput = new InputFieldView(this); 
		passwordInput.bindView(findViewById(R.id.password));
		passwordInput.init();
		passwordInput.setLabel(getString(R.string.password));
		passwordInput.setHint(getString(R.string.wirte_password));
		passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Entry is capped at 16 characters, so passwordStrength never rates more than 16
		// characters.
		passwordInput.setMaxLength(16);
		passwordInput.addTextWatcher(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The reset must come first, or the bar lit on the previous edit would stay
				// highlighted next to the new one.
				applyTipColors();
				int i = passwordStrength(s.toString());
				// A result of 2 lights the middle bar and 3 the high bar; any other result, such
				// as 0 for input shorter than six characters, lights the low bar.
				View color = i == 2 ? findViewById(R.id.mid_color) : (i == 3 ? findViewById(R.id.high_color) : findViewById(R.id.low_color));
				TextView text = (TextView) (i == 2 ? findViewById(R.id.mid_text) : (i == 3 ? findViewById(R.id.high_text) : findViewById(R.id.low_text)));
				
				// Each of the two views gets its own 500 ms fade-in instance instead of sharing
				// one animation object.
				AlphaAnimation alphaAnimation0 = new AlphaAnimation(0f, 1f);
				alphaAnimation0.setDuration(500);
				
				AlphaAnimation alphaAnimation1 = new AlphaAnimation(0f, 1f);
				alphaAnimation1.setDuration(500);
				
				color.setBackgroundColor(getResources().getColor(R.color.NEBLUE));
				text.setTextColor(getResources().getColor(R.color.YELOW));
				
				color.setAnimation(alphaAnimation0);
				text.setAnimation(alphaAnimation1);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		findViewById(R.id.next).setOnClickListener(getOnClickListener());
	}
	
	/**
	 * Puts the tip label, the three level texts and the three bars back to their neutral colours
	 * before a new level is highlighted.
	 */
	final void applyTipColors() {
		((TextView) findViewById(R.id.tips_label)).setTextColor(Colors.NORMAL_TEXT);
		((TextView) findViewById(R.id.low_text)).setTextColor(Colors.NORMAL_TEXT);
		((TextView) findViewById(R.id.mid_text)).setTextColor(Colors.NORMAL_TEXT);
		((TextView) findViewById(R.id.high_text)).setTextColor(Colors.NORMAL_TEXT);
		
		findViewById(R.id.low_color).setBackgroundColor(getResources().getColor(R.color.DEEPGRAY));
		findViewById(R.id.mid_color).setBackgroundColor(getResources().getColor(R.color.DEEPGRAY));
		findViewById(R.id.high_color).setBackgroundColor(getResources().getColor(R.color.DEEPGRAY));
	}
	
	/**
	 * Returns 0 below six characters, otherwise the number of distinct character classes present
	 * (1 to 4). Example: "abc123" sets 0x4 and 0x1, type 0x5, result 2 (middle bar); "Abc123"
	 * gives 0x7, result 3.
	 */
	private int passwordStrength(String password) {
		if (password.length() >= 6) {
			int type = 0;		// 至少六位才会进行强度判定
			for (int i = 0; i < password.length(); i++) {
				type |= charCategory(password.charAt(i));
			}
			return typeCount(type);
		}
		
		return 0;
	}
	
	/**
	 * Maps a character to one bit: digits 0x1, ASCII upper case 0x2, ASCII lower case 0x4, and
	 * everything else, including spaces and non-ASCII letters, 0x8.
	 */
	private int charCategory(Character ch) {
		if (ch >= '0' && ch <= '9') {
			return 0x1;
		}
		if (ch >= 'A' && ch <= 'Z') {
			return 0x2;
		}
		if (ch >= 'a' && ch <= 'z') {
			return 0x4;
		}
		
		return 0x8;
	}
	
	/**
	 * Counts the set bits among the low four by testing bit 0 and shifting right four times; 0x5
	 * (binary 0101) yields 2. Higher bits are never examined, and charCategory sets none above
	 * 0x8.
	 */
	private int typeCount(int type) {
		int result = 0;
		for (int i = 0; i < 4; i++) {
			if ((type & 0x01) == 1) {
				result++;
			}
			type = type >>> 1;
		}
		return result;
	}

	/* (non-Javadoc)
	 * 更新界面
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#updateViews()
	 */
	@Override
	protected void updateViews() {
		
	}

	/* (non-Javadoc)
	 * 获取数据
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#loadData()
	 */
	@Override
	protected void loadData() {
		// These extras come from the previous step and are passed on unchanged in onClick; a
		// missing extra is stored as null.
		mobile = getIntent().getStringExtra("mobile");
		checkCode = getIntent().getStringExtra("check_code");
		smsCode = getIntent().getStringExtra("sms_code");
	}
	
	/* (non-Javadoc)
	 * @see com.jalrevo.moerfinance.framework.BaseActivity#onKeyPressed(int)
	 */
	@Override
	protected void onKeyPressed(int keyCode) {
		
	}
}
