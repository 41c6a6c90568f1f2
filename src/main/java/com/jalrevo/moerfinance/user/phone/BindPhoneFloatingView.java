/*
 * Runs a two-step phone binding flow in two dialogs. The first is a phone-number dialog shown at
 * init. The second is a verify-code dialog that is built on first use and reused after that.
 * onCodeSent and onBindFailed open the code dialog and start a fresh resend countdown.
 * cancelVerifyCode pauses that countdown and goes back to the phone dialog, and onPhoneDetermined
 * resumes it from the saved seconds. The seconds live in the inherited countDown field and ticks
 * run on the shared handler. prepareVerifyDialog empties that handler before any caller here posts
 * a new tick. Tips for either dialog go through showTip, keyed by the TIP_ constants.
 */
package com.jalrevo.moerfinance.user.phone;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;

public class BindPhoneFloatingView extends PhoneBindPresenter {

    private String TAG = "BindPhoneFloating";
    private TransparentDialog phoneDialog;
    /**
     * Stays null until the first prepareVerifyDialog, and so do verifyCodeInput, verifyTipView and
     * resendView; this is why getVerifyCode, hideKeyboard, onBindSuccess and setTipText check for
     * null.
     */
    private TransparentDialog verifyDialog;
    private EditText phoneInput;
    private TextView phoneTipView;
    private EditText verifyCodeInput;
    private TextView verifyTipView;
    private TextView resendView;
    private TextView titleView;
    /**
     * Stays 0 unless the two-argument constructor is used; applyTitle reads 0 as "keep the
     * layout's own title".
     */
    private int titleResId;
    /**
     * Seconds left at the last pauseCountDown; onPhoneDetermined copies them back into countDown.
     */
    private int savedCountDown;

    public BindPhoneFloatingView(Context context) {
        super(context);
    }

    public BindPhoneFloatingView(Context context, int titleResId){
        this(context);
        this.titleResId = titleResId;
    }

