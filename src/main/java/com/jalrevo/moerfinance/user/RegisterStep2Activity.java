/*
 * Second registration step. It collects the verify code, a password from CaptchaView and a
 * nickname from NicknameView, and runs sign-up through AccountApi. A 60-second countdown starts in
 * initViews and ticks once a second through CountDownHandler. At zero, countDownView becomes a
 * resend button whose tap restarts the countdown and requests a new code for the mobile number
 * from the intent. Next checks the code and both sub-views, then checks the nickname through
 * NicknameCheckCallback. submitRegistration and checkVerifyCode start the register and login
 * requests and are not called inside this class.
 */
package com.jalrevo.moerfinance.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.config.StatisticsEvents;
import com.jalrevo.moerfinance.core.account.AccountApi;
import com.jalrevo.moerfinance.core.util.DialogHelper;
import com.jalrevo.moerfinance.core.util.StatisticsUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.InputFieldView;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.user.register.CaptchaView;
import com.jalrevo.moerfinance.user.register.NicknameView;

import java.lang.ref.WeakReference;

/**
 * 注册第二步 验证码页面
 */

public class RegisterStep2Activity extends BaseActivity {

    private static final String TAG = "RegisterStep2Activity";

    /**
     * 开启验证码倒计时消息
     */
    private static final int MSG_COUNT_DOWN = 0;

    /**
     * The countdown runs 60 ticks, one every 1000 ms.
     */
    private static final int COUNT_DOWN_TOTAL_SECONDS = 60;
    private static final int COUNT_DOWN_INTERVAL_MS = 1000;

    private TitleBar topBar;

    private InputFieldView codeInput;

    private TextView countDownView;

    private CaptchaView passwordView;

    private FrameLayout passwordLayout;

    NicknameView nicknameView;

    private FrameLayout nicknameLayout;

    private String mobile;

    String checkCode;

    /**
     * Shared by startCountDown, which resets it, and the handler, which decrements it.
     */
    private int countDownSeconds = COUNT_DOWN_TOTAL_SECONDS;

    private final Handler handler = new CountDownHandler( this );

    @Override
    protected void onDestroy() {
        // Drops any pending tick, so no message reaches the views after the activity is destroyed.
        handler.removeCallbacksAndMessages( null );
        super.onDestroy();
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.next:
                validateInput();
                StatisticsUtil.onEvent( getContext(), StatisticsEvents.REGISTER_STEP2_NEXT );
                break;
            case R.id.count_down:
                startCountDown();
                // This case is reachable only after the handler has attached the click listener
                // when the countdown reached zero.
                requestVerifyCode();
                break;
            case R.id.left:
                // Back returns to the phone step and closes this one.
                startActivity( new Intent( this, RegisterStep1Activity.class ) );
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step2;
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
        codeInput = new InputFieldView(this);
        codeInput.bindView(findViewById(R.id.verify_code));
        codeInput.init();

        codeInput.setLabel(getString(R.string.code));
        codeInput.setHint(getString(R.string.input_six_code));
        codeInput.setInputType( 2 );
        codeInput.setMaxLength( 6 );

        countDownView = (TextView) findViewById(R.id.count_down);

        // Needs countDownView assigned first, since startCountDown writes to it straight away.
        startCountDown();

        // 初始化输入密码部分
        passwordLayout = (FrameLayout) findViewById( R.id.register_password_layout );
        passwordView = new CaptchaView( getContext() );
        // Each sub-view is created with no parent, initialised, then its content view is added to
        // its frame.
        passwordView.createView( null );
        passwordView.init();
        passwordLayout.addView( passwordView.getContentView() );

        // 初始化设置昵称部分
        nicknameLayout = (FrameLayout) findViewById( R.id.register_nickname_layout );
        nicknameView = new NicknameView( getContext() );
        nicknameView.createView( (ViewGroup) null );
        nicknameView.init();
        nicknameLayout.addView( nicknameView.getContentView() );

        findViewById(R.id.next).setOnClickListener(getClickListener());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // mobile is used for both resend and register, and check_code is passed to register.
        mobile = getIntent().getStringExtra( "mobile" );
        checkCode = getIntent().getStringExtra( "check_code" );
    }

