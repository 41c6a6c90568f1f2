/*
 * Password screen that also acts as PasswordView for PasswordModelImpl. On confirm it checks the
 * typed password with PasswordValidator and, if it passes, asks the model to register with the
 * stored phone and code. After registration succeeds, the model calls loginWithPassword, which
 * reads the field again and starts login. type only chooses which statistics events are recorded.
 * setPhoneAndCode must be called before confirm, and callbacks pass straight through to the model.
 */
package com.jalrevo.moerfinance.login.registerpassword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.PasswordValidator;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.login.registersetting.RegisterNicknameFloatingActivity;

//手机号码注册页面（分普通注册和赠金注册界面）
public class RegisterPasswordPresenter extends BaseViewGroup<RegisterPasswordContract.PasswordModel> implements View.OnClickListener, RegisterPasswordContract.PasswordView {

    private final String tag = "RegisterBasePassword";

    /**
     * Only "gift" and "normal" record statistics; any other value, including null, records
     * nothing.
     */
    private String type;

    private EditText passwordEdit;
    private TextView passwordTipsView;
    /**
     * phone and code stay null until setPhoneAndCode runs, and register sends them as they are.
     */
    private String phone;
    private String code;

    public RegisterPasswordPresenter(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        // Creates the model that the confirm handler and the callback accessors call into.
        presenter = new PasswordModelImpl();
    }

    public void setPhoneAndCode(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onInitView() {
        View view = getRootView2();
        passwordEdit = (EditText) view.findViewById(R.id.password);
        passwordTipsView = (TextView) view.findViewById(R.id.password_tips);
        view.findViewById(R.id.phone_determine).setOnClickListener(this);
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focusChanged) {
                // The event is recorded only when the field gains focus, not when it loses it.
                if (focusChanged){
                    if ("gift".equals(type)) {
                        StatisticsUtils.onEvent(getContext2(), StatCodes.GIFT_PASSWORD_FOCUS);
                    } else if ("normal".equals(type)){
                        //设置页的密码输入框获焦
                        StatisticsUtils.onEvent(getContext2(), StatCodes.REGISTER_PASSWORD_FOCUS);
                    }
                }
            }
        });
    }

    @Override
    public void finishActivity() {
        ((Activity)getContext2()).finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.phone_determine) {//手机注册
            //如果是普通的注册流程
            if ("normal".equals(type)) {
                //设置页的确定按钮
                StatisticsUtils.onEvent(getContext2(), StatCodes.REGISTER_PASSWORD_CONFIRM);
            }else if ("gift".equals(type)){
                //赠金弹窗设置密码
                StatisticsUtils.onEvent(getContext2(), StatCodes.GIFT_PASSWORD_CONFIRM);
            }
            String password = passwordEdit.getText().toString();
            // register is called only if validation passes; otherwise no request is sent.
            if (PasswordValidator.validatePasswordWithView(passwordTipsView, password)) {
                presenter.register(phone, password, code);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext2(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismissProgress(getContext2());
    }

    @Override
    public void showLoading() {
        ProgressDialogUtil.showProgress(getContext2(), R.string.registering);
    }

    @Override
    public void loginWithPassword() {
        // Reads the field again, so login uses whatever text it holds at this moment.
        String password = passwordEdit.getText().toString();
        presenter.login(phone, password);
    }

    @Override
    public void navigateToNickname() {
        Intent intent = new Intent(getContext2(), RegisterNicknameFloatingActivity.class);
        getContext2().startActivity(intent);
    }

    public PasswordCallback getCallback() {
        // Delegates to the model, so initialize must have run before this is called.
        return presenter.getCallback();
    }

    public void setCallback(PasswordCallback callback) {
        presenter.setCallback(callback);
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        // Once attached, the view moves focus to the password field and opens the soft keyboard.
        requestPasswordFocus();
    }

    public void setType(String type) {
        this.type = type;
    }

    private void requestPasswordFocus() {
        // passwordEdit is set only in onInitView, so it may still be null here.
        if (passwordEdit != null) {
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.requestFocus();
            KeyboardUtils.showSoftInput(getContext2(), passwordEdit);
        }
    }

    /**
     * Supplied by the gift-overlay host. The model calls hideLoading after registration and
     * finishFlow after login succeeds.
     */
    public interface PasswordCallback {
        void finishFlow();

        void hideLoading();
    }
}
