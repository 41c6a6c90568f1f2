/*
 * Builds the full-screen bind-phone form: a title bar, an 11-digit phone field, a 6-digit code
 * field, a send-code button and a tip line under each field. The hosting activity reads the fields
 * through getPhone and getVerifyCode and reports each step back through onCodeSent,
 * onSendCodeFailed, onVerifyFailed, onBindFailed and onBindInfoLoaded. Tips are routed by type:
 * 3001 goes to the phone tip and 3002 to the code tip, and other types change nothing here. The
 * send button's countdown uses the countDown field and message handler from PhoneBindPresenter.
 * startCountDown disables the button and posts message 2001, and resetCountDown re-enables the
 * button and drops every pending message.
 */
package com.jalrevo.moerfinance.user.phone;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.view.ClearableEditText;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class BindPhoneInputView extends PhoneBindPresenter {

    private ClearableEditText phoneInput;
    private ClearableEditText codeInput;
    private TextView phoneTips;
    private TextView codeTips;
    private TextView sendCodeButton;

    public BindPhoneInputView(Context mContext) {
        super(mContext);
    }

    protected void initTitleBar() {
        // Title bar clicks go to the same listener as the form buttons, so the hosting activity
        // handles them in its onClick switch.
        TitleBar titleBar = new TitleBar(getContext2());
        titleBar.bindView(getRootView2().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setUpView();
        titleBar.setupTitleBarWithoutSecond("", 0, getStringRes(R.string.user_bind_phone_number), getStringRes(R.string.common_skip), 0);
    }

    @Override
    public void onInitView() {
        initTitleBar();
        phoneInput = new ClearableEditText(getContext2());
        phoneInput.bindView(findView(R.id.phone));
        phoneInput.setUpView();
        phoneInput.setLabelText(getStringRes(R.string.feedback_user_phone));
        phoneInput.setHint(getStringRes(R.string.input_telephone_number));
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setMaxLength(11);
        // A fresh form always requires a phone check, so the first send-code tap validates the
        // number instead of sending to it directly.
        setPhoneCheckRequired(true);
        phoneInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-arms the check, so a number that passed and was then changed is
                // checked again before a code goes to it. Old tips are cleared on edit, but only
                // while a phone tip is showing.
                setPhoneCheckRequired(true);
                if(phoneTips.getVisibility() == View.VISIBLE) {
                    showTip(getStringRes(R.string.common_null), 3001);
                    showTip(getStringRes(R.string.common_null), 3002);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        phoneTips = (TextView)findView(R.id.phone_tips);
        // Tips start hidden: setTipText with the empty placeholder sets the view to GONE.
        setTipText(getStringRes(R.string.common_null), phoneTips);
        codeInput = new ClearableEditText(getContext2());
        codeInput.bindView(findView(R.id.verify_code));
        codeInput.setUpView();
        codeInput.setLabelText(getStringRes(R.string.code));
        codeInput.setHint(getStringRes(R.string.input_six_code));
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setMaxLength(6);
        sendCodeButton = (TextView) findView(R.id.send_verify_code);
        // The send-code and bind buttons post to the activity's listener, which then reads the
        // fields through getPhone and getVerifyCode.
        sendCodeButton.setOnClickListener(getClickListener());
        codeTips = (TextView)findView(R.id.verify_code_tips);
        setTipText(getStringRes(R.string.common_null), codeTips);
        findView(R.id.bind_phone).setOnClickListener(getClickListener());
    }

    @Override
    public void hideKeyboard() {
        // Only the focused field is passed to KeyboardUtils. The code field is checked first, and
        // if neither field has focus nothing happens.
        EditText currentEdit = null;
        if(codeInput.getEditText().isFocused()) {
            currentEdit = codeInput.getEditText();
        } else if(phoneInput.getEditText().isFocused()) {
            currentEdit = phoneInput.getEditText();
        }
        if(null != currentEdit) {
            KeyboardUtils.hideSoftInput(getContext2(), currentEdit);
        }
    }

    @Override
    public void showTip(String tip, int type) {
        if(type == 3001) {
            setTipText(tip, phoneTips);
        } else if(type == 3002) {
            setTipText(tip, codeTips);
        }
    }

    /**
     * Empty or null text resets the view to common_null and hides it; any other text is shown.
     * showTip with an empty string is therefore how a tip gets cleared.
     */
    private void setTipText(String tip, TextView tips) {
        if(TextViewUtils.isEmptyOrNull(tip)) {
            tips.setText(R.string.common_null);
            tips.setVisibility(View.GONE);
        } else {
            tips.setText(tip);
            tips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getPhone() {
        return phoneInput.getEditText().getText().toString();
    }

    @Override
    public String getVerifyCode() {
        return codeInput.getEditText().getText().toString();
    }

    @Override
    public void onCodeSent(String phone) {
        // The phone argument is not used; a successful send only starts the countdown.
        startCountDown();
    }

    @Override
    public void onSendCodeFailed(String tips) {
        // Send failures appear under the phone field, not the code field.
        showTip(tips, 3001);
    }

    private String getStringRes(int id) {
        return getContext2().getString(id);
    }

    private View findView(int id) {
        return getRootView2().findViewById(id);
    }

    @Override
    public void startCountDown() {
        // Clears the phone tip, sets countDown to 60 and formats it with common_count_down. The
        // button stays disabled until resetCountDown, so no second send can start meanwhile.
        showTip(getStringRes(R.string.common_null), 3001);
        countDown = 60;
        sendCodeButton.setBackgroundResource(R.drawable.bind_phone_cuntdown);
        sendCodeButton.setText(String.format(getStringRes(R.string.common_count_down), countDown));
        sendCodeButton.setEnabled(false);
        getHandler().sendEmptyMessage(2001);
    }

    @Override
    public void keepPhoneTip(boolean keep) {
        // true leaves the phone tip as it is. false clears it, and the activity passes false
        // before every send.
        if(!keep) {
            setTipText(getStringRes(R.string.common_null), phoneTips);
        }
    }

    @Override
    public void onBindFailed(String tip) {
        // The activity has already requested a new code before calling this, so the countdown
        // restarts and the stale code tip is cleared.
        super.onBindFailed(tip);
        startCountDown();
        showTip(getStringRes(R.string.common_null), 3002);
    }

    @Override
    public void updateCountDownText(String countdownText) {
        sendCodeButton.setText(countdownText);
    }

    @Override
    public void onVerifyFailed(String tips) {
        showTip(tips, 3002);
    }

    @Override
    public void onBindInfoLoaded(String bindInfo) {
        super.onBindInfoLoaded(bindInfo);
        // Account info loads only after the code was accepted, so both tips are cleared.
        showTip(getStringRes(R.string.common_null), 3001);
        showTip(getStringRes(R.string.common_null), 3002);
    }

    @Override
    public void resetCountDown() {
        // Makes the button usable for a resend. removeCallbacksAndMessages(null) removes every
        // pending callback and message on the handler, so no queued message 2001 can change the
        // button after this. countDown is set back to 60 for the next startCountDown.
        sendCodeButton.setText(R.string.resend);
        sendCodeButton.setBackgroundResource(R.drawable.bind_phone_resend);
        sendCodeButton.setEnabled(true);
        sendCodeButton.setOnClickListener(getClickListener());
        getHandler().removeCallbacksAndMessages(null);
        countDown = 60;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }
}