    @Override
    protected void onTopBarItemClick(int id) {

    }

    /**
     * Holds the activity only through a WeakReference, so pending messages do not keep a finished
     * activity alive.
     */
    static class CountDownHandler extends Handler {

        private final WeakReference< RegisterStep2Activity > activityRef;

        public CountDownHandler( final RegisterStep2Activity activity ) {
            activityRef = new WeakReference< RegisterStep2Activity >( activity );
        }

        @Override
        public void handleMessage( Message msg ) {
            switch ( msg.what ) {
                case MSG_COUNT_DOWN:
                    // Example: startCountDown shows 60 and posts an immediate tick, which shows
                    // 59. Each later tick subtracts one after 1000 ms, and the tick that reaches 0
                    // shows resend instead.
                    activityRef.get().countDownSeconds--;
                    if ( activityRef.get().countDownSeconds > 0 ) {
                        activityRef.get().countDownView.setText(String.format(activityRef.get().getString( R.string.count_down ), activityRef.get().countDownSeconds ) );
                        // Posts the next tick, so the count keeps going only while it stays above
                        // zero.
                        sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN_INTERVAL_MS);
                    } else {
                        activityRef.get().countDownView.setText( R.string.resend );
                        activityRef.get().countDownView.setEnabled(true);
                        activityRef.get().countDownView.setOnClickListener( activityRef.get().getClickListener() );
                        // At zero the view is enabled and made clickable, and any queued ticks are
                        // cleared.
                        removeCallbacksAndMessages( null );
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void startCountDown() {
        // A restart always resets to the full 60 seconds. The disabled view ignores taps until the
        // count ends.
        countDownSeconds = COUNT_DOWN_TOTAL_SECONDS;
        countDownView.setText(String.format(getString( R.string.count_down ), countDownSeconds ) );
        countDownView.setEnabled(false);
        handler.sendEmptyMessage(MSG_COUNT_DOWN);
    }

    private void requestVerifyCode() {
        AccountApi.getInstance().requestVerifyCode( mobile, new ResendVerifyCodeCallback( this ) );
    }

    private void validateInput() {
        // Checks run in order: empty code, then a length other than 6, then password, then
        // nickname. Because of &&, nickname validation is skipped when the password fails.
        if ( TextUtils.isEmpty( codeInput.getText() ) ) {
            Toast.makeText( getContext(), getString( R.string.input_code ), Toast.LENGTH_SHORT ).show();
        } else if ( codeInput.getText().length() != 6 ) {
            Toast.makeText( getContext(), getString( R.string.code_is_six_number ), Toast.LENGTH_SHORT ).show();
        } else if ( passwordView.validate() && nicknameView.validate() ) {
            registerNickname();
        }
    }

    private void registerNickname(){
        // The loading text stays up while NicknameCheckCallback waits for the nickname check.
        DialogHelper.showLoadingText( getString( R.string.registering_nickname ), getContext() );
        AccountApi.getInstance().checkNickname( nicknameView.getValue(), new NicknameCheckCallback( this ) );
    }

    final void submitRegistration() {
        DialogHelper.showLoading( R.string.registering, getContext() );
        // 回去手机device id
        String deviceId = Settings.Secure.getString( getContentResolver(), Settings.Secure.ANDROID_ID );
        // Arguments go in this order: mobile, nickname, password, typed code, check code from the
        // intent, device id.
        AccountApi.getInstance().register( mobile, nicknameView.getValue() ,passwordView.getValue(), codeInput.getText(), checkCode,deviceId, new RegisterCallback( this ) );
    }

    final void checkVerifyCode() {
        // Logs in with the same mobile number and the password from CaptchaView.
        AccountApi.getInstance().login( mobile, passwordView.getValue(), new LoginCallback( this ) );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The show event is logged after the base onCreate returns.
        StatisticsUtil.onEvent( getContext(), StatisticsEvents.REGISTER_STEP2_SHOW );
    }

}
