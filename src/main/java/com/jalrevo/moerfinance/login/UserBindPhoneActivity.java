/*
 * Runs the flow that links a phone number to the signed-in account. initPresenter picks the page
 * or floating bind view from the bind_phone extra, and onClick turns that view's button presses
 * into AccountService requests, each constructed with a callback that is given this activity. The
 * steps share state: phoneNumber is set only in resendVerifyCode and verifyCode only through
 * setVerifyCode, so submitting a code waits on the first and confirming the bind waits on both.
 * showAccountInfo then shows a dialog whose confirm and change-account buttons come back to
 * onClick.
 */
package com.jalrevo.moerfinance.login;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.constants.StatisticsEvent;
import com.jalrevo.moerfinance.core.account.AccountService;
import com.jalrevo.moerfinance.core.session.AccountSessionManager;
import com.jalrevo.moerfinance.core.utils.PhoneNumberValidator;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;

import java.util.Map;

public class UserBindPhoneActivity extends BaseActivity {

    private final String logTag = "UserBindPhoneActivity";
    private com.jalrevo.moerfinance.framework.view.CustomDialog accountDialog;
    private TextView nickNameView,accountBalanceView,purchasedArticleView,fansCountView,bindPhoneTipsView;

    private String verifyCode,bindPhoneSource;
    /**
     * Set only by resendVerifyCode; the code-submit, bind and masking steps read this field rather
     * than the number currently typed in the view.
     */
    String phoneNumber;
    String bindPhoneFrom;
    /**
     * Null only when initPresenter returns false; the methods below use it without a null check.
     */
    BindPhoneView bindPresenter;

    private final int eventId = 1020003;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_bind_phone;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected boolean initPresenter() {
        bindPhoneSource = getIntent().getStringExtra("bind_phone");
        bindPhoneFrom = getIntent().getStringExtra("bind_phone_from");
        // Only these two exact sources are accepted; a missing extra or any other value leaves the
        // presenter null and makes this return false.
        if ("bind_phone_activity".equals(bindPhoneSource)) {
            bindPresenter = new BindPhonePageView(getContext());
        } else if ("bind_phone_floating".equals(bindPhoneSource)) {
            bindPresenter = new BindPhoneFloatingView(getContext());
        } else {
            bindPresenter = null;
        }
        return bindPresenter != null;
    }

    @Override
    protected void initContent() {
        bindPresenter.setClickListener(getOnClickListener());
        bindPresenter.createView(null);
        bindPresenter.initialize();
        FrameLayout container = findViewById(R.id.user_bind_phone_content);
        container.addView(bindPresenter.getView());
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onFirstShow() {
        showNavigationButton(false);
    }

    @Override
    protected void onStateChanged(int newState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike phone_cancel, this path also cancels the bind in the view and records the
            // skip with BindPhoneManager before closing.
            case R.id.right:
                bindPresenter.hideSoftInput();
                bindPresenter.cancelBind();
                BindPhoneManager.getInstance().markSkipped();
                finish();
                break;
            case R.id.phone_cancel:
                bindPresenter.hideSoftInput();
                finish();
                break;
            case R.id.send_verify_code:
                // When the view asks for a check, the number is validated and checked through
                // checkPhoneNumber first; otherwise a code is sent straight away through the
                // resend path.
                if (bindPresenter.needsPhoneCheck()) {
                    sendVerifyCodeIfValid(bindPresenter.getPhoneNumber());
                } else {
                    resendVerifyCode(bindPresenter.getPhoneNumber());
                }
                break;
            case R.id.resend_verify_code:
                resendVerifyCode(bindPresenter.getPhoneNumber());
                break;
            case R.id.verify_code_cancel:
                bindPresenter.showPhoneStep();
                break;
            case R.id.bind_phone:
            case R.id.verify_code_determine:
                // The field is empty until a code has been sent through resendVerifyCode, so
                // pressing submit before that shows tip 3001 even if a number is typed.
                if (StringUtils.isEmpty(phoneNumber)) {
                    bindPresenter.showTip(getString(R.string.verify_phone_first),3001);
                    break;
                }
                final String verify_code = bindPresenter.getInputVerifyCode();
                if (StringUtils.isEmpty(verify_code)) {
                    bindPresenter.showTip(getString(R.string.input_code),3002);
                    break;
                }
                bindPresenter.hideSoftInput();
                submitVerifyCode(verify_code);
                break;
            case R.id.phone_determine:
                // Without a required check this only moves the view to the code step; no code is
                // sent here.
                if (bindPresenter.needsPhoneCheck()) {
                    sendVerifyCodeIfValid(bindPresenter.getPhoneNumber());
                } else {
                    bindPresenter.showVerifyCodeStep();
                }
                break;
            case R.id.determine_bind:
                // Reached from the account dialog; both the stored number and a code passed to
                // setVerifyCode are needed before the bind request goes out.
                if (StringUtils.isEmpty(phoneNumber) || StringUtils.isEmpty(verifyCode)) {
                    Toast.makeText(getContext(), R.string.user_bind_phone_error, Toast.LENGTH_SHORT).show();
                } else {
                    bindPhone();
                }
                break;
            case R.id.change_account:
                bindPresenter.hideSoftInput();
                bindPresenter.cancelBind();
                AccountSessionManager.getInstance().logout();
                finish();
                break;
        }
    }

