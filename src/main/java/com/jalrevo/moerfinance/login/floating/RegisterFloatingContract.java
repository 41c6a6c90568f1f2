/*
 * Defines the contract between the register page and its presenter. The presenter sends codes,
 * registers and holds a callback. The view shows tips, progress and toasts, runs the code
 * countdown and moves on to the password step.
 */
package com.jalrevo.moerfinance.login.floating;

import com.jalrevo.moerfinance.framework.PresenterContracts;

public interface RegisterFloatingContract extends PresenterContracts {

    interface View2 extends PresenterContracts.ViewContract<Presenter> {

        void showTips(String tips);
        void navigateToPassword(String phone, String sms);
        void showTip(int tipResId);
        void showToast(int resId);
        void resetPhone();
        void hideInputKeyboard();
        void startCountDown();
        /**
         * 当倒计时结束时重设按钮
         */
        void onCountdownFinished();
        void hideLoading();
    }

    abstract class Presenter extends PresenterContracts.BasePresenter<View2> {

        /**
         * Declared without an access modifier, so only code in this package can implement or call
         * it. The same applies to register.
         */
        abstract void sendVerifyCode(String phone);

        abstract void register(boolean acceptAgreement, String phone, String sms);

        public abstract void setCallback(RegisterFloatingView.Callback callback);
        public abstract RegisterFloatingView.Callback getCallback();
    }

}
