/*
 * Signs the user in with an account and password or through third-party authorization, then hands
 * the next step to LoginNavigator. doLogin validates the password login and sends it through
 * AccountManager; handleLoginResult then either finishes the login or starts phone binding.
 * Third-party login begins in startThirdPartyLogin, and ThirdPartyAuthListener copies the returned
 * profile into the ThirdPartyUserInfo singleton. It then calls loginWithThirdParty, which picks
 * the next step the same way. A delayed MessageHandler message closes the loading dialog if
 * authorization stalls, and onActivityResult forwards results so authorization can finish.
 */
package com.jalrevo.moerfinance.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.config.AppGlobals;
import com.jalrevo.moerfinance.config.EventIds;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.dialog.DialogUtils;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.social.SocialLoginManager;
import com.jalrevo.moerfinance.core.sp.AppPreferences;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.LoadingDialogUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.framework.view.InputFieldView;
import com.jalrevo.moerfinance.interfaces.network.HttpException;
import com.jalrevo.moerfinance.interfaces.network.HttpCallback;
import com.jalrevo.moerfinance.interfaces.network.HttpResponse;
import com.jalrevo.moerfinance.login.ChooseServerActivity;
import com.jalrevo.moerfinance.login.RetrievePasswordStep1Activity;
import com.jalrevo.moerfinance.login.LoginNavigator;
import com.jalrevo.moerfinance.share.ThirdPartyUserInfo;
import com.jalrevo.moerfinance.share.SocialManager;
import com.jalrevo.moerfinance.user.register.RegisterStep1Activity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    /**
     * Delay of 25 seconds before a stalled third-party authorization has its loading dialog
     * dismissed.
     */
    private static final int TIMEOUT_MS = 25000;
    /**
     * The what code of that timeout message, not a duration; MessageHandler matches on it.
     */
    private static final int TIMEOUT_MESSAGE = 3000;

    private InputFieldView accountField;
    private InputFieldView passwordField;
    private TextView errorTipView;
    /**
     * Created while the activity is constructed on the main thread, so the delayed timeout message
     * is handled there; it holds the activity only weakly.
     */
    private final Handler handler = new MessageHandler(this);

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left:
                // Both this top-bar back button and onBackPressed tell LoginNavigator the login is
                // cancelled before closing.
                LoginNavigator.getInstance().cancelLogin();
                finish();
                break;
            case R.id.right:
                startActivity(new Intent(this, RegisterStep1Activity.class));
                EventTracker.onEvent(getContext(), EventIds.LOGIN_REGISTER);
                // Registration replaces this screen rather than stacking on top of it.
                finish();
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, RetrievePasswordStep1Activity.class));
                EventTracker.onEvent(getContext(), EventIds.LOGIN_FORGET_PASSWORD);
                break;
            case R.id.login:
                hideKeyboard();
                doLogin();
                EventTracker.onEvent(getContext(), EventIds.LOGIN_CLICK);
                break;
            case R.id.quick_login_wechat:
                startThirdPartyLogin(SHARE_MEDIA.WEIXIN);
                EventTracker.onEvent(getContext(), EventIds.LOGIN_WECHAT);
                break;
            case R.id.quick_login_qq:
                startThirdPartyLogin(SHARE_MEDIA.QQ);
                EventTracker.onEvent(getContext(), EventIds.LOGIN_QQ);
                break;
            case R.id.quick_login_weibo:
                startThirdPartyLogin(SHARE_MEDIA.SINA);
                EventTracker.onEvent(getContext(), EventIds.LOGIN_WEIBO);
                break;
            case R.id.choose_server:
                startActivity(new Intent(this, ChooseServerActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        LoginNavigator.getInstance().cancelLogin();
        finish();
    }

    private void doLogin() {
        // Both fields need at least 6 characters, e.g. a 5-character account shows the account
        // toast and no request is sent; the account is checked first, so only one toast appears
        // per tap.
        if (TextUtils.isEmpty(accountField.getText()) || accountField.getText().length() < 6) {
            Toast.makeText(this, R.string.login_name_empty, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(passwordField.getText()) || passwordField.getText().length() < 6) {
            Toast.makeText(this, R.string.login_password_empty, Toast.LENGTH_SHORT).show();
        } else {
            LoadingDialogUtils.show(this, "登录中...");
            // On success the dialog is closed before the result is parsed; on failure the error is
            // only logged and the dialog dismissed, leaving the typed fields as they are.
            AccountManager.getInstance().login(accountField.getText(), passwordField.getText(), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResponse<T> response) {
                    LoadingDialogUtils.dismiss(getContext());
                    handleLoginResult(response);
                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    Logger.error(TAG, "onFailure: " + msg, exception);
                    LoadingDialogUtils.dismiss(getContext());
                }
            });
        }
    }

    /**
     * Parses the login response into AccountManager, then finishes the login if a phone is already
     * bound, or restarts LoginNavigator with the bind_phone extra so phone binding comes next;
     * this screen closes in both cases.
     */
    private<T> void handleLoginResult(HttpResponse response) {
        Logger.debug(TAG, response.result.toString());
        try {
            AccountManager.getInstance().parseLoginResult(response.result.toString());
            hideLoadingDialog();
            if (AccountManager.getInstance().isPhoneBound()) {
                LoginNavigator.getInstance().finishLogin();
                finish();
            } else {
                Intent intent = new Intent();
                intent.putExtra("bind_phone", "bind_phone_activity");
                LoginNavigator.getInstance().start(intent);
                finish();
            }
        } catch (MoerException e) {
            // An error raised by the app itself shows the common_null string in the error tip,
            // while other errors show their own message; the screen stays open for another
            // attempt.
            if (e.isExceptionCauseByApp(this)) {
                errorTipView.setText(R.string.common_null);
            } else {
                errorTipView.setText(e.getMessage());
            }
        }
    }

    private void hideKeyboard() {
        // Only the field that currently has focus is used to hide the soft keyboard; with neither
        // field focused nothing is done.
        EditText editText = null;
        if (accountField.getEditText().isFocused()) {
            editText = accountField.getEditText();
        } else if (passwordField.getEditText().isFocused()) {
            editText = passwordField.getEditText();
        }
        if (editText != null) {
            KeyboardUtils.hideSoftInput(this, editText);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initTopBar() {
        TopBarView topBarView = new TopBarView(this);
        topBarView.attachTo(findViewById(R.id.top_bar));
        topBarView.setOnClickListener(getOnClickListener());
        topBarView.initialize();
        topBarView.setTitleBar(R.string.back, R.drawable.back, R.string.login, R.string.register, 0);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.quick_login_qq).setOnClickListener(getOnClickListener());
        findViewById(R.id.quick_login_wechat).setOnClickListener(getOnClickListener());
        findViewById(R.id.quick_login_weibo).setOnClickListener(getOnClickListener());
        findViewById(R.id.forget_password).setOnClickListener(getOnClickListener());
        accountField = new InputFieldView(this);
        accountField.attachTo(findViewById(R.id.account));
        accountField.initialize();
        accountField.setLabel("帐号");
        accountField.setHint(R.string.login_account_hint);
        passwordField = new InputFieldView(this);
        passwordField.attachTo(findViewById(R.id.password));
        passwordField.initialize();
        passwordField.setLabel("密码");
        passwordField.setHint("请输入密码");
        // Password input uses the password variation and is capped at 16 characters, while doLogin
        // requires at least 6.
        passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setMaxLength(16);
        findViewById(R.id.login).setOnClickListener(getOnClickListener());
        errorTipView = (TextView) findViewById(R.id.login_error_tips);
        errorTipView.setText("");
        // The server chooser is shown and made clickable only in debug builds.
        if (AppGlobals.DEBUG) {
            findViewById(R.id.choose_server).setVisibility(View.VISIBLE);
            findViewById(R.id.choose_server).setOnClickListener(getOnClickListener());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void requestData() {
        // No data is fetched for this screen, so the loading view is turned off straight away.
        showLoadingView(false);
    }

    @Override
    protected void onUpdate(int code) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.onEvent(getContext(), EventIds.LOGIN_PAGE_OPEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the auth helper, so the authorization started in
        // startThirdPartyLogin can reach its listener.
        SocialManager.getInstance().getAuthHelper().onActivityResult(requestCode, resultCode, data);
    }

    private void startThirdPartyLogin(final SHARE_MEDIA platform) {
        LoadingDialogUtils.show(this, "登录授权中...");
        // dismiss the loading dialog if authorization does not finish in time
        handler.removeCallbacksAndMessages(null);
        // Clearing earlier messages first means a second tap restarts the 25-second timer, instead
        // of leaving an older timeout to close the new dialog early.
        handler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE, TIMEOUT_MS);
        // The listener holds this activity weakly and keeps the platform only for its log and
        // toast texts.
        ThirdPartyAuthListener listener = new ThirdPartyAuthListener(this);
        listener.setPlatform(platform);
        SocialManager.getInstance().getAuthHelper().authorize(this, null, platform, listener);
    }

    private void loginWithThirdParty() {
        LoadingDialogUtils.show(this, "授权成功,登录中...");
        SocialLoginManager.getInstance().login(ThirdPartyUserInfo.getInstance(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResponse<T> response) {
                Logger.debug(TAG, response.result.toString());
                LoadingDialogUtils.dismiss(getContext());
                try {
                    // The register status is read before the login result is applied; a first-time
                    // registration goes to phone binding with bind_phone_from set to
                    // bind_phone_from_register.
                    int status = AccountManager.getInstance().parseRegisterStatus(response.result.toString());
                    AccountManager.getInstance().parseLoginResult(response.result.toString());
                    try {
                        // A RemoteException from marking the user logged in is ignored, so the
                        // navigation below still runs.
                        AppPreferences.getInstance().getUserSettings().setLoggedIn(true);
                    } catch (RemoteException ignore) {}
                    if (status == 1) {// 首次注册
                        Intent intent = new Intent();
                        intent.putExtra("bind_phone", "bind_phone_activity");
                        intent.putExtra("bind_phone_from", "bind_phone_from_register");
                        LoginNavigator.getInstance().start(intent);
                        finish();
                    } else if (AccountManager.getInstance().isPhoneBound()) {
                        LoginNavigator.getInstance().finishLogin();
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("bind_phone", "bind_phone_activity");
                        LoginNavigator.getInstance().start(intent);
                        finish();
                    }
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                Logger.error(TAG, "onFailure: " + msg, exception);
                // A server failure shows a toast and closes the dialog but keeps this screen open.
                ToastUtils.show("登录失败");
                LoadingDialogUtils.dismiss(getContext());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops any pending timeout message so it does not run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Static and holding the activity weakly, so a slow authorization does not keep a destroyed
     * activity alive; callbacks that arrive after destruction return early.
     */
    private static class ThirdPartyAuthListener implements UMAuthListener {

        private WeakReference<LoginActivity> activityRef;
        private SHARE_MEDIA platform;

        public ThirdPartyAuthListener(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public SHARE_MEDIA getPlatform() {
            return platform;
        }

        public void setPlatform(SHARE_MEDIA platform) {
            this.platform = platform;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
            final LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only code 200 with a data map counts as success; any other code shows a login
            // failure toast and closes the dialog.
            if (i == 200 && data != null) {
                // In debug builds only the keys of the returned map are logged, one per line, not
                // their values.
                if (AppGlobals.DEBUG) {
                    Logger.debug(TAG, getPlatform() + "login 数据获取成功");
                    StringBuilder builder = new StringBuilder();
                    for (String key : data.keySet()) {
                        builder.append(key).append("\r\n");
                    }
                    Logger.info(TAG, getPlatform() + "\r\n" + builder.toString());
                }
                try {
                    ThirdPartyUserInfo scu = ThirdPartyUserInfo.getInstance();
                    // The switch reads the platform stored in ThirdPartyUserInfo, not this
                    // listener's field. It copies the nickname and avatar, plus the union id for
                    // WEIXIN, into that singleton for loginWithThirdParty to send.
                    switch (scu.getPlatform()) {
                        case SINA://新浪
                            // A missing key makes toString throw; the catch below turns that into
                            // a failure toast and a dismissed dialog instead of a login.
                            scu.put("oauth_nickname", data.get("screen_name").toString());
                            scu.put("oauth_face", data.get("profile_image_url").toString());
                            break;
                        case WEIXIN://微信
                            scu.put("oauth_nickname", data.get("nickname").toString());
                            scu.put("oauth_face", data.get("headimgurl").toString());
                            scu.put("oauth_unuid", data.get("unionid").toString());
                            break;
                        case QQ://QQ
                            scu.put("oauth_nickname", data.get("screen_name").toString());
                            scu.put("oauth_face", data.get("profile_image_url").toString());
                            break;
                    }
                    Logger.info(TAG, getPlatform() + "第三方登录信息：" + scu.toString());
                    activity.loginWithThirdParty();
                } catch (Exception e) {
                    Toast.makeText(activity, getPlatform() + "登录失败", Toast.LENGTH_SHORT).show();
                    LoadingDialogUtils.dismiss(activity);
                }
            } else {
                Logger.info(TAG, getPlatform() + "发生错误 ：" + i);
                Toast.makeText(activityRef.get(), getPlatform() + "登录失败", Toast.LENGTH_SHORT).show();
                LoadingDialogUtils.dismiss(activityRef.get());
            }
        }

        /**
         * Errors and cancellations are ignored here, so the loading dialog from
         * startThirdPartyLogin is left for the pending timeout message to close.
         */
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    }

    private static class MessageHandler extends Handler {

        /**
         * Weak so a delayed timeout message does not keep the activity alive; once the context is
         * collected, dismiss receives null.
         */
        private final WeakReference<Context> contextRef;

        public MessageHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Closes the loading dialog when the authorization timeout fires; other codes go
                // to the default Handler handling.
                case TIMEOUT_MESSAGE:
                    LoadingDialogUtils.dismiss(contextRef.get());
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Closes the dialog through DialogUtils; handleLoginResult calls it after a successful parse.
     */
    private void hideLoadingDialog() {
        DialogUtils.dismiss(getContext());
    }
}
