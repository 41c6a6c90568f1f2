/*
 * Defines the password-registration model and the view it drives. The model, which is a presenter
 * bound to PasswordView, runs register and then login. The view supplies the UI reactions,
 * including loginWithPassword, which chains the two requests. register and login are
 * package-private.
 */
package com.jalrevo.moerfinance.login.registerpassword;

import com.jalrevo.moerfinance.framework.PresenterContracts;

public interface RegisterPasswordContract extends PresenterContracts {
    abstract class PasswordModel extends BasePresenter<PasswordView> {
        abstract void register(String phone, String password, String code);

        abstract void login(String phone, String password);

        public abstract RegisterPasswordPresenter.PasswordCallback getCallback();

        public abstract void setCallback(RegisterPasswordPresenter.PasswordCallback callback);
    }

    interface PasswordView extends ViewContract<PasswordModel> {
        void showToast(String msg);

        void hideLoading();

        void showLoading();

        /**
         * Called by the model after registration succeeds; the view supplies the password and
         * calls login.
         */
        void loginWithPassword();

        void navigateToNickname();

        void finishActivity();
    }
}
