/*
 * Runs the phone-binding flow for the current account against LoginRepository. The "bind_phone"
 * extra picks the UI: BindPhoneInputView for "bind_phone_activity" or BindPhoneFloatingView for
 * "bind_phone_floating", and the buttons wired to the shared click listener land in onClick here.
 * The steps run in order: checkMobileBound, then sendSmsCode, which stores bindPhone, then
 * verifySmsCode, which stores the accepted code as bindToken. Next, getWarmPrompt fills an account
 * dialog, and bindMobile runs last, in some cases after a password dialog. Results go back to the
 * view through PhoneBindPresenter callbacks. A successful bind marks the phone bound in
 * LoginManager, posts a ReloadEvent and finishes.
 */
package com.jalrevo.moerfinance.user.phone;

import android.graphics.Typeface;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.api.IUserApi;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.PasswordValidator;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.event.Events.ReloadEvent;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.login.api.LoginManager;
import com.jalrevo.moerfinance.login.api.LoginRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此页面为补充绑定手机
 */
public class UserBindPhoneActivity extends BaseActivity {

    private final String TAG = "UserBindPhoneActivity";
    /**
     * 校验手机号时需在单独位置提示的错误码
     */
    private final int BIND_ERROR_CODE = 1020003;

    private LoginRepository bindRepository;

    /**
     * Number the SMS code was last sent to. It is set in sendVerifyCode before the request and
     * read by verifyCode, requestBindPhone and the masked warning. While it is empty, no code has
     * been requested.
     */
    private String bindPhone;
    /**
     * Value of the "bind_phone" extra. onBackPressed also uses it to decide whether back moves the
     * task to the background.
     */
    private String bindMode;
    private PhoneBindPresenter bindView;
    /**
     * When it equals "bind_phone_from_register", the confirm button binds at once with an empty
     * password and skips the password and success dialogs.
     */
    private String bindFrom;
    /**
     * The SMS code that verifySmsCode accepted. bindMobile sends it as the bind token, and
     * determine_bind will not proceed while it is empty.
     */
    private String bindToken;

    /**
     * Built on the first showAccountInfo and reused. The five TextViews below belong to its
     * content and stay null until then.
     */
    private TransparentDialog accountDialog;
    private TransparentDialog bindSuccessDialog;
    private TextView nickNameView;
    private TextView balanceView;
    private TextView articleView;
    private TextView fansView;
    private TextView bindTipsView;

    /**
     * Built by showPasswordDialog on first use; passwordInput and passwordTips are views inside
     * it.
     */
    private TransparentDialog passwordDialog;
    private EditText passwordInput;
    private TextView passwordTips;

    @Override
    protected boolean shouldContinueLaunch() {
        // Returns false when the extra matches neither mode, leaving bindView null. The floating
        // view also receives a title resource id, which is 0 when the extra is absent.
        bindMode = getIntent().getStringExtra("bind_phone");
        bindFrom = getIntent().getStringExtra("bind_phone_from");
        if ("bind_phone_activity".equals(bindMode)) {
            bindView = new BindPhoneInputView(getContext());
        } else if ("bind_phone_floating".equals(bindMode)) {
            bindView = new BindPhoneFloatingView(getContext(), getIntent().getIntExtra("bind_phone_floating_title_id", 0));
        }
        return bindView != null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The listener is set before setUpView because BindPhoneInputView.onInitView wires its
        // buttons through getClickListener().
        bindView.setClickListener(getClickListener());
        bindView.attachTo(null);
        bindView.setUpView();
        ((FrameLayout) findViewById(R.id.user_bind_phone_content)).addView(bindView.getRootView2());
        bindRepository = new LoginRepository();
    }

