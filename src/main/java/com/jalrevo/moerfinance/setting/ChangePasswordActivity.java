/*
 * Lets the user change their password. Three InputFieldViews hold the old password, the new one
 * and its confirmation, and a TextWatcher on the new field recolours a three-step strength
 * indicator after each edit. Pressing the top bar's right button runs getNewPassword to validate
 * and match the new entries, then isInputValid to require a non-empty old and new value. Only then
 * is a loading dialog shown and changePassword sent through SocialLoginManager. The callback
 * dismisses the dialog; on a parsed success it clears all three fields and returns the indicator
 * to its grey default. initPasswordFields has to run before the watcher is attached, because it
 * creates newPasswordView.
 */
package com.jalrevo.moerfinance.setting;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.SocialLoginManager;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.LoadingDialogUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.PasswordValidator;
import com.jalrevo.moerfinance.core.utils.ToastUtils;
import com.jalrevo.moerfinance.core.utils.ThemeColors;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.InputFieldView;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

public class ChangePasswordActivity extends BaseActivity {

    /**
     * Not referenced in this class; the minimum length is left to PasswordValidator.validatePasswordWithToast.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    /**
     * Caps the length each of the three fields accepts, through setMaxLength in
     * initPasswordFields.
     */
    private static final int MAX_PASSWORD_LENGTH = 16;

    private final String TAG = "ChangePasswordActivity";

    /**
     * Built in initStatusBar. Its left and right button ids are routed back into onClick.
     */
    private TopBarView topBar;