    /**
     * Builds and shows the phone dialog; titleView must be assigned before applyTitle, which
     * writes the optional title into it.
     */
    @Override
    public void onInitView() {
        phoneDialog = new TransparentDialog(getContext2());
        phoneDialog.setCancelable(false);
        View contentView = LayoutInflater.from(getContext2()).inflate(R.layout.bind_phone_floating, null);
        titleView = contentView.findViewById(R.id.title);
        phoneInput = contentView.findViewById(R.id.phone);
        phoneTipView = contentView.findViewById(R.id.phone_number_tips);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit sets the phone-check flag again; prepareVerifyDialog clears it once the
                // code dialog opens.
                setPhoneCheckRequired(true);
                // Both tips are reset only while a phone tip is visible. The verify tip reset is
                // harmless before the code dialog exists because setTipText ignores a null view.
                if (phoneTipView.getVisibility() == View.VISIBLE){
                    showTip(getContext2().getString(R.string.common_null), TIP_PHONE);
                    showTip(getContext2().getString(R.string.common_null), TIP_VERIFY_CODE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        contentView.findViewById(R.id.phone_cancel).setOnClickListener(getClickListener());
        contentView.findViewById(R.id.phone_determine).setOnClickListener(getClickListener());
        phoneDialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPhoneCheckRequired(true);
        applyTitle();
        showPhoneDialog();
        setStatusBarDark();
    }

    private void applyTitle() {
        if (titleResId == 0){
            return;
        }
        // getString throws for an unknown id; the exception is printed and the layout's title
        // stays.
        try {
            String text = getContext2().getString(titleResId);
            titleView.setText(text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showPhoneDialog(){
        phoneDialog.show();
        KeyboardUtils.showKeyboard(getContext2(), phoneInput);
    }

    private void prepareVerifyDialog() {
        // The dialog and its views are built only once; later calls just clear state and show it
        // again.
        if(verifyDialog == null){
            verifyDialog = new TransparentDialog(getContext2());
            verifyDialog.setCancelable(false);
            verifyDialog.setBackgroundRes(R.drawable.round_corner_shape);
            View contentView = LayoutInflater.from(getContext2()).inflate(R.layout.bind_phone_floating_verify, null);
            verifyCodeInput = contentView.findViewById(R.id.verify_code);
            verifyTipView = contentView.findViewById(R.id.verify_code_tips);
            resendView = contentView.findViewById(R.id.resend_verify_code);
            resendView.setOnClickListener(getClickListener());
            contentView.findViewById(R.id.verify_code_cancel).setOnClickListener(getClickListener());
            contentView.findViewById(R.id.verify_code_determine).setOnClickListener(getClickListener());
            verifyDialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Removes every pending tick, so an earlier countdown cannot keep running next to the one
        // the caller starts afterwards.
        getHandler().removeCallbacksAndMessages(null);
        // The code dialog is open now, so the flag that the phone TextWatcher sets is cleared.
        setPhoneCheckRequired(false);
        showVerifyDialog();
    }

    private void showVerifyDialog() {
        verifyDialog.show();
        KeyboardUtils.showKeyboard(getContext2(), verifyCodeInput);
    }

    @Override
    public void startCountDown() {
        // Always a full round. The text shows 60 first, then the undelayed first message makes
        // handleMessage decrement to 59 and show that.
        countDown = 60;
        resendView.setText(String.format(getContext2().getString(R.string.common_count_down), countDown));
        resendView.setEnabled(false);
        resendView.setBackgroundResource(R.drawable.bind_phone_floating_cutdown);
        getHandler().sendEmptyMessage(MSG_COUNT_DOWN);
    }

    /**
     * Remembers the seconds left so onPhoneDetermined can resume from them; the button is re-enabled with
     * the pause text and the handler queue is emptied.
     */
    @Override
    public void pauseCountDown() {
        super.pauseCountDown();
        savedCountDown = countDown;
        getHandler().removeCallbacksAndMessages(null);
        resendView.setEnabled(true);
        resendView.setText(R.string.common_pause);
        resendView.setOnClickListener(getClickListener());
        resendView.setBackgroundResource(R.drawable.bind_phone_floating_resend);
    }

    @Override
    public void onPhoneDetermined() {
        super.onPhoneDetermined();
        // Restored before prepareVerifyDialog empties the queue. Example: paused with 42 left, the
        // button shows 42, then the first tick shows 41 instead of starting again at 60.
        countDown = savedCountDown;
        if(phoneDialog.isShowing()){
            phoneDialog.dismiss();
        }
        prepareVerifyDialog();
        showTip(getContext2().getString(R.string.common_null), TIP_VERIFY_CODE);
        resendView.setText(String.format(getContext2().getString(R.string.common_count_down), countDown));
        resendView.setEnabled(false);
        resendView.setBackgroundResource(R.drawable.bind_phone_floating_cutdown);
        // prepareVerifyDialog has already emptied the queue, so this starts the only running tick
        // chain.
        getHandler().sendEmptyMessage(MSG_COUNT_DOWN);
    }

    @Override
    public void resetCountDown() {
        // Stops the tick chain. countDown goes back to 60 so the next round starts full.
        getHandler().removeCallbacksAndMessages(null);
        resendView.setText(R.string.resend);
        resendView.setEnabled(true);
        resendView.setOnClickListener(getClickListener());
        resendView.setBackgroundResource(R.drawable.bind_phone_floating_resend);
        countDown = 60;
    }

    @Override
    public String getPhone() {
        // phoneInput is assigned in onInitView, so calling this before then throws a
        // NullPointerException.
        return phoneInput.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        // The code input exists only after the code dialog is first built.
        if(verifyCodeInput == null){
            return null;
        }
        return verifyCodeInput.getText().toString();
    }

    @Override
    public void keepPhoneTip(boolean remember) {
        // true leaves the current phone tip as it is; false hides it, because setTipText hides the
        // view on empty text.
        if(!remember){
            setTipText("", phoneTipView);
        }
    }

    @Override
    public void onBindFailed(String nickname) {
        super.onBindFailed(nickname);
        // Reopens the code dialog and restarts a full 60-second round. The queue is emptied first,
        // then the first tick is posted.
        prepareVerifyDialog();
        startCountDown();
    }

    /**
     * prepareVerifyDialog must run before startCountDown, since it empties the handler queue and
     * startCountDown then posts the first tick.
     */
    @Override
    public void onCodeSent(String email) {
        if(phoneDialog.isShowing()){
            phoneDialog.dismiss();
        }
        prepareVerifyDialog();
        showTip(getContext2().getString(R.string.common_null), TIP_VERIFY_CODE);
        startCountDown();
    }

    @Override
    public void onSendCodeFailed(String password) {
        // The argument is shown as the phone tip only while the phone dialog is open; otherwise it
        // is dropped.
        if(phoneDialog.isShowing()){
            showTip(password, TIP_PHONE);
        }
    }

    @Override
    public void onBindSuccess(String token) {
        // Runs only if the code dialog was ever built. resetCountDown stops ticks before the
        // dialog closes.
        if(verifyDialog != null){
            resetCountDown();
            verifyDialog.dismiss();
        }
    }

    @Override
    public void onVerifyFailed(String message) {
        showTip(message, TIP_VERIFY_CODE);
    }

    @Override
    public void showTip(String text, int type) {
        // Types other than the three TIP_ codes are ignored.
        if(type == TIP_PHONE){
            setTipText(text, phoneTipView);
        }else if(type == TIP_VERIFY_CODE){
            setTipText(text, verifyTipView);
        }else if(type == TIP_HOW_TO_SOLVE){
            showSolveLinkTip(text);
        }
    }

    /**
     * Returns from the verify dialog to the phone dialog; pauseCountDown pauses the countdown so it can be
     * resumed later.
     */
    @Override
    public void cancelVerifyCode() {
        // Expects the code dialog to have been built, since verifyDialog is used without a null
        // check. The keyboard is hidden before the dialog is dismissed.
        KeyboardUtils.hideKeyboard(getContext2(), verifyCodeInput);
        pauseCountDown();
        verifyDialog.dismiss();
        showPhoneDialog();
    }

    @Override
    public void hideKeyboard() {
        // The phone dialog is checked first; verifyDialog may still be null.
        if(phoneDialog.isShowing()){
            KeyboardUtils.hideKeyboard(getContext2(), phoneInput);
        }else if(verifyDialog != null && verifyDialog.isShowing()){
            KeyboardUtils.hideKeyboard(getContext2(), verifyCodeInput);
        }
    }

    private void showSolveLinkTip(String text) {
        String defaultTipText = getContext2().getString(R.string.user_bind_phone_how_to_solve);
        // Only text that contains the how-to-solve string gets a link; any other text is shown as
        // a plain phone tip.
        if(text.contains(defaultTipText)){
            SpannableString spanableInfo = new SpannableString(text);
            // The clickable range runs from the first occurrence of that string to the end of the
            // text, so anything after it is part of the link too.
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens a fixed article, closes the phone dialog and finishes the host.
                    // getContext2 must be an Activity, or the cast throws ClassCastException.
                    ArticleNavigator.openArticle(getContext2(), "128219");
                    if(phoneDialog.isShowing()){
                        phoneDialog.dismiss();
                    }
                    ((Activity)getContext2()).finish();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getContext2().getResources().getColor(R.color.color3));
                    // The link is drawn in color3 with no underline.
                    ds.setUnderlineText(false);
                }

            }, text.indexOf(defaultTipText), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            phoneTipView.setMovementMethod(LinkMovementMethod.getInstance());
            phoneTipView.setText(spanableInfo, TextView.BufferType.SPANNABLE);
            phoneTipView.setVisibility(TextViewUtils.isEmptyOrNull(text) ? View.GONE : View.VISIBLE);
        }else{
            setTipText(text, phoneTipView);
        }
    }

    private void setTipText(String tip, TextView tipView){
        // A null view means the code dialog has not been built yet, so the tip is skipped.
        if(tipView == null){
            return;
        }
        // Null or empty text hides the tip; any other text shows it.
        if(TextViewUtils.isEmptyOrNull(tip)){
            tipView.setVisibility(View.GONE);
        }else{
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tip);
        }
    }

    @Override
    public void updateCountDownText(String text) {
        super.updateCountDownText(text);
        // handleMessage calls this on each tick with the formatted seconds; the text goes onto the
        // resend button.
        resendView.setText(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone_floating;
    }

}