    private void sendVerifyCodeIfValid(final String string) {
        if (PhoneNumberValidator.isValid(string)) {
            requestVerifyCode(string);
        } else {
            bindPresenter.showTip(getString(R.string.register_tip_phone_number_wrong),3001);
        }
    }

    /**
     * The parameter hides the field, so this path does not store the number; it goes only to
     * SendCodeCallback.
     */
    private void requestVerifyCode(final String phoneNumber) {
        ToastUtils.show(getContext(), R.string.register_tip_verify_phone);
        AccountService.getInstance().checkPhoneNumber(phoneNumber, new SendCodeCallback(this, phoneNumber));
    }

    final void resendVerifyCode(String phoneNumber) {
        // The send button is turned off before the request; nothing in this class turns it back
        // on.
        bindPresenter.setSendEnabled(false);
        // Stored before the request so the later submit and bind steps use the number the code was
        // sent to.
        this.phoneNumber = phoneNumber;
        AccountService.getInstance().sendVerifyCode(phoneNumber, new ResendCodeCallback(this));
    }

    private void submitVerifyCode(final String verifyCode) {
        ToastUtils.show(getContext(), R.string.register_tip_verify_phone);
        // Checks the code against the stored number, not the text in the view; the callback also
        // receives the code.
        AccountService.getInstance().checkVerifyCode(phoneNumber, verifyCode, new VerifyCodeCallback(this, verifyCode));
    }

    private void bindPhone() {
        ToastUtils.show(getContext(), R.string.register_tip_verify_phone);
        // Sends the stored number with the code from getVerifyCode, which stays null until
        // setVerifyCode is called.
        AccountService.getInstance().bindPhone(phoneNumber, getVerifyCode(), new BindPhoneCallback(this));
    }

    final void checkBindStatus() {
        AccountService.getInstance().requestAccountInfo(new CheckBindCallback(this));
    }

    final void showAccountInfo(Map<String, String> properties) {
        // Built once: the dialog and its text views are cached in fields, so later calls only
        // refresh the texts. It cannot be cancelled, leaving the bind and change-account buttons
        // as the ways out.
        if (accountDialog == null) {
            accountDialog = new com.jalrevo.moerfinance.framework.view.CustomDialog(getContext());
            accountDialog.setCancelable(false);
            accountDialog.setWindowBackground(R.drawable.round_corner_shape);
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.user_bind_phone_account,null);
            nickNameView = contentView.findViewById(R.id.nick_name);
            accountBalanceView = contentView.findViewById(R.id.account_balance);
            purchasedArticleView = contentView.findViewById(R.id.purchased_article);
            fansCountView = contentView.findViewById(R.id.fans_count);
            bindPhoneTipsView = contentView.findViewById(R.id.bind_phone_tips);
            contentView.findViewById(R.id.determine_bind).setOnClickListener(getOnClickListener());
            contentView.findViewById(R.id.change_account).setOnClickListener(getOnClickListener());
            accountDialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        String nickName = properties.get("user_name");
        // A missing or empty user_name falls back to the nick name AccountService already holds.
        nickName = StringUtils.isEmpty(nickName) ? AccountService.getInstance().getNickName() : nickName;
        nickNameView.setText(nickName);
        String accountBalance = properties.get("balanceAccount");
        setAmountText(accountBalanceView,accountBalance,getString(R.string.moer_coin));
        String purchasedArticle = properties.get("buyArticles");
        setAmountText(purchasedArticleView,purchasedArticle,getString(R.string.common_article_unit));
        String fans = properties.get("fans");
        setAmountText(fansCountView,fans,getString(R.string.common_fans_unit));
        // Mask the middle digits and highlight the masked number in the warning text
        final String maskedPhoneNumber = phoneNumber.replace(phoneNumber.substring(3, 7),"****");
        // The highlight is fixed at characters 8 to 9 + masked length, 8 to 20 for an 11-character
        // number, so it covers the number only where the formatted warning places it there, and
        // the text must reach that end or setSpan throws.
        setHighlightText(bindPhoneTipsView,8,9 + maskedPhoneNumber.length(),String.format(getString(R.string.user_bind_phone_warn),maskedPhoneNumber));
        if ("bind_phone_activity".equals(bindPhoneSource)) {
            StatisticsUtils.onEvent(getContext(), StatisticsEvent.BIND_PHONE_ACTIVITY_ACCOUNT);
        } else if ("bind_phone_floating".equals(bindPhoneSource)) {
            StatisticsUtils.onEvent(getContext(), StatisticsEvent.BIND_PHONE_FLOATING_ACCOUNT);
        }
        accountDialog.show();
    }

    private void setAmountText(final TextView textView, final String rawAmount, final String suffix) {
        // An empty or "0" amount shows just "0" with the unit dropped; otherwise "12" becomes "12"
        // plus the unit, with only characters 0 to 2 styled.
        if (StringUtils.isEmpty(rawAmount) || "0".equals(rawAmount)) {
            setHighlightText(textView, 0, 1, "0");
        } else {
            setHighlightText(textView, 0, rawAmount.length(), rawAmount + suffix);
        }
    }

    private void setHighlightText(final TextView textView, final int start, final int end, final String rawText) {
        final SpannableString spannableString = new SpannableString(rawText);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color1)),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * Not called in this class; until something calls it, determine_bind shows the error toast.
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public void onBackPressed() {
        // Back moves the task to the background for the page source and does nothing for other
        // sources, since the default handling is never called.
        if ("bind_phone_activity".equals(bindPhoneSource)) {
            moveTaskToBack(false);
        }
    }
}