    /**
     * Created and bound to layout views in initPasswordFields. All three stay null until initViews
     * has called it.
     */
    private InputFieldView oldPasswordView;
    private InputFieldView newPasswordView;
    private InputFieldView confirmPasswordView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Top bar back button: closes the screen without sending anything.
            case R.id.left:
                finish();
                break;
            // Top bar save button: validates first and submits only if the inputs pass.
            case R.id.right:
                String oldPassword = oldPasswordView.getText().toString();
                // Null when either new entry fails PasswordValidator.validatePasswordWithToast or the two
                // entries differ; isInputValid then blocks the request.
                String newPassword = getNewPassword();
                if (isInputValid(oldPassword, newPassword)) {
                    // Both branches of the changePassword callback dismiss this dialog, so it is
                    // shown only on the path that actually sends the request.
                    LoadingDialogUtils.show(getContext(), R.string.common_operationed);
                    changePassword(oldPassword, newPassword);
                }
                break;
            default:
        }
    }

    /**
     * Checks only for emptiness. TextUtils.isEmpty treats null as empty, so a null from
     * getNewPassword fails here the same way a blank field does. The old password gets no length
     * or format check.
     */
    private boolean isInputValid(String oldPassword, String newPassword) {
        return !TextUtils.isEmpty(oldPassword)
                && !TextUtils.isEmpty(newPassword);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        // Binds the wrapper to the window's top_bar view. It gets the back text and icon, the
        // change_password title and the save text; the right-side id is the one onClick treats as
        // save.
        topBar = new TopBarView(this);
        topBar.setRootView(getWindow().findViewById(R.id.top_bar));
        topBar.setClickListener(getClickListener());
        topBar.init();
        topBar.setContent(getString(R.string.back),
                R.drawable.back, getString(R.string.change_password), getString(R.string.common_save), 0);
    }

    @Override
    protected void initViews() {
        initPasswordFields();

        // Runs after every change to the first new-password field, so the indicator tracks its
        // current text rather than the confirmation field.
        newPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Starts from the grey, normal-colour state so that a weaker result does not keep
                // bars lit from an earlier, stronger one.
                resetStrengthIndicator();
                // Highlight the strength indicator according to the new password's strength level
                int passwordLen = PasswordValidator.countCharCategories(s.toString());
                ((TextView) ChangePasswordActivity.this.findViewById(R.id.tips_label)).
                        setTextColor(ThemeColors.NORMAL);
                // passwordLen is the value returned by countCharCategories. Values 0 and 1
                // highlight only the label and the low bar (0 also hides tips_image), 2 lights the
                // low and mid bars, and 3 or more lights all three. For example, a result of 2
                // paints low_color and mid_color red and highlights mid_text.
                switch (passwordLen) {
                    case 0:
                        ((TextView) ChangePasswordActivity.this.findViewById(R.id.tips_label)).
                                setTextColor(ThemeColors.HIGHLIGHT);
                        ((TextView) ChangePasswordActivity.this.findViewById(R.id.low_text)).
                                setTextColor(ThemeColors.HIGHLIGHT);
                        ChangePasswordActivity.this.findViewById(R.id.tips_image).setVisibility(View.INVISIBLE);
                        ChangePasswordActivity.this.findViewById(R.id.low_color).setBackgroundColor(ChangePasswordActivity.this.getResources().getColor(R.color.RED));
                        break;
                    case 1:
                        ((TextView) ChangePasswordActivity.this.findViewById(R.id.tips_label)).setTextColor(ThemeColors.HIGHLIGHT);
                        ((TextView) ChangePasswordActivity.this.findViewById(R.id.low_text)).
                                setTextColor(ThemeColors.HIGHLIGHT);
                        ChangePasswordActivity.this.findViewById(R.id.low_color).setBackgroundColor(ChangePasswordActivity.this.getResources().getColor(R.color.RED));
                        break;
                    case 2:
                        ChangePasswordActivity.this.findViewById(R.id.low_color).setBackgroundColor(ChangePasswordActivity.this.getResources().getColor(R.color.RED));
                        ((TextView) ChangePasswordActivity.this.findViewById(R.id.mid_text)).
                                setTextColor(ThemeColors.HIGHLIGHT);
                        ChangePasswordActivity.this.findViewById(R.id.mid_color).setBackgroundColor(ChangePasswordActivity.this.getResources().getColor(R.color.RED));
                        ChangePasswordActivity.this.findViewById(R.id.low_color).setBackgroundColor(ChangePasswordActivity.this.getResources().getColor(R.color.RED));
                        break;
                    default:
                        ((TextView) ChangePasswordActivity.this.findViewById(R.id.high_text)).
                                setTextColor(ThemeColors.HIGHLIGHT);
                        ChangePasswordActivity.this.findViewById(R.id.mid_color).setBackgroundColor(ChangePasswordActivity.this.getResources().getColor(R.color.RED));
                        ChangePasswordActivity.this.findViewById(R.id.low_color).setBackgroundColor(ChangePasswordActivity.this.getResources().getColor(R.color.RED));
                        ChangePasswordActivity.this.findViewById(R.id.high_color).setBackgroundColor(ChangePasswordActivity.this.getResources().getColor(R.color.RED));
                        break;
                }
            }
        });
    }

    /**
     * Wraps the three layout edit views and styles them alike: default style, gap_12 padding,
     * password input type and the MAX_PASSWORD_LENGTH cap. Only the hints differ; the new-password
     * hint comes from a string resource.
     */
    private void initPasswordFields() {
        oldPasswordView = new InputFieldView(this);
        oldPasswordView.setRootView(findViewById(R.id.old_password_edit));
        newPasswordView = new InputFieldView(this);
        newPasswordView.setRootView(findViewById(R.id.first_new_password_edit));
        confirmPasswordView = new InputFieldView(this);
        confirmPasswordView.setRootView(findViewById(R.id.second_new_password_edit));
        oldPasswordView.init();
        oldPasswordView.applyDefaultStyle();
        oldPasswordView.setPaddingSize(getResources()
                .getDimensionPixelSize(R.dimen.gap_12));
        oldPasswordView.setHint("\u8bf7\u8f93\u5165\u65e7\u5bc6\u7801");
        oldPasswordView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldPasswordView.setMaxLength(MAX_PASSWORD_LENGTH);

        newPasswordView.init();
        newPasswordView.applyDefaultStyle();
        newPasswordView.setPaddingSize(getResources()
                .getDimensionPixelSize(R.dimen.gap_12));
        newPasswordView.setHint(R.string.password_hint);
        newPasswordView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordView.setMaxLength(MAX_PASSWORD_LENGTH);

        confirmPasswordView.init();
        confirmPasswordView.applyDefaultStyle();
        confirmPasswordView.setPaddingSize(getResources()
                .getDimensionPixelSize(R.dimen.gap_12));
        confirmPasswordView.setHint("\u518d\u6b21\u8f93\u5165\u65b0\u5bc6\u7801");
        confirmPasswordView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordView.setMaxLength(MAX_PASSWORD_LENGTH);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int resultCode) {

    }

    /**
     * Shows the mismatch toast only when both entries pass validatePasswordWithToast yet differ; any other
     * failure returns null here without a toast from this method.
     */
    public String getNewPassword() {
        String newPassword = newPasswordView.getText();
        String confirmedPassword = confirmPasswordView.getText();
        // The confirmation entry is validated only after the first entry passes, so a failing
        // first entry stops before the second validation call.
        if (PasswordValidator.validatePasswordWithToast(getContext(), newPassword)) {
            if (PasswordValidator.validatePasswordWithToast(getContext(), confirmedPassword)) {
                // Plain String equality, so any single differing or case-changed character counts
                // as a mismatch: the toast shows and null is returned.
                if (newPassword.equals(confirmedPassword)) {
                    return newPassword;
                } else {
                    Toast.makeText(getContext(), R.string.password_disagree, Toast.LENGTH_SHORT).show();
                }
            }
        }
        return null;
    }

    /**
     * Sends the change request. Both callback outcomes dismiss the loading dialog that onClick
     * showed before calling this.
     */
    public void changePassword(String currentPassword, String newPassword) {
        SocialLoginManager.getInstance().changePassword(currentPassword, newPassword, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> object) {
                Logger.info(TAG, object.value.toString());
                LoadingDialogUtils.dismiss(getContext());
                try {
                    // An HTTP success can still be rejected here. If parseChangePassword throws
                    // MoerException, the error goes to ExceptionHandler and the fields keep their
                    // contents so the user can retry.
                    SocialLoginManager.getInstance().parseChangePassword(object.value.toString());
                    ToastUtils.show(R.string.change_password_success);
                    clearPasswordFields();
                    // Resets the indicator explicitly so it is back to grey once the fields have
                    // been emptied.
                    resetStrengthIndicator();
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure is only logged, and the entered passwords stay in place.
                Logger.error(TAG, "onFailure: " + msg, error);
                LoadingDialogUtils.dismiss(getContext());
            }
        });
    }

    private void clearPasswordFields() {
        oldPasswordView.clearText();
        newPasswordView.clearText();
        confirmPasswordView.clearText();
    }

    /**
     * Returns the four labels to ThemeColors.NORMAL and the three bars to DEEPGRAY. It runs before
     * each strength recolouring and after a successful change.
     */
    private void resetStrengthIndicator() {
        ((TextView) ChangePasswordActivity.this.findViewById(R.id.tips_label)).
                setTextColor(ThemeColors.NORMAL);
        ((TextView) ChangePasswordActivity.this.findViewById(R.id.low_text)).
                setTextColor(ThemeColors.NORMAL);
        ((TextView) ChangePasswordActivity.this.findViewById(R.id.mid_text)).
                setTextColor(ThemeColors.NORMAL);
        ((TextView) ChangePasswordActivity.this.findViewById(R.id.high_text)).
                setTextColor(ThemeColors.NORMAL);

        findViewById(R.id.low_color).setBackgroundColor(getResources().getColor(R.color.DEEPGRAY));
        findViewById(R.id.mid_color).setBackgroundColor(getResources().getColor(R.color.DEEPGRAY));
        findViewById(R.id.high_color).setBackgroundColor(getResources().getColor(R.color.DEEPGRAY));
    }
}
