/*
 * Second step of password retrieval: accepts the six-digit code sent to the account plus a
 * captcha, and submits both to reset the password, while a countdown keeps the resend option
 * disabled. initData reads the account from the "email" intent extra, and initViews builds the
 * code input, adds the CaptchaView to the layout and starts the countdown. CountDownHandler
 * decrements the activity's countDown field each second and finally turns the countdown label into
 * a clickable resend button, whose click reaches resendCode through onClick. Resend and reset both
 * show a loading dialog, then call AccountApi with a callback holding this activity.
 */
package com.jalrevo.moerfinance.user.retrievepassword;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.network.AccountApi;
import com.jalrevo.moerfinance.core.utils.DialogHelper;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.InputFieldView;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.user.register.CaptchaView;

import java.lang.ref.WeakReference;

/**
 * 描述 “忘记密码”——输入验证码页面
 */
public class RetrievePasswordStep2Activity extends BaseActivity {

    private static final String TAG = "RetrievePasswordActivity2";
    /**
     * Starting value of countDown; each tick is COUNT_DOWN_INTERVAL (1000 ms) apart.
     */
    private static final int COUNT_DOWN_TOTAL = 60;
    private static final int MSG_COUNT_DOWN = 0;
    private static final int COUNT_DOWN_INTERVAL = 1000;

    private TextView countDownView;
    private CaptchaView captchaView;
    private InputFieldView codeInput;

    /**
     * Remaining count, shared with CountDownHandler, which reads and decrements it directly.
     */
    private int countDown = COUNT_DOWN_TOTAL;
    private String email;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * ticks run there and may touch views.
     */
    private final Handler handler = new CountDownHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.finish:
                submitCode();
                break;
            // count_down only gets this activity's click listener once the countdown ends, in
            // CountDownHandler.
            case R.id.count_down:
                resendCode();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.attachView(findViewById(R.id.top_bar));
        titleBar.setOnClickListener(getOnClickListener());
        titleBar.setUp();
        titleBar.setTitleBarItems(R.string.back, R.drawable.back, R.string.retrieve_password, 0, 0);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.finish).setOnClickListener(getOnClickListener());
        codeInput = new InputFieldView(this);
        codeInput.attachView(findViewById(R.id.verify_code));
        codeInput.setUp();
        codeInput.setLabel(getString(R.string.code));
        codeInput.setHint(getString(R.string.input_six_code));
        // A numeric keyboard and a 6-character cap match the exact-length check in submitCode.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setMaxLength(6);
        countDownView = (TextView) findViewById(R.id.count_down);
        // Must follow the lookup of countDownView, which startCountDown writes to.
        startCountDown();
        FrameLayout layout = (FrameLayout) findViewById(R.id.retrieve_password_layout);
        captchaView = new CaptchaView(getContext());
        captchaView.setListener(null);
        captchaView.setUp();
        layout.addView(captchaView.getView());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // The same account string is sent again by both resendCode and resetPassword.
        email = getIntent().getStringExtra("email");
    }

    @Override
    protected void onReset(int resetId) {

    }

    /**
     * Sets 60 and disables the label; the first message is handled right away, so the label drops
     * to 59 at once, and the resend button appears at the tick about 59 seconds later, when
     * countDown reaches 0.
     */
    final void startCountDown() {
        countDown = COUNT_DOWN_TOTAL;
        countDownView.setText(String.format(getString(R.string.count_down), countDown));
        countDownView.setEnabled(false);
        handler.sendEmptyMessage(MSG_COUNT_DOWN);
    }

    @Override
    protected void onDestroy() {
        // Drops queued ticks so none run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void resendCode() {
        DialogHelper.showLoadingDialog(R.string.retrieve_password_loading, this);
        AccountApi.getInstance().sendRetrieveCode(email, new ResendCallback(this));
    }

    private void submitCode() {
        // Empty text or the literal "null" counts as missing; otherwise the length must be exactly
        // 6, so "12345" shows the code_is_six_number toast.
        if (TextUtils.isEmpty(codeInput.getText()) || "null".equals(codeInput.getText())) {
            Toast.makeText(getContext(), getString(R.string.input_code), Toast.LENGTH_SHORT).show();
        } else if (codeInput.getText().length() != 6) {
            Toast.makeText(getContext(), getString(R.string.code_is_six_number), Toast.LENGTH_SHORT).show();
        } else {
            // Nothing is sent unless the CaptchaView reports valid input; its text travels with
            // the code.
            if (captchaView.isValid()) {
                resetPassword(captchaView.getCaptcha(), codeInput.getText());
            }
        }
    }

    private void resetPassword(String captcha, String code) {
        DialogHelper.showLoadingDialog(R.string.retrieve_password_loading, this);
        // The request carries the account, the captcha and the code, and its result goes to
        // ResetPasswordCallback, which holds this activity.
        AccountApi.getInstance().resetPassword(email, captcha, code, new ResetPasswordCallback(this));
    }

    /**
     * 每秒刷新倒计时，结束后恢复“重新发送”按钮
     */
    static class CountDownHandler extends Handler {

        /**
         * A weak reference keeps queued messages from holding the activity reachable.
         */
        private final WeakReference<RetrievePasswordStep2Activity> activityRef;

        public CountDownHandler(RetrievePasswordStep2Activity activity) {
            activityRef = new WeakReference<RetrievePasswordStep2Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    // Decrement comes before the test, so 1 becomes 0 and takes the resend branch;
                    // 2 becomes 1, shows 1 and schedules another tick.
                    activityRef.get().countDown--;
                    if (activityRef.get().countDown > 0) {
                        activityRef.get().countDownView.setText(String.format(activityRef.get().getString(R.string.count_down), activityRef.get().countDown));
                        sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN_INTERVAL);
                    } else {
                        activityRef.get().countDownView.setText(R.string.resend);
                        activityRef.get().countDownView.setEnabled(true);
                        activityRef.get().countDownView.setOnClickListener(activityRef.get().getOnClickListener());
                        // No further tick is queued here, and clearing removes any leftover,
                        // ending the loop until startCountDown sends a new message.
                        removeCallbacksAndMessages(null);
                    }
                    break;
            }
        }
    }
}
