/*
 * Screen for editing the user's nickname. initViews fills the input with the current nickname and
 * adds a watcher that updates the tip label as the user types. The title bar's right button checks
 * the length, then asks the server through AccountManager.checkNickname. An accepted name is saved
 * with updateNickname and the screen closes, while rejection codes are shown in the tip label. The
 * back key, the left title button and a successful save all leave through closeActivity, which
 * finishes the activity and hides the keyboard.
 */
package com.jalrevo.moerfinance.user.personinfo;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.NameLengthUtil;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.ClearableEditText;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class ChangeNicknameActivity extends BaseActivity {
	private final String TAG = "ChangeNicknameActivity";
	
	private ClearableEditText nicknameInput;
	private TextView tipsLabel;
	private InputMethodManager inputMethodManager;

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
		// The title bar's buttons arrive here because initStatusBar gives the title bar this
		// activity's click listener.
		switch (v.getId()) {
		case R.id.left:
			closeActivity();
			break;
		case R.id.right:
			String nickname = nicknameInput.getInputText();
			// When the length check fails, an empty input gets a toast, and a non-empty input
			// turns the tip red.
			if(NameLengthUtil.isWithinMaxLength(nickname)){
				saveNickname(nickname);
			} else {
				if(TextUtils.isEmpty(nickname)){
					ToastUtil.showShortToast(R.string.nickname_is_null);
				}else{
					tipsLabel.setTextColor(DisplayConfig.redColor);
					tipsLabel.setText(getString(R.string.nickname_hint));
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onErrorCode(int code) {
		
	}
	
	private void saveNickname(final String nickname) {
		// The progress dialog opens before the server check. Every callback path below dismisses
		// it.
		ProgressDialogUtil.showProgress(getContext(), R.string.verifying_nickname);
		AccountManager.getInstance().checkNickname(nickname, new HttpCallback() {

			@Override
			public <T> void onSuccess(HttpResult<T> result) {
				Logger.debug(TAG, result.value.toString());
				try {
					// The result parser may throw MoerException, which is handled below. A false
					// result only dismisses the dialog, with no message.
					if (AccountManager.getInstance().parseNicknameCheckResult(result.value.toString())) {
						ProgressDialogUtil.showProgress(getContext(),
								R.string.saving_nickname);
						// The dialog is dismissed and the activity closed as soon as
						// updateNickname returns. No callback is awaited here.
						AccountManager.getInstance().updateNickname(nickname);

						ProgressDialogUtil.dismissProgress(getContext());
						closeActivity();
						ToastUtil.showShortToast(R.string.saved_nickname);
					} else {
						ProgressDialogUtil.dismissProgress(getContext());
					}
				} catch (MoerException e) {
					
					ProgressDialogUtil.dismissProgress(getContext());
					// The dialog is dismissed first, so each error branch only updates the tip.
					// The default branch sets a grey hint and casts the exception to MoerErrorInfo
					// for the shared error display.
					switch (e.getCode()) {
					// An invalid name shows the hint text in red.
					case 1010011:
						tipsLabel.setTextColor(DisplayConfig.redColor);
						tipsLabel.setText(getString(R.string.nickname_hint));
						break;
					case 1010010:// 昵称重复
						tipsLabel.setTextColor(DisplayConfig.redColor);
						tipsLabel.setText(getString(R.string.nickname_is_repeat));
						break;
					default:						
						tipsLabel.setTextColor(DisplayConfig.greyColor);
						tipsLabel.setText(getString(R.string.nickname_hint));
						MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
						break;
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String errorMsg) {
				// Transport failures are logged, and the user gets a generic save-failed toast.
				Logger.error(TAG, "onFailure: " + errorMsg, e);
				ProgressDialogUtil.dismissProgress(getContext());
				ToastUtil.showShortToast(R.string.save_nickname_failed);
			}
		});
	}

	@Override
	protected View createContentView() {
		return LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_nickname;
	}

	@Override
	protected void initStatusBar() {
		// The left side shows a back button and the right side shows the finish text that triggers
		// the save in onClick.
		TitleBar titleBar = new TitleBar(this);
		titleBar.bindView(getWindow().findViewById(R.id.top_bar));
		titleBar.setClickListener(getClickListener());
		titleBar.setUpView();
		titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, 
				getString(R.string.change_nickname), 
				getString(R.string.finish), 0);
		setupStatusBar(titleBar.getRootView2());
	}

	@Override
	protected void initViews() {
		tipsLabel = (TextView) findViewById(R.id.tips_label);
		nicknameInput = new ClearableEditText(this);
		nicknameInput.bindView(findViewById(R.id.nick_name_input));
		nicknameInput.setUpView();
		nicknameInput.hideLabel();
		nicknameInput.setHint(getResources().getString(R.string.change_nickname));
		nicknameInput.setInputPadding(getResources().getDimensionPixelSize(R.dimen.gap_12));
		nicknameInput.getEditText().setTextSize(16);
		// The input starts with the current account's nickname, so the first watcher event comes
		// only after an edit.
		nicknameInput.setInputText(AccountManager.getInstance().getUserInfo().getNickName());

		nicknameInput.addTextWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int i, int i1, int i2) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The label text depends only on emptiness, while its colour depends on the length
				// check: grey when within it, red when not.
				boolean isWithinMax = NameLengthUtil.isWithinMaxLength(s.toString());
				if (TextUtils.isEmpty(s.toString())) {
					tipsLabel.setText(getResources().getString(R.string.nickname_is_null));
				} else {
					tipsLabel.setText(getResources().getString(R.string.nickname_hint));
				}
				tipsLabel.setTextColor(isWithinMax ? DisplayConfig.greyColor : DisplayConfig.redColor);
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	/**
	 * Finishes first, then hides the keyboard, while focus is still available for the window
	 * token.
	 */
	private void closeActivity(){
		this.finish();
		hideSoftKeyboard();
	}
	
	private void hideSoftKeyboard() {
		// The input method service is fetched on first use and then cached.
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// The keyboard is hidden only when the window's soft input mode is not already the hidden
		// state and a focused view can supply the token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
}
