/*
 * Builds the login page shown inside the floating screen and acts as the view side of the login
 * contract. It creates its own presenter and hands it the raw account and password text. It
 * renders results as an inline tip, a progress dialog while logging in, and on completion an
 * IntentEvent carrying a bind-phone extra when the phone is not bound, after which it finishes the
 * host activity. Its buttons use the shared click listener, so the host decides what each click
 * does. Debug builds add a row for logging in by id.
 */
package com.jalrevo.moerfinance.login.floating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.event.Events.IntentEvent;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import org.greenrobot.eventbus.EventBus;

public class LoginFloatingView extends BaseViewGroup<LoginFloatingContract.Presenter> implements LoginFloatingContract.View2 {

    private final String tag = "LoginFloating";

    private TextView tipsView;
    private EditText accountInput;
    private EditText passwordInput;
    private LinearLayout accountArea;
    private ImageView showPasswordButton;
    /**
     * Starts false, so the password is masked by default.
     */
    private boolean passwordVisible = false;

    public LoginFloatingView(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        presenter = new LoginFloatingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_floating;
    }

    @Override
    public void onInitView() {

        accountArea = getRootView2().findViewById(R.id.account_area);
        accountInput = getRootView2().findViewById(R.id.account);
        passwordInput = getRootView2().findViewById(R.id.password);

        showPasswordButton = getRootView2().findViewById(R.id.show_password);
        showPasswordButton.setOnClickListener(getClickListener());

        // Applies the starting state so the icon and the masking agree from the first frame.
        setPasswordVisible(passwordVisible);

        TextView forgetView = getRootView2().findViewById(R.id.forget_password);
        // setFlags replaces every paint flag, including anti-aliasing, which is why anti-aliasing
        // is switched back on in the next line.
        forgetView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetView.getPaint().setAntiAlias(true);
        forgetView.setOnClickListener(getClickListener());

        getRootView2().findViewById(R.id.login).setOnClickListener(getClickListener());

        tipsView = getRootView2().findViewById(R.id.account_tips);

        if (AppFlags.DEBUG) {
            addDebugIdLogin();
        }

        // Records a statistics event each time the account input gains focus, not just the first
        // time.
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.EVENT_ACCOUNT_FOCUS);
                }
            }
        });
    }

    /**
     * The inner DEBUG check means a direct call in a release build adds nothing. The row is
     * appended to accountArea. Weights of 1.5 and 1 give the input 1.5/2.5 = 60% of the row width
     * and the button 40%, minus the button's left margin. The smaller gap_9 padding is used for
     * the button padding and margin, and gap_10 for the input.
     */
    public void addDebugIdLogin() {
        if (AppFlags.DEBUG) {
            LinearLayout row = new LinearLayout(getContext2());
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParam.topMargin = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_20);
            accountArea.addView(row, rowParam);

            final EditText idInput = new EditText(getContext2());
            idInput.setBackgroundResource(R.drawable.login_floating_input_bg);
            int padding = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_9);
            int longPadding = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_10);
            idInput.setPadding(longPadding, longPadding, longPadding, longPadding);
            idInput.setTextColor(getContext2().getResources().getColor(R.color.color11));
            idInput.setHintTextColor(getContext2().getResources().getColor(R.color.login_floating_input_hint));
            idInput.setTextSize(13);
            idInput.setSingleLine();
            idInput.setHint("输入id直接登录...");
            LinearLayout.LayoutParams idInputParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            idInputParams.weight = 1.5f;
            row.addView(idInput, idInputParams);

            TextView idLoginBtn = new TextView(getContext2());
            idLoginBtn.setBackgroundResource(R.drawable.login_floating_btn_bg);
            idLoginBtn.setPadding(padding, padding, padding, padding);
            idLoginBtn.setGravity(Gravity.CENTER);
            idLoginBtn.setTextColor(getContext2().getResources().getColorStateList(R.color.login_floating_btn_text_color));
            idLoginBtn.setTextSize(13);
            idLoginBtn.setText("id登录");

            LinearLayout.LayoutParams idLoginParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            idLoginParams.weight = 1f;
            idLoginParams.leftMargin = padding;
            row.addView(idLoginBtn, idLoginParams);
            idLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entered text goes to loginById as typed, and the keyboard is hidden
                    // afterwards.
                    presenter.loginById(idInput.getText().toString());
                    hideInputKeyboard();
                }
            });
        }
    }

    public String getAccount() {
        return accountInput.getText().toString();
    }

    /**
     * Returns the password text.
     */
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    public void togglePasswordVisible() {
        setPasswordVisible(!passwordVisible);
    }

    private void setPasswordVisible(boolean visible) {
        this.passwordVisible = visible;
        updatePasswordView(visible);
    }

    /**
     * HideReturnsTransformationMethod shows the text, while PasswordTransformationMethod masks it.
     * The cursor is then moved to the end of the text so it stays there after the switch.
     */
    public void updatePasswordView(boolean visible) {
        if (visible) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordButton.setImageResource(R.drawable.clearable_edittext_show_password);
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordButton.setImageResource(R.drawable.clearable_edittext_hide_password);
        }
        passwordInput.setSelection(passwordInput.getText().length());
    }

    /**
     * Sends the raw text of both fields. The emptiness and format checks run in the presenter.
     */
    public void submitLogin() {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        presenter.login(account, password);
    }

    @Override
    public void showError(MoerErrorInfo exception) {
        // Errors caused by the app pass an empty string, which hides the tip line rather than
        // showing the message.
        if (exception.isExceptionCauseByApp(getContext2())) {
            showTips("");
            return;
        }
        showTips(exception.getMessage());
    }

    @Override
    public void showTip(int tipId) {
        showTips(getContext2().getString(tipId));
    }

    @Override
    public void hideProgress() {
        ProgressDialogUtil.dismissProgress(getContext2());
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.showProgress(getContext2(), "登录中...");
    }

    /**
     * Focuses the account field and opens the keyboard each time the page is attached.
     */
    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        focusAccountInput();
    }

    private void focusAccountInput() {
        accountInput.setFocusable(true);
        accountInput.setFocusableInTouchMode(true);
        accountInput.requestFocus();
        KeyboardUtils.showKeyboard(getContext2(), accountInput);
    }

    /**
     * Hides the keyboard for both fields, because either one may hold focus.
     */
    public void hideInputKeyboard() {
        KeyboardUtils.hideKeyboard(getContext2(), accountInput);
        KeyboardUtils.hideKeyboard(getContext2(), passwordInput);
    }

    /**
     * Null or empty text hides the tip line, and any other text shows it.
     */
    public void showTips(String text) {
        if (TextViewUtils.isEmptyOrNull(text)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setText(text);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishLogin(boolean isPhoneBound) {
        if (!isPhoneBound) {
            Intent intent = new Intent();
            intent.putExtra("bind_phone", "bind_phone_floating");
            EventBus.getDefault().post(new IntentEvent(intent));
        }
        ((Activity) getContext2()).finish();
    }

    @Override
    public void onBindPhoneRequired() {
        presenter.checkBindPhone();
    }
}
