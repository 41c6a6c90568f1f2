/*
 * Builds the register page: phone and code inputs, an agreement checkbox and the two policy links.
 * requestVerifyCode and submitRegister store the typed phone and pass the input to the presenter,
 * which calls back to show tips, progress or toasts, start the countdown, or open the password
 * step. Opening that step finishes the host activity. The countdown runs on this view's handler,
 * one message per second, and tearDown removes any messages still pending.
 */
package com.jalrevo.moerfinance.login.floating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.login.registerpassword.RegisterPasswordFloatingActivity;

public class RegisterFloatingView extends BaseViewGroup<RegisterFloatingContract.Presenter> implements RegisterFloatingContract.View2 {

    /**
     * setCallback passes this to the presenter, and this view calls none of its methods itself.
     */
    public interface Callback {
        void onError(String error);
        void onPhoneChecked(String phone);
        void onCodeSent(String phone);
        void onRegisterSuccess(String phone, String password);
    }

    private final String tag = "RegisterFloating";
    private EditText phoneInput;
    private EditText codeInput;
    private CheckBox agreementCheck;
    private TextView sendCodeButton;
    private TextView registerTips;
    protected static final int COUNTDOWN_SECONDS = 60;
    private static final int COUNTDOWN_INTERVAL_MS = 1000;
    /**
     * The handler message id used for every countdown tick.
     */
    protected static final int MSG_COUNTDOWN = 2001;
    protected int countdown = COUNTDOWN_SECONDS;
    /**
     * The phone text read on the last code or register request. resetPhone sets it back to null.
     */
    private String phone;
    /**
     * "gift" and "normal" each pick a focus statistics event, and any other value records nothing.
     */
    private String channel;

    public RegisterFloatingView(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        presenter = new RegisterFloatingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_register_floating;
    }

    @Override
    public void onInitView() {
        TextView user = getRootView2().findViewById(R.id.agreement);
        user.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        user.getPaint().setAntiAlias(true);
        user.setOnClickListener(getClickListener());

        TextView privacy = getRootView2().findViewById(R.id.privacy_policy);
        privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy.getPaint().setAntiAlias(true);
        privacy.setOnClickListener(getClickListener());

        phoneInput = getRootView2().findViewById(R.id.phone);
        codeInput = getRootView2().findViewById(R.id.verify_code);
        sendCodeButton = getRootView2().findViewById(R.id.send_verify_code);
        registerTips = getRootView2().findViewById(R.id.register_tips);
        sendCodeButton.setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.register).setOnClickListener(getClickListener());
        agreementCheck = (CheckBox) getRootView2().findViewById(R.id.accept_agreement);
        getRootView2().findViewById(R.id.agreement).setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.privacy_policy).setOnClickListener(getClickListener());

        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Comparing from the literal keeps a null channel from throwing.
                    if ("gift".equals(channel)) {
                        StatisticsUtils.onEvent(getContext2(), StatCodes.EVENT_GIFT_REGISTER_FOCUS);
                    } else if ("normal".equals(channel)) {
                        StatisticsUtils.onEvent(getContext2(), StatCodes.EVENT_NORMAL_REGISTER_FOCUS);
                    }
                }
            }
        });
    }

    @Override
    public void showTips(String text) {
        if (TextViewUtils.isEmptyOrNull(text)) {
            registerTips.setVisibility(View.GONE);
        } else {
            registerTips.setText(text);
            registerTips.setVisibility(View.VISIBLE);
        }
    }

    public void requestVerifyCode() {
        phone = phoneInput.getText().toString();
        presenter.sendVerifyCode(phone);
    }

    @Override
    public void resetPhone() {
        phone = null;
    }

    public void submitRegister() {
        phone = phoneInput.getText().toString();
        presenter.register(agreementCheck.isChecked(), phone, codeInput.getText().toString());
    }

    private void focusPhoneInput() {
        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();
        KeyboardUtils.showKeyboard(getContext2(), phoneInput);
    }

    @Override
    public void hideInputKeyboard() {
        KeyboardUtils.hideKeyboard(getContext2(), phoneInput);
        KeyboardUtils.hideKeyboard(getContext2(), codeInput);
    }

    /**
     * Shows 60 and disables the button. The first message is sent with no delay, so it drops to 59
     * at once. Later ticks come every 1000 ms until the tick that reaches 0 calls
     * onCountdownFinished, about 59 seconds after the start.
     */
    @Override
    public void startCountDown() {
        countdown = COUNTDOWN_SECONDS;
        sendCodeButton.setText(String.format(getContext2().getString(R.string.common_count_down), countdown));
        sendCodeButton.setEnabled(false);
        getHandler().sendEmptyMessage(MSG_COUNTDOWN);
    }

    @Override
    public void onCountdownFinished() {
        // Removes any pending tick, re-enables the button with the resend text, clears the tip and
        // restores the counter to 60 for the next run.
        getHandler().removeCallbacksAndMessages(null);
        sendCodeButton.setText(R.string.resend);
        sendCodeButton.setEnabled(true);
        sendCodeButton.setOnClickListener(getClickListener());
        showTips("");
        countdown = COUNTDOWN_SECONDS;
    }

    public void updateCountdownText(String countdownText) {
        sendCodeButton.setText(countdownText);
    }

    /**
     * Decrements on each tick and reschedules only while the count is still positive. It returns
     * whether the count remains above zero.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_COUNTDOWN:
                countdown--;
                if (countdown > 0) {
                    updateCountdownText(String.format(getContext2().getString(R.string.common_count_down), countdown));
                    getHandler().sendEmptyMessageDelayed(MSG_COUNTDOWN, COUNTDOWN_INTERVAL_MS);
                } else {
                    onCountdownFinished();
                }
                break;
            default:
                break;
        }
        return countdown > 0;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Cancels pending ticks before the base teardown, so no tick reaches the view after teardown.
     */
    @Override
    public void tearDown() {
        cancelCountdown();
        super.tearDown();
    }

    public void cancelCountdown() {
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        focusPhoneInput();
    }

    @Override
    public void showTip(int tipResId) {
        // Shows the resource text in a progress dialog rather than in the tip line, and
        // hideLoading dismisses it.
        ProgressDialogUtil.showProgress(getContext2(), tipResId);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismissProgress(getContext2());
    }

    @Override
    public void navigateToPassword(String mobile, String sms) {
        // Passes the phone and code as "mobile" and "sms_code" and then finishes the host. This
        // requires an Activity context.
        Intent intent = new Intent(getContext2(), RegisterPasswordFloatingActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("sms_code", sms);
        getContext2().startActivity(intent);
        ((Activity) getContext2()).finish();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(getContext2(), resId, Toast.LENGTH_SHORT).show();
    }

    public void setCallback(Callback callback) {
        presenter.setCallback(callback);
    }
}
