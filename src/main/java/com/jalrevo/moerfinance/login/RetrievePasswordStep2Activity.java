/*
 * Handles the second step of password recovery: the user enters the 6-digit code sent to the
 * account from step 1 and a new password, and the activity submits both. A 60-second countdown
 * starts when the views are built, with one tick per second from a static Handler. When it runs
 * out, the countdown label becomes a resend button that asks for the code again and restarts the
 * countdown. The account comes from the email extra read in initData, and both network calls use
 * it.
 */
package com.jalrevo.moerfinance.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.core.account.AccountApi;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.LoadingDialogUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BasePluginActivity;
import com.jalrevo.moerfinance.framework.view.InputFieldView;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.lang.ref.WeakReference;

public class RetrievePasswordStep2Activity extends BasePluginActivity {

    private static final String TAG = "RetrievePasswordAct2";

    /**
     * Only a message id for the countdown Handler. It does not give a time.
     */
    private static final int MSG_COUNT_DOWN = 3000;
    private static final int COUNT_DOWN_SECONDS = 60;
    private static final int TICK_MILLIS = 1000;

    private InputFieldView codeInput;
    private TextView countDownView;
    private PasswordInputView passwordInput;
    private String email;

    /**
     * The Handler holds the activity through a WeakReference, so messages still queued do not keep
     * a destroyed activity strongly reachable.
     */
    private final Handler handler = new CountDownHandler(this);
    private int remainingSeconds = COUNT_DOWN_SECONDS;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.left) {
            finish();
        } else if (id == R.id.finish) {
            confirmAndSubmit();
        } else if (id == R.id.count_down) {
            sendVerifyCode();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        final TopBarView topBar = new TopBarView(this);
        topBar.setRootView(findViewById(R.id.top_bar));
        topBar.setClickListener(getClickListener());
        topBar.init();
        topBar.setContent(R.string.back, R.drawable.back, R.string.retrieve_password, 0, 0);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.finish).setOnClickListener(getClickListener());
        codeInput = new InputFieldView(this);
        codeInput.setRootView(findViewById(R.id.verify_code));
        codeInput.init();
        codeInput.setLabel(getString(R.string.code));
        codeInput.setHint(getString(R.string.input_six_code));
        codeInput.setInputType(2);
        codeInput.setMaxLength(6);

        countDownView = (TextView) findViewById(R.id.count_down);
        // The countdown starts as soon as the screen opens, because step 1 already sent a code.
        startCountDown();

        // PasswordInputView is given no container, and its view is added to
        // retrieve_password_layout here by hand.
        final FrameLayout line = (FrameLayout) findViewById(R.id.retrieve_password_layout);
        passwordInput = new PasswordInputView(getContext());
        passwordInput.setContainer(null);
        passwordInput.init();
        passwordInput.setHint(getString(R.string.password_hint));
        line.addView(passwordInput.getView());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        email = getIntent().getStringExtra("email");
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    private void startCountDown() {
        remainingSeconds = COUNT_DOWN_SECONDS;
        countDownView.setText(String.format(getString(R.string.count_down), remainingSeconds));
        countDownView.setEnabled(false);
        // The first message is sent without delay and its handler decrements at once. The label
        // therefore reads 60 only briefly and then 59, then drops one each second. It reaches 0
        // and shows resend on the 60th message, about 59 seconds after the start.
        handler.sendEmptyMessage(MSG_COUNT_DOWN);
    }

    @Override
    protected void onDestroy() {
        // Dropping all pending messages stops the countdown from touching the views after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    static class CountDownHandler extends Handler {

        private final WeakReference<RetrievePasswordStep2Activity> activityRef;

        public CountDownHandler(RetrievePasswordStep2Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    // remainingSeconds is decremented before it is tested, so reaching 0 ends the
                    // countdown without ever showing 0.
                    activityRef.get().remainingSeconds--;
                    if (activityRef.get().remainingSeconds > 0) {
                        activityRef.get().countDownView.setText(String.format(activityRef.get().getString(R.string.count_down),
                                 activityRef.get().remainingSeconds));
                        sendEmptyMessageDelayed(MSG_COUNT_DOWN, TICK_MILLIS);
                    } else {
                        activityRef.get().countDownView.setText(R.string.resend);
                        activityRef.get().countDownView.setEnabled(true);
                        // The click listener is attached only when the countdown ends, so the
                        // count_down branch of onClick can run only after the first countdown. A
                        // later startCountDown disables the view again.
                        activityRef.get().countDownView.setOnClickListener(activityRef.get().getClickListener());
                        // No new tick is posted in this branch, and clearing the queue ensures
                        // nothing stays pending.
                        removeCallbacksAndMessages(null);
                    }
                    break;
            }
        }
    }

    private void sendVerifyCode() {
        LoadingDialogUtils.showLoading(this, R.string.retrieve_password_loading);
        AccountApi.getInstance().sendResetCode(email, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                LoadingDialogUtils.dismissLoading(getContext());
                Logger.info(TAG, response.value.toString());
                try {
                    AccountApi.getInstance().parseResetCodeResult(response.value.toString());
                    // The countdown restarts only when the server confirms a new code was sent. A
                    // failed resend leaves the resend button enabled.
                    startCountDown();
                } catch (MoerException me) {
                    Toast.makeText(getContext(), "获取验证码失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "onFailure: " + msg, error);
                LoadingDialogUtils.dismissLoading(getContext());
                Toast.makeText(getContext(), "获取验证码失败,请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void confirmAndSubmit() {

        // The checks run in order: empty or the literal text null, then exact length 6, then the
        // password view's own check. A 5-digit code like 12345 stops at the length toast. No
        // request is sent unless every check passes.
        if (TextUtils.isEmpty(codeInput.getText()) || "null".equals(codeInput.getText())) {
            Toast.makeText(getContext(), getString(R.string.input_code), Toast.LENGTH_SHORT).show();
            return;
        }
        if (codeInput.getText().length() != 6) {
            Toast.makeText(getContext(), getString(R.string.code_is_six_number), Toast.LENGTH_SHORT).show();
            return;
        }
        // When isValid is false no toast is shown here. Any message is left to the password view.
        if (passwordInput.isValid()) {
            resetPassword(passwordInput.getPassword(), codeInput.getText());
        }
    }

    private void resetPassword(String password, String code) {
        LoadingDialogUtils.showLoading(this, R.string.retrieve_password_loading);
        AccountApi.getInstance().resetPassword(email, password, code, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                LoadingDialogUtils.dismissLoading(getContext());
                Logger.info(TAG, response.value.toString());
                try {
                    // parseResetPasswordResult reports rejection by throwing MoerException. The
                    // screen finishes only on success and otherwise stays open with the error
                    // message so the user can retry.
                    AccountApi.getInstance().parseResetPasswordResult(response.value.toString());
                    Toast.makeText(getContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (MoerException me) {
                    Toast.makeText(getContext(), "修改密码失败," + me.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "onFailure: " + msg, error);
                LoadingDialogUtils.dismissLoading(getContext());
                Toast.makeText(getContext(), "修改密码失败,请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
