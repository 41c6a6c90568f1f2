/*
 * Shows the password step of registration in a floating window for a mobile number and SMS code
 * passed in the intent. A PasswordRegisterPresenter built in initViews runs the form inside
 * register_password_layout. Back and the close button behave the same way. If the intent flagged
 * the user as already registered they only finish this screen; otherwise they record a tracking
 * event and cancel registration through LoginNavigator.
 */
package com.jalrevo.moerfinance.login;

import android.view.View;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.config.EventIds;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.framework.BaseFragmentStub;
import com.jalrevo.moerfinance.framework.BasePluginActivity;

/**
 * 注册时的填写密码activity
 */

public class RegisterPasswordFloatingActivity extends BasePluginActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_password_floating;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initTopBar() {

    }

    @Override
    protected boolean parseIntent() {
        // The return value reports whether both the mobile and sms_code extras are non-empty.
        // has_register defaults to false when it is absent.
        mobile = getIntent().getStringExtra("mobile");
        smsCode = getIntent().getStringExtra("sms_code");
        hasRegistered = getIntent().getBooleanExtra("has_register" , false);
        return !StringUtils.isEmpty(mobile) && !StringUtils.isEmpty(smsCode);
    }

    @Override
    protected void initViews() {
        {
            // The presenter is kept only in this block. After init it lives on through the views
            // and listeners it set up.
            PasswordRegisterPresenter presenter = new PasswordRegisterPresenter(getContext());
            // mobile and smsCode are filled by parseIntent, so they are null here if that has not
            // run first.
            presenter.setMobileAndCode(mobile ,smsCode);
            presenter.setRootView(findViewById(R.id.register_password_layout));
            presenter.setHasRegistered(hasRegistered);
            presenter.init();
        }
        findViewById(R.id.close).setOnClickListener(getOnClickListener());
    }

    private String mobile;
    private String smsCode;
    private boolean hasRegistered;

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRefresh(int moduleId) {

    }

    @Override
    protected void initFragment() {
        setFragmentStub(new BaseFragmentStub());
    }

    private final String TAG = "RegisterPasswordFloatingActivity";
    @Override
    public void onBackPressed() {
        if(hasRegistered){
            finish();
        } else {
            closePasswordRegistration();
        }
    }

    private void closePasswordRegistration() {
//            关闭注册密码页面
        EventTracker.track(getContext(), EventIds.CLOSE_REGISTER_PASSWORD);
        // Cancelling goes through the navigator with this context, unlike the nickname step, which
        // only closes registration.
        LoginNavigator.getInstance().cancelRegistration(getContext());
        finish();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.close){
            if(hasRegistered){
                finish();
            } else {
                closePasswordRegistration();
            }
        }
    }

}
