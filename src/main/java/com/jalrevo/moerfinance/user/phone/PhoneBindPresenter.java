/*
 * Base for the phone-binding view. Most UserAccount callbacks here do nothing or return null, and
 * subclasses override them. The class itself keeps the phone-check flag, the shared countDown
 * seconds and the tick logic. handleMessage decrements countDown and calls updateCountDownText
 * once a second until it reaches zero, then calls resetCountDown. tearDown and onLeave empty the
 * handler, so no tick runs after the view is gone.
 */
package com.jalrevo.moerfinance.user.phone;

import android.content.Context;
import android.os.Message;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.user.account.UserAccount;

public class PhoneBindPresenter extends BaseViewGroup implements UserAccount {
    /**
     * Type codes passed to showTip to choose which tip view or link handling is used.
     */
    public static final int TIP_PHONE = 3001;
    public static final int TIP_VERIFY_CODE = 3002;
    public static final int TIP_HOW_TO_SOLVE = 3003;
    /**
     * Message code for a countdown tick; 340 is the starting seconds and 341 the delay between
     * ticks.
     */
    protected static final int MSG_COUNT_DOWN = 2001;
    protected static final int COUNT_DOWN_SECONDS = 60;
    private static final int COUNT_DOWN_INTERVAL_MS = 1000;
    /**
     * Exposed through isPhoneCheckRequired/setPhoneCheckRequired: whether the next send must check the phone first.
     */
    private boolean verifyCodeSent;
    /**
     * Protected so subclasses can reset, save and restore it; starts at 60.
     */
    protected int countDown = COUNT_DOWN_SECONDS;



    public PhoneBindPresenter(Context context) {
        super(context);
    }

    @Override
    public boolean isPhoneCheckRequired() {
        return verifyCodeSent;
    }

    @Override
    public void setPhoneCheckRequired(boolean login) {
        verifyCodeSent = login;
    }

    @Override
    public void tearDown() {
        super.tearDown();
        // Drops pending ticks after the parent teardown, so handleMessage cannot update views
        // afterwards.
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void onLeave() {
        getHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public String getPhone() {
        // Returns null here; subclasses read their own inputs.
        return null;
    }

    @Override
    public String getVerifyCode() {
        return null;
    }

    @Override
    public void pauseCountDown() {

    }

    @Override
    public void onSendCodeFailed(String password) {

    }

    @Override
    public void onBindFailed(String nickname) {

    }

    @Override
    public void onPhoneDetermined() {

    }

    @Override
    public void onBindInfoLoaded(String number) {

    }

    @Override
    public void onCodeSent(String email) {

    }

    @Override
    public void keepPhoneTip(final boolean remember) {

    }

    @Override
    public void resetCountDown() {

    }

    @Override
    public void onVerifyFailed(String message) {

    }

    @Override
    public void onBindSuccess(String token) {

    }

    @Override
    public void cancelVerifyCode() {

    }

    @Override
    public void hideKeyboard() {

    }

    @Override
    public void updateCountDownText(String avatar) {

    }

    @Override
    public void startCountDown() {

    }

    @Override
    public void showTip(String text, int type) {

    }

    /**
     * Each MSG_COUNT_DOWN decrements first, then reposts itself after one second while seconds
     * remain; at zero resetCountDown() ends the round. Starting from 60, ticks show 59 down to 1.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what == MSG_COUNT_DOWN){
            countDown--;
            if(countDown > 0){
                updateCountDownText(String.format(getContext2().getString(R.string.common_count_down), countDown));
                getHandler().sendEmptyMessageDelayed(MSG_COUNT_DOWN, COUNT_DOWN_INTERVAL_MS);
            }else {
                resetCountDown();
            }
        }
        // The result reflects countDown for any message, not only MSG_COUNT_DOWN.
        return countDown > 0;
    }

}
