/*
 * First registration step. It takes a mobile number and checks it with
 * ValidateUtil.isMobileNumber. A valid number shows a loading dialog and asks AccountApi to send a
 * verify code, with PhoneCheckCallback taking the reply. An invalid number only writes an error
 * into tipsView. The back item and the login link both open LoginActivity and finish this screen.
 */
package com.jalrevo.moerfinance.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.config.StatisticsEvents;
import com.jalrevo.moerfinance.core.account.AccountApi;
import com.jalrevo.moerfinance.core.util.DialogHelper;
import com.jalrevo.moerfinance.core.util.StatisticsUtil;
import com.jalrevo.moerfinance.core.util.ValidateUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.InputFieldView;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 注册第一步 手机号页面
 */
public class RegisterStep1Activity extends BaseActivity {

    private static final String TAG = "RegisterStep1Activity";

    private TitleBar topBar;

    InputFieldView phoneInput;

    TextView tipsView;


    @Override
    public void onClick( View v ) {
        // login_now falls through to the back item's case, so both leave for LoginActivity.
        switch ( v.getId() ) {
            case R.id.login_now:
            case R.id.left:
                startActivity( new Intent(this, LoginActivity.class) );
                finish();
                break;

            case R.id.register:
                if ( ValidateUtil.isMobileNumber( phoneInput.getText() ) ) {
                    DialogHelper.showLoading( R.string.register_tip_verify_phone, RegisterStep1Activity.this );
                    // The register event is logged only after the code request has been sent, not
                    // for a rejected number.
                    AccountApi.getInstance().requestVerifyCode( phoneInput.getText(), new PhoneCheckCallback( this ) );
                    StatisticsUtil.onEvent( getContext(), StatisticsEvents.REGISTER_STEP1_REGISTER );
                } else {
                    tipsView.setText( R.string.register_tip_phonenumber_wrong );
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step1;
    }

    @Override
    protected View createCustomView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        topBar = new TitleBar(this);
        topBar.bindView(findViewById(R.id.top_bar));
        topBar.setListener(getClickListener());
        topBar.init();
        topBar.setItemResources(R.string.back, R.drawable.back, R.string.register, 0, 0);
    }

    @Override
    protected void initViews() {
        phoneInput = new InputFieldView(this);
        phoneInput.bindView(findViewById(R.id.phone));
        phoneInput.init();

        phoneInput.setLabel(getString(R.string.feedback_user_phone));
        phoneInput.setHint(getString(R.string.input_telphone_number));
        phoneInput.setInputType( 3 );
        // Input is capped at 11 characters, and the number is checked only when register is
        // tapped.
        phoneInput.setMaxLength( 11 );


        tipsView = (TextView) findViewById(R.id.tips);
        // tipsView starts from common_null and changes only when a number fails validation. It is
        // not reset by a later valid submit.
        tipsView.setText( R.string.common_null  );

        findViewById(R.id.login_now).setOnClickListener(getClickListener());
        findViewById(R.id.register).setOnClickListener(getClickListener());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onTopBarItemClick(int id) {

    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The show event is logged after the base onCreate returns.
        StatisticsUtil.onEvent( getContext(), StatisticsEvents.REGISTER_STEP1_SHOW );
    }
}