    @Override
    protected void initListeners() {
        setAutoResumeEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_cancel: {
                // Cancel closes the page without calling onLeave, unlike the right-button and
                // change-account cases below.
                bindView.hideKeyboard();
                finish();
                break;
            }
            case R.id.right: {
                bindView.hideKeyboard();
                bindView.onLeave();
                finish();
                break;
            }
            case R.id.change_account: {
                bindView.hideKeyboard();
                bindView.onLeave();
                // Logs the current account out through IUserApi and then closes the page.
                ApiManager.getInstance().getApi(IUserApi.class).logout(getContext());
                finish();
                break;
            }
            case R.id.phone_determine: {
                // An unchecked number goes through checkPhone, which sends a code on success. An
                // already checked number is confirmed by the view itself.
                if (bindView.isPhoneCheckRequired()) {
                    checkPhone(bindView.getPhone());
                } else {
                    bindView.onPhoneDetermined();
                }
                break;
            }
            case R.id.send_verify_code: {
                // An unchecked number is checked first, and checkPhoneAndSendCode then sends the
                // code, so one tap covers both steps.
                if (!bindView.isPhoneCheckRequired()) {
                    sendVerifyCode(bindView.getPhone());
                } else {
                    checkPhone(bindView.getPhone());
                }
                break;
            }
            case R.id.resend_verify_code: {
                sendVerifyCode(bindView.getPhone());
                break;
            }
            case R.id.bind_phone:
            case R.id.verify_code_determine: {
                // Only sendVerifyCode sets bindPhone, so the user is asked to request a code
                // before verifying.
                if (TextViewUtils.isEmptyOrNull(bindPhone)) {
                    bindView.showTip(getString(R.string.verify_phone_first), 3001);
                } else {
                    String code = bindView.getVerifyCode();
                    if (TextViewUtils.isEmptyOrNull(code)) {
                        bindView.showTip(getString(R.string.input_code), 3002);
                    } else {
                        bindView.hideKeyboard();
                        verifyCode(code);
                    }
                }
                break;
            }
            case R.id.verify_code_cancel: {
                bindView.cancelVerifyCode();
                break;
            }
            case R.id.determine_bind: {
                // Needs both a number and a verified token. In the registration flow the bind runs
                // straight away with no password. Otherwise the account dialog closes. Accounts
                // where isV430HavePassword holds get the success dialog, whose button binds with
                // an empty password; the rest must set a password in the password dialog first.
                if (TextViewUtils.isEmptyOrNull(bindPhone) || TextViewUtils.isEmptyOrNull(bindToken)) {
                    Toast.makeText(getContext(), R.string.user_bind_phone_error, Toast.LENGTH_SHORT).show();
                } else {
                    if ("bind_phone_from_register".equals(bindFrom)) {
                        requestBindPhone("");
                    } else {
                        accountDialog.dismiss();
                        if (PreferencesManager.getInstance().getGlobalPreferences().isV430HavePassword()) {
                            showBindSuccessDialog();
                        } else {
                            showPasswordDialog();
                        }
                    }
                }
                break;
            }
            case R.id.phone_determine_success: {
                // Button of the success dialog; binds without a password.
                requestBindPhone("");
                break;
            }
            default: {
                break;
            }
        }
    }

    private void checkPhone(final String phone) {
        checkPhoneAndSendCode(phone);
    }

    private void checkPhoneAndSendCode(final String phone) {
        bindRepository.checkMobileBound(phone)
                .subscribe(new CallbackObserver<Boolean>(null) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        ProgressDialogUtil.showProgress(getContext(), R.string.register_tip_verify_phone);
                    }

                    @Override
                    public void onValue(Boolean value) {
                        // Any value that checkMobileBound delivers counts as a pass. The code is
                        // sent and the view's check flag is cleared, so the next send-code tap
                        // skips the check.
                        sendVerifyCode(phone);
                        bindView.setPhoneCheckRequired(false);
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        // Only MoerErrorInfo is reported. Code 1020003 is passed to the view as
                        // tip type 3003 alone, without the global error display. Other codes go to
                        // the phone tip (3001) and to MoerExceptionHandler.
                        if (e instanceof MoerErrorInfo) {
                            MoerErrorInfo moerErrorInfo = (MoerErrorInfo) e;
                            if (BIND_ERROR_CODE == moerErrorInfo.getCode()) {
                                bindView.showTip(e.getMessage(), 3003);
                            } else {
                                bindView.showTip(e.getMessage(), 3001);
                                MoerExceptionHandler.getInstance().showErrorInfo(getContext(), moerErrorInfo);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ProgressDialogUtil.dismissProgress(getContext());
                    }
                });
    }

    private void sendVerifyCode(final String phone) {
        // The phone tip is cleared and bindPhone is stored before the request, so bindPhone holds
        // the number even if the send then fails.
        bindView.keepPhoneTip(false);
        this.bindPhone = phone;
        // The same "3" is passed to verifySmsCode.
        bindRepository.sendSmsCode(phone, "3")
                .subscribe(new CallbackObserver<Boolean>(null) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onValue(Boolean value) {
                        // A false value is ignored: the countdown does not start and no tip is
                        // shown.
                        if (value) {
                            bindView.onCodeSent("");
                        }
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        if (e instanceof MoerErrorInfo) {
                            MoerErrorInfo moerErrorInfo = (MoerErrorInfo) e;
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext(), moerErrorInfo);
                            // The failure text also goes under the phone field, and
                            // MoerExceptionHandler shows it as well.
                            bindView.onSendCodeFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgress(getContext());
                    }
                });
    }

    private void verifyCode(final String code) {
        // Verifies against bindPhone, not the field's current text, so editing the field after
        // sending does not change which number is verified.
        bindRepository.verifySmsCode(bindPhone, code, "3")
                .subscribe(new CallbackObserver<Boolean>(null) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        ProgressDialogUtil.showProgress(getContext(), R.string.register_tip_verify_phone);
                    }

                    @Override
                    public void onValue(Boolean value) {
                        if (value) {
                            // The accepted code itself becomes the bind token, and account info is
                            // then fetched for the confirmation dialog.
                            setBindToken(code);
                            loadBindUserInfo();
                        }
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        if (e instanceof MoerErrorInfo) {
                            MoerErrorInfo moerErrorInfo = (MoerErrorInfo) e;
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext(), moerErrorInfo);
                            bindView.onVerifyFailed(e.getMessage());
                        } else {
                            Toast.makeText(getContext(), R.string.exception_network, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgress(getContext());
                    }
                });
    }

    private void requestBindPhone(String password) {
        // trace stays false if reading the migrator throws RemoteException. It is sent as the
        // string "true" or "false".
        boolean trace = false;
        try {
            trace = PreferencesManager.getInstance().getMigrator().isMigrated();
        } catch (RemoteException e) {
        }
        bindRepository.bindMobile(bindPhone, bindToken, String.valueOf(trace), password)
                .subscribe(new CallbackObserver<Boolean>(null) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        ProgressDialogUtil.showProgress(getContext(), R.string.register_tip_verify_phone);
                    }

                    @Override
                    public void onValue(Boolean value) {
                        // On success, LoginManager records the phone as bound along with its
                        // number, the view is told, and a ReloadEvent is posted on the default
                        // EventBus before the page closes.
                        if (value) {
                            Toast.makeText(getContext(), R.string.user_bind_success, Toast.LENGTH_SHORT).show();
                            LoginManager.getInstance().setPhoneBound(true);
                            LoginManager.getInstance().setBoundPhone(bindPhone);
                            bindView.onBindSuccess("");
                            EventBus.getDefault().post(new ReloadEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        if (e instanceof MoerErrorInfo) {
                            MoerErrorInfo moerErrorInfo = (MoerErrorInfo) e;
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext(), moerErrorInfo);
                            // A failed bind sends a new code to the same number before the view is
                            // told. BindPhoneInputView.onBindFailed then restarts the countdown
                            // and clears the code tip.
                            sendVerifyCode(bindPhone);
                            bindView.onBindFailed(e.getMessage());
                        } else {
                            Toast.makeText(getContext(), R.string.exception_network, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgress(getContext());
                    }
                });
    }

    /**
     * Missing keys fall back to "" for user_name and to "0" for the counts. For example,
     * {"user_name":"x","fans":"12"} gives balanceAccount "0", buyArticles "0" and fans "12".
     * Malformed JSON is logged and yields null, which loadBindUserInfo treats as a failed
     * verification.
     */
    public Map<String, String> parseUserInfo(String jo) {
        try {
            Map<String, String> info = new HashMap<>(4);
            JSONObject jsonObject = new JSONObject(jo);
            info.put("user_name", jsonObject.optString("user_name"));
            info.put("balanceAccount", jsonObject.optString("balanceAccount", "0"));
            info.put("buyArticles", jsonObject.optString("buyArticles", "0"));
            info.put("fans", jsonObject.optString("fans", "0"));
            return info;
        } catch (JSONException e) {
            Logger.error("UserParser", "parserBindPhoneUserInfo: 解析手机绑定用户信息错误", e, jo);
            return null;
        }
    }

    private void loadBindUserInfo() {
        bindRepository.getWarmPrompt()
                .subscribe(new CallbackObserver<String>(null) {
                    @Override
                    public void onValue(String value) {
                        // A null map means the reply could not be parsed and is reported as a
                        // verify failure. Otherwise the raw JSON goes to the view and the parsed
                        // map fills the dialog.
                        Map<String, String> userInfo = parseUserInfo(value);
                        if (null == userInfo) {
                            bindView.onVerifyFailed(getString(R.string.user_bind_verify_code_tips));
                        } else {
                            bindView.onBindInfoLoaded(value);
                            showAccountInfo(userInfo);
                        }
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        // Both branches report a verify failure to the view. MoerErrorInfo also
                        // goes through the global handler, and anything else adds a network toast.
                        if (e instanceof MoerErrorInfo) {
                            MoerErrorInfo moerErrorInfo = (MoerErrorInfo) e;
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext(), moerErrorInfo);
                            bindView.onVerifyFailed(e.getMessage());
                        } else {
                            bindView.onVerifyFailed(e.getMessage());
                            Toast.makeText(getContext(), R.string.exception_network, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissProgress(getContext());
                    }
                });
    }

    private void showAccountInfo(Map<String, String> userInfo) {
        // The dialog and its views are built once, and later calls only refresh the texts and show
        // it again. With setCancelable(false), the back key cannot close it.
        if (null == accountDialog) {
            accountDialog = new TransparentDialog(getContext());
            accountDialog.setCancelable(false);
            accountDialog.setBackgroundRes(R.drawable.round_corner_shape);
            View content = LayoutInflater.from(getContext()).inflate(R.layout.user_bind_phone_account, null);
            nickNameView = (TextView) content.findViewById(R.id.nick_name);
            balanceView = (TextView) content.findViewById(R.id.account_balance);
            articleView = (TextView) content.findViewById(R.id.purchased_article);
            fansView = (TextView) content.findViewById(R.id.fans_count);
            bindTipsView = (TextView) content.findViewById(R.id.bind_phone_tips);
            content.findViewById(R.id.determine_bind).setOnClickListener(getClickListener());
            content.findViewById(R.id.change_account).setOnClickListener(getClickListener());
            accountDialog.addContentView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        String realName = userInfo.get("user_name");
        // An empty user_name falls back to the current account's nickname.
        if (TextViewUtils.isEmptyOrNull(realName)) {
            realName = AccountManager.getInstance().getCurrentUser().getNickName();
        }
        nickNameView.setText(realName);

        setAccountText(balanceView, userInfo.get("balanceAccount"), getString(R.string.moer_coin));
        setAccountText(articleView, userInfo.get("buyArticles"), getString(R.string.common_article_unit));
        setAccountText(fansView, userInfo.get("fans"), getString(R.string.common_fans_unit));

        // 手机号中间四位替换为 ****
        String protectedPhone = bindPhone.substring(3, 7);
        // The four characters that substring(3, 7) took are replaced with ****, so 13812345678
        // becomes 138****5678. bindPhone needs at least 7 characters, or substring throws.
        protectedPhone = bindPhone.replace(protectedPhone, "****");
        String tips = String.format(getString(R.string.user_bind_phone_warn), protectedPhone);
        // 高亮提示语中的手机号部分
        int phoneStartIndex = 8;
        // The highlight starts at index 8 of the formatted warning and ends at 8 + 1 + length. For
        // the 11-character 138****5678 that is 8 to 20. These offsets follow the wording of
        // user_bind_phone_warn.
        int phoneEndIndex = phoneStartIndex + 1 + protectedPhone.length();
        highlightSpan(bindTipsView, phoneStartIndex, phoneEndIndex, tips);

        accountDialog.show();
    }

    private void setAccountText(TextView textView, String value, String unit) {
        // An empty value or "0" shows a highlighted "0" with no unit. Any other value gets the
        // unit appended and only the number highlighted, so "25" gives a span over characters 0 to
        // 2.
        if (TextViewUtils.isEmptyOrNull(value) || "0".equals(value)) {
            highlightSpan(textView, 0, 1, "0");
        } else {
            String content = value + unit;
            highlightSpan(textView, 0, value.length(), content);
        }
    }

    /**
     * Applies color1 and bold to the range from start to end. The bold span is
     * EXCLUSIVE_INCLUSIVE, so it would also cover text inserted at its end.
     */
    private void highlightSpan(TextView text, int start, int end, String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setText(spannableString);
    }

    @Override
    protected void onErrorCode(int status) {

    }

    public String getBindToken() {
        return bindToken;
    }

    public void setBindToken(String bindToken) {
        this.bindToken = bindToken;
    }

    @Override
    public void onBackPressed() {
        if ("bind_phone_activity".equals(bindMode)) {
            moveTaskToBack(false);
        }
    }

    private void showBindSuccessDialog() {
        // Built once, with the activity as its button's listener, so the button reaches the
        // phone_determine_success case.
        if (null == bindSuccessDialog) {
            bindSuccessDialog = new TransparentDialog(this);
            bindSuccessDialog.setBackgroundRes(R.drawable.round_corner_shape);
            View content = LayoutInflater.from(this).inflate(R.layout.login_register_password_success, null);
            content.findViewById(R.id.phone_determine_success).setOnClickListener(this);
            bindSuccessDialog.addContentView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        bindSuccessDialog.show();
    }

    private void showPasswordDialog() {
        // Built once. Its phone_determine button has its own listener and never reaches the
        // phone_determine case of onClick. A password that PasswordValidator accepts, with
        // passwordTips as its message view, is sent along with the bind request.
        if (null == passwordDialog) {
            passwordDialog = new TransparentDialog(this);
            passwordDialog.setBackgroundRes(R.drawable.round_corner_shape);
            View content = LayoutInflater.from(this).inflate(R.layout.login_activity_register_password_floating, null);
            content.findViewById(R.id.phone_determine).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String password = passwordInput.getText().toString();
                    if (PasswordValidator.validatePasswordWithView(passwordTips, password)) {
                        requestBindPhone(password);
                    }
                }
            });
            passwordInput = (EditText) content.findViewById(R.id.password);
            passwordTips = (TextView) content.findViewById(R.id.password_tips);
            passwordDialog.addContentView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            content.findViewById(R.id.title).setVisibility(View.VISIBLE);
            TextView messageTips = (TextView) content.findViewById(R.id.tips);
            messageTips.setText(getContext().getResources().getString(R.string.user_phone_login));
        }
        passwordDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_bind_phone;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
    }
}
