/*
 * Shows whether the account has a bound phone, only a login phone, or neither, and lets the user
 * bind a phone or unbind the bound one with an SMS verification code. refreshBindState reads both
 * flags from AccountManager, sets the icon, tip and button text, and in the two bound cases
 * fetches the number so it can be shown masked. If a fetch finds no number, it clears the flag and
 * refreshes again. The button either opens the bind floating window, which refreshes this screen
 * on account change, or starts unbinding: request a code, show the dialog, and run a 60-second
 * resend countdown driven by handler messages.
 */
package com.jalrevo.moerfinance.user.phone;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpResult;

public class PhoneBoundStateActivity extends BaseActivity {
    private static final String TAG = "PhoneBoundStateActivity";
    /**
     * The what code of the countdown tick handled in handleMessage. Pending ticks are removed
     * before each new countdown, on reset and on destroy, so only one tick chain runs at a time.
     */
    private static final int MSG_COUNT_DOWN = 2001;
    private static final int COUNT_DOWN_DELAY_MS = 1000;
    /**
     * Length of the resend lockout. countDown holding this value means no countdown is running.
     */
    public static final int COUNTDOWN_SECONDS = 60;

    // 通用布局
    private ImageView stateIcon;
    private TextView stateTip, bindTip;
    private Button bindButton;

    // 用户是否已绑定手机号
    private boolean isPhoneBound = false;
    /**
     * Copies of the AccountManager flags, taken on each refreshBindState. onClick uses
     * isPhoneBound to choose between unbinding and binding.
     */
    private boolean isLoginPhoneBound = false;
    /**
     * Filled asynchronously by loadBoundPhone. While it is empty, the unbind flow and the confirm
     * button refuse to proceed.
     */
    private String boundPhone = "";
    private String verifyPhone = "";

    // 验证码浮窗
    private EditText verifyCodeInput;
    private TextView verifyCodeTips;
    private TextView resendButton;
    private TransparentDialog floatingDialog;
    /**
     * Seconds left before a new code may be requested. It drops by one per tick, and values of 1
     * to 59 mean a code was sent recently.
     */
    private int countDown = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_bound_state;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        // Attaches the title bar to the top_bar view found in the window.
        titleBar.bindView(this.getWindow().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        // setUpView is called on the title bar before it is set up, and setup continues
        // afterwards.
        titleBar.setUpView();
        // Back label and icon on the left and the phone-number title, with an empty string and 0
        // for the unused right-hand text and icon.
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.user_phone_number), "", 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initViews() {
        // 通用布局
        stateIcon = (ImageView) findViewById(R.id.phone_state_icon);
        stateTip = (TextView) findViewById(R.id.bind_or_unbind_state_tip);
        bindTip = (TextView) findViewById(R.id.bind_or_unbind_tip);
        bindButton = (Button) findViewById(R.id.bind_or_unbind_phone);

        // The activity's own onClick handles this button under bind_or_unbind_phone.
        bindButton.setOnClickListener(this);

        // 刷新按钮状态
        refreshBindState();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * The number is masked as the first three digits, four stars and digits 7 to 10. For example,
     * 13812345678 becomes 138****5678. The length check of at least 11 keeps substring(7, 11) in
     * range, and any characters past the eleventh are not shown.
     */
    private void loadBoundPhone() {
        AccountManager.getInstance().fetchBoundPhone(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, result.value.toString());
                try {
                    boundPhone = AccountManager.getInstance().parseBoundPhone(result.value.toString());
                    if (!TextUtils.isEmpty(boundPhone) && boundPhone.length() >= 11) {
                        bindTip.setText(String.format(getString(R.string.now_bound_phone_number),
                                boundPhone.substring(0, 3) + "****" + boundPhone.substring(7, 11)));
                    } else {
                        // 没有绑定号
                        AccountManager.getInstance().setPhoneBound(false);
                        // refreshBindState rereads the flags. With the flag now false it takes the
                        // unbound branch, so it does not fetch again and cannot loop.
                        refreshBindState();
                    }
                } catch (MoerException moerException) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo)moerException);

