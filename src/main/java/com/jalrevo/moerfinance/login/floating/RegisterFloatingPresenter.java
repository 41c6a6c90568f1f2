/*
 * Runs the two register steps against LoginRepository. The first step sends an SMS code and the
 * second verifies the phone and code. Both steps first check their input locally and stop with a
 * tip if it fails. Results go to the optional callback when one is set, else to the view. The
 * countdown starts as soon as the send request is subscribed and is stopped only on error.
 */
package com.jalrevo.moerfinance.login.floating;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ValidateUtils;
import com.jalrevo.moerfinance.login.LoginKeys;
import com.jalrevo.moerfinance.login.api.LoginRepository;
import com.jalrevo.moerfinance.network.CallbackObserver;

import io.reactivex.disposables.Disposable;

/**
 * Register page logic: sends the SMS code to the phone, then checks phone and code and hands
 * them on to the password step (or to the host's callback).
 */
public class RegisterFloatingPresenter extends RegisterFloatingContract.Presenter {

    private final LoginRepository loginModel;
    private RegisterFloatingView.Callback callback;

    public RegisterFloatingPresenter() {
        // The default constructor uses a new LoginRepository; the other constructor accepts one
        // passed in.
        this(new LoginRepository());
    }

    public RegisterFloatingPresenter(LoginRepository loginModel) {
        this.loginModel = loginModel;
    }

    @Override
    void sendVerifyCode(final String phone) {
        // validatePhone has already shown the reason in the tips when it returns false.
        if (!validatePhone(phone)) {
            return;
        }
        loginModel.sendSmsCode(phone, LoginKeys.typeOne).subscribe(new CallbackObserver<Boolean>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The countdown starts on subscribe, before the server answers, so repeat taps are
                // held off right away.
                presenterView.startCountDown();
            }

            @Override
            public void onValue(Boolean sent) {
                // An empty string clears any earlier error tip.
                presenterView.showTips("");
                if (callback != null) {
                    callback.onCodeSent(phone);
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // A failed send stops the countdown and resets the phone input, so the user can
                // try again.
                presenterView.onCountdownFinished();
                presenterView.resetPhone();
                // A MoerErrorInfo's own message is shown; any other error gets the generic
                // register_tip_sms_send_failure text.
                String message = e instanceof MoerErrorInfo ? e.getMessage()
                        : presenterView.getContext2().getString(R.string.register_tip_sms_send_failure);
                presenterView.showTips(message);
                if (callback != null) {
                    callback.onError(message);
                }
            }
        });
    }

    @Override
    void register(boolean acceptAgreement, final String phone, final String sms) {
        // The checks run in order (agreement, then phone, then code), and the first failure ends
        // the call with its own prompt.
        if (!acceptAgreement) {
            presenterView.showToast(R.string.register_accept_agreement);
            return;
        }
        if (!validatePhone(phone)) {
            return;
        }
        if (TextViewUtils.isEmptyOrNull(sms)) {
            presenterView.showTips(presenterView.getContext2().getString(R.string.input_code));
            return;
        }
        presenterView.hideInputKeyboard();
        loginModel.verifySmsCode(phone, sms, LoginKeys.typeOne).subscribe(new CallbackObserver<Boolean>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // This tip shows while the code is being verified.
                presenterView.showTip(R.string.register_tip_verify_phone);
            }

            @Override
            public void onValue(Boolean verified) {
                presenterView.showTips("");
                // With a callback set, the host decides the next step; otherwise the view goes to
                // the password page, passing the phone and code.
                if (callback != null) {
                    callback.onPhoneChecked(phone);
                } else {
                    presenterView.navigateToPassword(phone, sms);
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // Errors other than MoerErrorInfo show nothing here.
                if (e instanceof MoerErrorInfo) {
                    presenterView.showTips(e.getMessage());
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onCompleted() {
                presenterView.hideLoading();
            }
        });
    }

    /**
     * Empty or null input gives the "input telephone number" tip. Text that fails isMobile gives
     * the "wrong number" tip. Only a number that passes both returns true.
     */
    private boolean validatePhone(String phone) {
        if (TextViewUtils.isEmptyOrNull(phone)) {
            presenterView.showTips(presenterView.getContext2().getString(R.string.input_telephone_number));
            return false;
        }
        if (!ValidateUtils.isMobile(phone)) {
            presenterView.showTips(presenterView.getContext2().getString(R.string.register_tip_phone_number_wrong));
            return false;
        }
        return true;
    }

    @Override
    public void setCallback(RegisterFloatingView.Callback callback) {
        this.callback = callback;
    }

    @Override
    public RegisterFloatingView.Callback getCallback() {
        return callback;
    }
}
