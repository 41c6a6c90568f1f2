/*
 * Hosts the phone-registration password step. It reads "mobile" and "sms_code" from the launching
 * intent and reports false from shouldContinueLaunch when either one is missing or empty. It
 * builds a RegisterPasswordPresenter of type "normal" over the layout and sets no callback, so the
 * model follows its settings-page branch. The "has_register" extra shows the title, swaps the tips
 * text, and makes close simply finish instead of returning to the login overlay.
 */
package com.jalrevo.moerfinance.login.registerpassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BasePluginActivity;
import com.jalrevo.moerfinance.login.floating.LoginFloatingActivity;

public class RegisterPasswordFloatingActivity extends BasePluginActivity {

    private final String tag = "RegisterPasswordFloatingActivity";
    
    private String mobile;
    private String smsCode;

    /**
     * False when the intent carries no "has_register" extra.
     */
    private boolean hasRegister;

    private View titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register_password_floating;
    }

    @Override
    protected boolean shouldContinueLaunch() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        smsCode = intent.getStringExtra("sms_code");
        hasRegister = intent.getBooleanExtra("has_register", false);
        return !TextViewUtils.isEmptyOrNull(mobile) && !TextViewUtils.isEmptyOrNull(smsCode);
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initViews() {
        RegisterPasswordPresenter basePasswordPresenter = new RegisterPasswordPresenter(getContext());
        // "normal" selects the REGISTER_* statistics codes in the presenter. Because setCallback
        // is never called, the model's callback stays null.
        basePasswordPresenter.setType("normal");
        basePasswordPresenter.setPhoneAndCode(mobile, smsCode);
        basePasswordPresenter.bindView(findViewById(R.id.register_password_layout));
        basePasswordPresenter.setUpView();
        titleView = findViewById(R.id.title);
        findViewById(R.id.close).setOnClickListener(getClickListener());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        if (titleView != null) {
            // The title is visible only when hasRegister is true; otherwise it is removed from
            // layout with GONE.
            titleView.setVisibility(hasRegister ? View.VISIBLE : View.GONE);
        }
        if (hasRegister) {
            TextView tips = (TextView) findViewById(R.id.tips);
            tips.setText(getContext().getResources().getString(R.string.user_phone_login));
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    public void onBackPressed() {
        // Back always returns to the login overlay, whatever hasRegister is, unlike the close
        // button.
        navigateToLogin();
    }

    private void navigateToLogin() {
        Intent intent = new Intent(getContext(), LoginFloatingActivity.class);
        getContext().startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            // With hasRegister set, close only finishes this page; otherwise it goes back to the
            // login overlay.
            if (hasRegister) {
                finish();
            } else {
                navigateToLogin();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //统计
        StatisticsUtils.onEvent(getContext(), StatCodes.REGISTER_PASSWORD_PAGE_SHOW);
    }
}