                    // 如果未获取到绑定的手机号，则Unbound设置为未绑定
                    if (TextUtils.isEmpty(boundPhone)) {
                        AccountManager.getInstance().setPhoneBound(false);
                        refreshBindState();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String errorInfo) {
                // A network failure only logs, so the flags stay as they were and bindTip keeps
                // its previous text.
                Logger.error(TAG, "onFailure: " + errorInfo, e);
            }
        });
    }

    /**
     * Uses the same fetch as loadBoundPhone but parses the verification phone from the reply. It
     * masks it the same way, and clears the login-phone flag instead when none is found.
     */
    private void loadVerifyPhone() {
        AccountManager.getInstance().fetchBoundPhone(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, result.value.toString());
                try {
                    verifyPhone = AccountManager.getInstance().parseVerifyPhone(result.value.toString());
                    if (!TextUtils.isEmpty(verifyPhone) && verifyPhone.length() >= 11) {
                        bindTip.setText(String.format(getString(R.string.now_verify_phone_number),
                                verifyPhone.substring(0, 3) + "****" + verifyPhone.substring(7, 11)));
                    } else {
                        // 没有验证号
                        AccountManager.getInstance().setLoginPhoneBound(false);
                        refreshBindState();
                    }
                } catch (MoerException moerException) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo)moerException);

                    // 如果未获取到的验证手机号，则Unbound设置为未绑定
                    if (TextUtils.isEmpty(verifyPhone)) {
                        AccountManager.getInstance().setLoginPhoneBound(false);
                        refreshBindState();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String errorInfo) {
                Logger.error(TAG, "onFailure: " + errorInfo, e);
            }
        });
    }

    /**
     * The bound flag is checked first, so when both flags are true the bound-phone branch wins. In
     * the two bound branches bindTip is not set here. It is filled later by the asynchronous
     * fetch, after the icon and texts below are already set.
     */
    private void refreshBindState() {
        isPhoneBound = AccountManager.getInstance().isPhoneBound();
        isLoginPhoneBound = AccountManager.getInstance().isLoginPhoneBound();
        if (isPhoneBound) {
            // 已绑定
            loadBoundPhone();
            stateIcon.setImageResource(R.drawable.user_is_bound_phone_bg);
            stateTip.setText(R.string.can_not_login_in_after_unbind_phone);
            bindButton.setText(R.string.unbind_phone);
        } else if (isLoginPhoneBound) {
            loadVerifyPhone();
            stateIcon.setImageResource(R.drawable.user_is_bound_phone_bg);
            stateTip.setText(R.string.show_user_info_tip);
            bindButton.setText(R.string.add_login_in_phone_number);
        } else {
            // 没有绑定号码
            stateIcon.setImageResource(R.drawable.user_not_bound_phone_bg);
            stateTip.setText(R.string.user_not_bound_phone);
            bindTip.setText(R.string.bind_tip);
            bindButton.setText(R.string.user_bind_phone_number);
        }
    }

    /**
     * The callback refreshes this screen whenever the account changes in the bind window.
     * onDestroy registers null to drop it.
     */
    private void openBindPhone() {
        AccountManager.getInstance().registerCallback(new AccountManager.AccountCallback() {
            @Override
            public void onAccountChanged() {
                refreshBindState();
            }
        });
        Intent intent = new Intent();
        // Extra passed to openFloating, which selects the bind-phone floating window.
        intent.putExtra("bind_phone", "bind_phone_floating");
        AccountManager.getInstance().openFloating(getContext(), intent);
    }

    /**
     * Needs the bound number, which may still be loading or may have failed to load. A countDown
     * of 60 or of 0 or less means no recent code, so a new one is requested. Any value in between
     * only reopens the dialog. For example, at 45 the dialog shows and the countdown keeps
     * running.
     */
    private void verifyCodeFlow() {
        if (TextUtils.isEmpty(boundPhone)) {
            ToastUtil.showShortToast("未检测到绑定的手机号，请检查网络设置");
            return;
        }

        if (countDown == COUNTDOWN_SECONDS || countDown <= 0) {
            requestVerifyCode();
        } else {
            showVerifyDialog();
        }
    }

    private void showVerifyDialog() {
        // The dialog and its views are built once and reused. Until then verifyCodeInput,
        // verifyCodeTips and resendButton are null, which showVerifyTips and the confirm branch
        // check for.
        if (floatingDialog == null) {
            floatingDialog = new TransparentDialog(getContext());
            floatingDialog.setCancelable(false);
            floatingDialog.setBackgroundRes(R.drawable.round_corner_shape);
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.bind_phone_floating_verify, null);
            verifyCodeInput = (EditText) contentView.findViewById(R.id.verify_code);
            verifyCodeTips = (TextView) contentView.findViewById(R.id.verify_code_tips);
            resendButton = (TextView) contentView.findViewById(R.id.resend_verify_code);
            resendButton.setOnClickListener(getClickListener());
            contentView.findViewById(R.id.verify_code_cancel).setOnClickListener(getClickListener());
            contentView.findViewById(R.id.verify_code_determine).setOnClickListener(getClickListener());
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            floatingDialog.addContentView(contentView, new ViewGroup.LayoutParams(-1, -2));
        }

        // Each showing starts with an empty input and hidden tips, even when the dialog was built
        // earlier.
        if (verifyCodeInput != null) {
            showVerifyTips("");
            verifyCodeInput.setText("");
        }

        if (!floatingDialog.isShowing()) {
            floatingDialog.show();
        }
    }

    /**
     * Removing pending ticks first keeps two chains from decrementing countDown twice per second.
     * The immediate message drops 60 to 59 at once, so the 60 label shows only briefly.
     * resendButton must exist, so showVerifyDialog has to run first.
     */
    public void startCountDown() {
        getMessageHandler().removeMessages(MSG_COUNT_DOWN);
        resendButton.setText(String.format(getContext().getString(R.string.common_count_down), countDown));
        resendButton.setEnabled(false);
        resendButton.setBackgroundResource(R.drawable.bind_phone_floating_cutdown);
        getMessageHandler().sendEmptyMessage(MSG_COUNT_DOWN);
    }

    /**
     * Putting countDown back to 60 marks the countdown as idle, so the next unbind tap requests a
     * fresh code.
     */
    public void resetCountDown() {
        getMessageHandler().removeMessages(MSG_COUNT_DOWN);
        showVerifyTips("");
        resendButton.setText(R.string.resend);
        resendButton.setEnabled(true);
        resendButton.setOnClickListener(getClickListener());
        resendButton.setBackgroundResource(R.drawable.bind_phone_floating_resend);

        countDown = COUNTDOWN_SECONDS;
    }

    /**
     * Only the cancel button inside the dialog calls this, so floatingDialog has already been
     * built.
     */
    public void dismissVerifyDialog() {
        KeyboardUtils.hideKeyboard(getContext(), verifyCodeInput);
        floatingDialog.dismiss();
    }

    /**
     * An empty string hides the tip line. Before the dialog exists this does nothing.
     */
    private void showVerifyTips(String tips) {
        if (verifyCodeTips == null) {
            return;
        }

        if (TextUtils.isEmpty(tips)) {
            verifyCodeTips.setVisibility(View.GONE);
        } else {
            verifyCodeTips.setText(tips);
            verifyCodeTips.setVisibility(View.VISIBLE);
        }
    }

    public void setResendText(String text) {
        resendButton.setText(text);
    }

    /**
     * countDown is set to 60 before the request, so if the request fails a later tap asks for a
     * code again. On success the dialog is shown before startCountDown, because that method writes
     * to resendButton, which the dialog creates. If parseUnbindRequest returns false, nothing is
     * shown.
     */
    private void requestVerifyCode() {
        countDown = COUNTDOWN_SECONDS;
        AccountManager.getInstance().requestUnbindCode(boundPhone, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, "onSuccess: " + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());

                try {
                    if (AccountManager.getInstance().parseUnbindRequest(result.value.toString())) {
                        showVerifyDialog();
                        startCountDown();
                        ToastUtil.showShortToast("解绑验证码发送成功，请查收");
                    }
                } catch (MoerException me) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo)me);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorInfo) {
                Logger.error(TAG, "onFailure: " + errorInfo, e);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    /**
     * The progress dialog opened here is dismissed in both the success and the failure callback.
     */
    private void submitVerifyCode(String verifyCode) {
        ProgressDialogUtil.showProgress(getContext(), R.string.register_tip_verify_phone);
        AccountManager.getInstance().submitUnbind(boundPhone, verifyCode, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, "onSuccess: " + result.value.toString());
                ProgressDialogUtil.dismissProgress(getContext());

                try {
                    // refreshBindState runs whether or not the unbind succeeded, so the screen
                    // reflects the stored flags either way.
                    if (AccountManager.getInstance().parseUnbindResult(result.value.toString())) {
                        resetCountDown();
                        floatingDialog.dismiss();
                        ToastUtil.showShortToast("解绑后，手机号将不能用于登录");
                        // On a successful unbind the bound flag is set to false before the refresh
                        // runs. The refresh below then reads this flag.
                        AccountManager.getInstance().setPhoneBound(false);
                    }
                    refreshBindState();
                } catch (MoerException me) {
                    ProgressDialogUtil.dismissProgress(getContext());
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo)me);
                    // The server's error message is also shown inside the verify dialog, under the
                    // input.
                    showVerifyTips(me.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String errorInfo) {
                Logger.error(TAG, "onFailure: " + errorInfo, e);
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }

    @Override
    protected void onErrorCode(int errorId) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK);
        // Clearing all pending messages stops countdown ticks from reaching this destroyed screen.
        getMessageHandler().removeCallbacksAndMessages(null);
        // The account callback a bind tap set must not keep or refresh this closed screen.
        AccountManager.getInstance().registerCallback(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_COUNT_DOWN:
                // Each tick shows the new value and schedules the next one a second later. For
                // example, at 2 it drops to 1, shows 1 and reschedules. At 1 it drops to 0 and
                // resetCountDown re-enables resend and sets countDown back to 60.
                countDown--;
                if (countDown > 0) {
                    setResendText(String.format(getContext().getString(R.string.common_count_down), countDown));
                    getMessageHandler().sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN_DELAY_MS);
                } else {
                    resetCountDown();
                }
                break;
        }
        return countDown > 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_code_cancel:
                dismissVerifyDialog();
                break;
            case R.id.bind_or_unbind_phone:
                // Uses the flag cached at the last refresh. An account with only a login phone
                // takes the bind path.
                if (isPhoneBound) {
                    verifyCodeFlow();
                } else {
                    openBindPhone();
                }
                break;
            case R.id.resend_verify_code:
                requestVerifyCode();
                break;
            case R.id.verify_code_determine:
                // Without a loaded bound number the unbind cannot be submitted, so the screen
                // refreshes, which fetches the number again if the flag is still set.
                if (TextViewUtils.isEmptyOrNull(boundPhone)) {
                    ToastUtil.showShortToast("解绑失败，请稍后再试");
                    refreshBindState();
                    break;
                }

                // The input is null only if the dialog was never built, and null counts as empty
                // in the check below.
                String verifyCode = verifyCodeInput == null ? null : verifyCodeInput.getText().toString();
                if (!TextViewUtils.isEmptyOrNull(verifyCode)) {
                    KeyboardUtils.hideKeyboard(getContext(), verifyCodeInput);
                    submitVerifyCode(verifyCode);
                } else {
                    showVerifyTips(getString(R.string.input_code));
                }
                break;
            case R.id.left:
                // Finishing leads to onDestroy, which clears pending ticks and the account
                // callback.
                finish();
                break;
        }
    }
}
