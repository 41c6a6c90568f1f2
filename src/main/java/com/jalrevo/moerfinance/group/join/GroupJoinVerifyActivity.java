/*
 * Lets the user write a verification message and send it to a group's master as a join request.
 * The group master id and group id come from the intent, the text box is prefilled with a message
 * built from the current user's nickname, and a counter shows the typed length next to a fixed
 * maximum. Pressing send posts the trimmed text through GroupInviteManager while a progress dialog
 * shows, and a response that parses as enabled shows a toast, returns RESULT_OK and closes the
 * screen.
 */
package com.jalrevo.moerfinance.group.join;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.group.invite.GroupInviteManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

public class GroupJoinVerifyActivity extends BaseActivity {
	private static final String TAG = "GroupJoinVerifyActivity";
	private EditText inputView;
	private String groupId;
	private String groupMasterId;
	private TextView wordCountView;

	/**
	 * Kept as a string because it is only put into the counter text next to the current length.
	 */
	private static final String MAX_COUNT = "50";
	private String extraValue;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_group_join_verify;
	}

	@Override
	protected View createContentView() {
		return null;
	}

	@Override
	protected void initStatusBar() {
		TitleBar titleBar = new TitleBar(this);
		titleBar.setContainerView(getWindow().findViewById(R.id.top_bar));
		titleBar.setTitleClickListener(getClickListener());
		titleBar.initialize();
		titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.group_verify_info, 0, 0);
		setupStatusBar(titleBar.getTitleView());
	}

	@Override
	protected void initViews() {
		wordCountView = (TextView) findViewById(R.id.word_count);
		inputView = (EditText) findViewById(R.id.confirmation);

		inputView.setText(getString(R.string.group_verify_info_with_name, AccountManager.getInstance().getCurrentUser().getNickName()));
		// Puts the cursor at the end of the prefilled text so typing appends to it.
		inputView.setSelection(inputView.getText().length());

		findViewById(R.id.send).setOnClickListener(getClickListener());

		// Counts the prefilled text once here, since the watcher is added afterwards and does not
		// fire for the setText above.
		updateWordCount();

		inputView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateWordCount();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	private void updateWordCount() {
		// The length counts the characters of the current text, so the counter follows each edit,
		// deletes included.
		wordCountView.setText(String.format(getString(R.string.group_verify_info_count), inputView.getText().length(), MAX_COUNT));
	}


	@Override
	protected void initData() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected boolean shouldContinueLaunch() {
		groupMasterId = getIntent().getStringExtra("groupMasterId");
		groupId = getIntent().getStringExtra("groupId");

		// Both ids are needed for the request in submitVerify.
		return !TextUtils.isEmpty(groupMasterId) && !TextUtils.isEmpty(groupId);
	}

	@Override
	protected void onErrorCode(int code) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		case R.id.send:
			submitVerify();
			break;
		}
	}

	private void submitVerify() {
		ProgressDialogUtil.showProgress(getContext(), R.string.loading);
		GroupInviteManager.getInstance().sendNotice(groupMasterId, groupId, String.valueOf(2), inputView.getText().toString().trim(), new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResult<T> result) {
				Logger.log(TAG, "onSuccess:" + result.value.toString());
				ProgressDialogUtil.dismissProgress(getContext());
				try {
					// If the response parses but is not enabled, the dialog is already gone and
					// the screen stays open with no message.
					boolean enabled = GroupInviteManager.getInstance().isEnabled(result.value.toString());
					if (enabled) {
						ToastUtil.showShortToast(R.string.group_send_confirmation_success);
						setResult(RESULT_OK);
						finish();
					}
				} catch (MoerException e) {
					MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
					ProgressDialogUtil.dismissProgress(getContext());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failures only log and close the dialog, leaving the text in place so the user
				// can send again.
				Logger.logError(TAG, "onFailure:" + msg, error);
				ProgressDialogUtil.dismissProgress(getContext());
			}
		});
	}

}
