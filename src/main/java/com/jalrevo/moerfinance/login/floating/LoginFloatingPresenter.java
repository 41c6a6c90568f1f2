/*
 * Drives login for the floating login page. Password login and id login both feed one shared
 * observer. That observer shows loading on subscribe and hides it on error or value. On success it
 * marks the user logged in, saves the account, replaces the user status preference, posts exit and
 * success events, and then asks the view to start the phone-binding check. checkBindPhone queries
 * the binding status and always ends in finishLogin on the view.
 */
package com.jalrevo.moerfinance.login.floating;

import android.os.RemoteException;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.i.user.AuthUserProfile;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.sp.impl.UserStatusPreference;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ValidateUtils;
import com.jalrevo.moerfinance.event.Events.BooleanEvent;
import com.jalrevo.moerfinance.event.Events.ExitEvent;
import com.jalrevo.moerfinance.login.api.LoginRepository;
import com.jalrevo.moerfinance.login.floating.model.BindingStatus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class LoginFloatingPresenter extends LoginFloatingContract.Presenter {

    private static final String TAG = "LoginFloatingPresenter";

    private LoginRepository loginModel;

    /**
     * Public, and also returned by getLoginObservable, so other login sources can report into this
     * same success path.
     */
    public Observer<AuthUserProfile> userInfoObserver = new CallbackObserver<AuthUserProfile>(this) {
        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            presenterView.showLoading();
        }

        @Override
        public void onErrorOccurred(Throwable e) {
            presenterView.hideProgress();
            // An error that is not an MoerErrorInfo only hides the progress and shows no message.
            if (e instanceof MoerErrorInfo) {
                presenterView.showError((MoerErrorInfo) e);
            }
        }

        @Override
        public void onValue(AuthUserProfile userProfile) {
            presenterView.hideProgress();
            try {
                // A RemoteException here is only printed, and the account is still saved and the
                // events still posted.
                PreferencesManager.getInstance().getUserPreferences().setLoggedIn(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            AccountManager.getInstance().saveAccount(userProfile.getNickName(), userProfile.getPortraitUrl(), userProfile.getId(), userProfile.getToken(), userProfile.getType());
            PreferencesManager.getInstance().setUserStatusPreference(new UserStatusPreference(getContext()));
            EventBus.getDefault().post(new ExitEvent());
            EventBus.getDefault().post(new BooleanEvent(true));
            // The view answers by calling checkBindPhone, so the binding check runs only after a
            // successful login.
            presenterView.onBindPhoneRequired();
        }
    };

    public LoginFloatingPresenter() {
        loginModel = new LoginRepository();
    }

    /**
     * Lets a caller supply the repository instead of creating a new one.
     */
    public LoginFloatingPresenter(LoginRepository loginModel) {
        this.loginModel = loginModel;
    }

    @Override
    public void login(String account, String password) {
        // The account is checked before the password. The first failure shows a tip and returns,
        // and no request is made.
        if (!validateName(account)) return;
        if (TextViewUtils.isEmptyOrNull(password)) {
            presenterView.showTip(R.string.login_password_empty);
            return;
        }
        loginModel.loginWithPassword(account, password).subscribe(userInfoObserver);
    }

    @Override
    public Observer<AuthUserProfile> getLoginObservable() {
        return userInfoObserver;
    }

    @Override
    public void loginById(String id) {
        // The id goes to the repository without any validation.
        loginModel.fakeLogin(id).subscribe(userInfoObserver);
    }

    @Override
    public void checkBindPhone() {
        loginModel.getBindingStatus().subscribe(new CallbackObserver<BindingStatus>(this) {
            @Override
            public void onValue(BindingStatus userBindingStatus) {
                presenterView.finishLogin(userBindingStatus.isPhoneBound());
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // An error is treated as not bound, so the view still finishes and asks for phone
                // binding.
                presenterView.finishLogin(false);
                if (e instanceof MoerErrorInfo) {
                    presenterView.showError((MoerErrorInfo) e);
                }
            }
        });
    }

    /**
     * Accepts only a mobile number or an email address. Both failure paths show login_name_empty,
     * so for example "abc" gets that tip and false.
     */
    private boolean validateName(String name) {
        if (TextViewUtils.isEmptyOrNull(name)) {
            presenterView.showTip(R.string.login_name_empty);
            return false;
        }

        if (!(ValidateUtils.isMobile(name) || ValidateUtils.isEmail(name))) {
            presenterView.showTip(R.string.login_name_empty);
            return false;
        }
        return true;
    }
}
