/*
 * Handles the first step of password recovery by checking the account typed in and asking the
 * server to send a reset code. Errors are shown inline in tipsView, which is cleared again as soon
 * as the input changes. When the server accepts the request, the account is passed as the email
 * extra to RetrievePasswordStep2Activity and this screen finishes.
 */
package com.jalrevo.moerfinance.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.core.account.AccountApi;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.AccountValidator;
import com.jalrevo.moerfinance.core.utils.LoadingDialogUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BasePluginActivity;
import com.jalrevo.moerfinance.framework.view.InputFieldView;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

public class RetrievePasswordStep1Activity extends BasePluginActivity {

    private static final String TAG = "RetrievePasswordAct1";

    private InputFieldView accountInput;
    private TextView tipsView;

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.left) {
            finish();
        } else if (id == R.id.next) {
            submitAccount();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_account;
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
        findViewById(R.id.next).setOnClickListener(getClickListener());
        accountInput = new InputFieldView(this);
        accountInput.setRootView(findViewById(R.id.phone));
        accountInput.init();
        accountInput.setLabel(getString(R.string.retrieve_account));
        accountInput.setHint(getString(R.string.retrieve_account_hint));
        // Any edit clears an existing error tip, so a message always refers to the last submitted
        // input.
        accountInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // tipsView is assigned later in this same method, before the user can type, so it
                // is set by the time this runs.
                if (!TextUtils.isEmpty(tipsView.getText())) {
                    tipsView.setText(R.string.common_null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tipsView = (TextView) findViewById(R.id.tips);
        tipsView.setText(R.string.common_null);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    private void submitAccount() {
        final String account = accountInput.getText();
        if (TextUtils.isEmpty(account) || "null".equals(account)) {
            tipsView.setText("请输入帐号！");
            return;

        }
        if (account.length() < 6) {
            tipsView.setText("帐号不规范！");
        } else if (account.contains("@")) {
            if (AccountValidator.isEmailValid(account)) {
                requestPasswordReset(account);
            } else {
                tipsView.setText("邮箱不存在！");
            }
        } else {
            if (AccountValidator.isAccountValid(account)) {
                requestPasswordReset(account);
            } else {
                tipsView.setText("帐号不存在");
            }
        }

    }

    /**
     * The email parameter receives either an email address or an account name, whichever passed
     * submitAccount.
     */
    private void requestPasswordReset(final String email) {
        LoadingDialogUtils.showLoading(this, R.string.retrieve_password_loading);
        AccountApi.getInstance().sendResetCode(email, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                // The loading dialog is dismissed on both success and failure, before anything
                // else is done with the response.
                LoadingDialogUtils.dismissLoading(getContext());
                Logger.info(TAG, response.value.toString());
                try {
                    // parseResetCodeResult signals a rejected request by throwing MoerException,
                    // so the screen switch below runs only when parsing succeeds.
                    AccountApi.getInstance().parseResetCodeResult(response.value.toString());
                    Intent intent = new Intent(getContext(), RetrievePasswordStep2Activity.class);
                    intent.putExtra("email", email);
                    startActivity(intent);
                    finish();
                } catch (MoerException me) {
                    // Errors caused by the app clear the tip instead of showing their message.
                    // Server-side errors show the exception text.
                    if (me.isExceptionCauseByApp(getContext())) {
                        tipsView.setText(R.string.common_null);
                    } else {
                        tipsView.setText(me.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "onFailure: " + msg, error);
                LoadingDialogUtils.dismissLoading(getContext());
                Toast.makeText(getContext(), "帐号验证失败,请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
