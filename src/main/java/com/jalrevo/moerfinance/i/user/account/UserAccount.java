package com.jalrevo.moerfinance.i.user.account;

/**
 * What the phone-binding screen tells its form (the full-screen input or the floating dialogs):
 * tips, the code countdown, and the steps of the check-send-verify-bind flow.
 */
public interface UserAccount {
    void onBindFailed(String tip);

    /**
     * type is one of the tip types of PhoneBindPresenter (phone, verify code, how to solve).
     */
    void showTip(String tip, int type);

    void setPhoneCheckRequired(boolean required);

    void updateCountDownText(String text);

    void keepPhoneTip(boolean keep);

    String getVerifyCode();

    void onVerifyFailed(String tip);

    String getPhone();

    void onBindSuccess(String phone);

    /**
     * Starts a fresh resend countdown.
     */
    void startCountDown();

    void onBindInfoLoaded(String bindInfo);

    void onLeave();

    void onCodeSent(String phone);

    void onPhoneDetermined();

    void onSendCodeFailed(String tip);

    void pauseCountDown();

    void resetCountDown();

    void hideKeyboard();

    boolean isPhoneCheckRequired();

    void cancelVerifyCode();
}
