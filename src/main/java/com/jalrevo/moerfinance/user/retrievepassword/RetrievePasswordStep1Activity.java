/*
 * Collects the account whose password is to be recovered, checks its form locally, and asks the
 * server for a retrieval code only when it passes. The next button goes through onClick to
 * submitAccount, which writes any rejection reason into the tips view. An account that passes goes
 * to requestCode, which shows a loading dialog and hands the request and a SendCodeCallback to
 * AccountApi. The tips view and account input must be set up in initViews before submitAccount can
 * run.
 */
package com.jalrevo.moerfinance.user.retrievepassword;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.network.AccountApi;
import com.jalrevo.moerfinance.core.utils.AccountValidator;
import com.jalrevo.moerfinance.core.utils.DialogHelper;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.InputFieldView;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 描述 “忘记密码”页面
 */
public class RetrievePasswordStep1Activity extends BaseActivity {

    private static final String TAG = "RetrievePasswordActivity1";

    private InputFieldView accountInput;
    TextView tipsView;

    @Override
    public void onClick(View v) {
        // left is the title bar's back item, wired in initTopBar; next is wired in initViews; any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.next:
                submitAccount();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_account;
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
        findViewById(R.id.next).setOnClickListener(getOnClickListener());
        accountInput = new InputFieldView(this);
        accountInput.attachView(findViewById(R.id.phone));
        accountInput.setUp();
        accountInput.setLabel(getString(R.string.retrieve_account));
        accountInput.setHint(getString(R.string.retrieve_account_hint));
        // The watcher gets the activity, so each edit of the account text can act on this screen.
        accountInput.getEditText().addTextChangedListener(new AccountTextWatcher(this));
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
    protected void onReset(int resetId) {

    }

    private void submitAccount() {
        String account = accountInput.getText();
        // The literal text "null" is rejected the same way as empty input, with the same prompt.
        if (TextUtils.isEmpty(account) || "null".equals(account)) {
            tipsView.setText("请输入帐号！");
        } else {
            if (account.length() < 6) {
                tipsView.setText("帐号不规范！");
            } else if (account.contains("@")) {
                if (AccountValidator.isEmail(account)) {
                    requestCode(account);
                } else {
                    tipsView.setText("邮箱不存在！");
                }
            } else {
                if (AccountValidator.isPhoneNumber(account)) {
                    requestCode(account);
                } else {
                    tipsView.setText("帐号不存在");
                }
            }
        }
    }

    private void requestCode(String account) {
        // The dialog is shown before the request goes out; the callback receives this activity and
        // the submitted account so the result can be applied to this screen.
        DialogHelper.showLoadingDialog(R.string.retrieve_password_loading, this);
        AccountApi.getInstance().sendRetrieveCode(account, new SendCodeCallback(this, account));
    }
}
