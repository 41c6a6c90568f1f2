/*
 * Defines the contract between the login page and its presenter. The presenter takes credentials
 * or an id, checks phone binding and exposes its login observer.
 */
package com.jalrevo.moerfinance.login.floating;

import com.jalrevo.moerfinance.i.user.AuthUserProfile;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.framework.PresenterContracts;

import io.reactivex.Observer;

public interface LoginFloatingContract extends PresenterContracts {

    interface View2 extends PresenterContracts.ViewContract<Presenter> {

        void showError(MoerErrorInfo exception);

        /**
         * The login view asks for phone binding when isPhoneBound is false, and it finishes the
         * host screen either way.
         */
        void finishLogin(boolean isPhoneBound);
        void showTip(int tipId);
        void hideProgress();
        void onBindPhoneRequired();
        void showLoading();
    }

    abstract class Presenter extends PresenterContracts.BasePresenter<View2> {
        public abstract void login(String account, String password);
        public abstract void checkBindPhone();
        public abstract void loginById(String id);
        public abstract Observer<AuthUserProfile> getLoginObservable();
    }

}
