/*
 * Runs phone registration as two requests, each reported back to the view. register sends the
 * phone, password, SMS code and device Android ID, stores the returned uid, and asks the view to
 * log in. The view then calls login with its current password text. login saves the session, posts
 * events and records statistics. Whether a callback is set decides the exit path: without one it
 * opens the nickname page or returns to the login overlay, and with one it hands completion to the
 * callback.
 */
package com.jalrevo.moerfinance.login.registerpassword;

import android.content.Intent;
import android.os.RemoteException;
import android.provider.Settings;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.sp.impl.UserStatusPreference;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.event.Events.ExitEvent;
import com.jalrevo.moerfinance.event.Events.LogoutEvent;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.i.user.AuthUserProfile;
import com.jalrevo.moerfinance.login.api.LoginRepository;
import com.jalrevo.moerfinance.login.floating.LoginFloatingActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

public class PasswordModelImpl extends RegisterPasswordContract.PasswordModel {
    private LoginRepository accountApi;
    /**
     * Null selects the settings-page branch and non-null the gift-overlay branch, in both the
     * success and the error handlers.
     */
    private RegisterPasswordPresenter.PasswordCallback callback;

    public PasswordModelImpl() {
        accountApi = new LoginRepository();
    }

    @Override
    public RegisterPasswordPresenter.PasswordCallback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(RegisterPasswordPresenter.PasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    void register(String phone, String password, String code) {
        // The Android ID is read through the view's context, so a view must already be bound
        // before register is called.
        String androidId = Settings.Secure.getString(presenterView.getContext2().getContentResolver(), Settings.Secure.ANDROID_ID);
        accountApi.register(phone, password, code, androidId).subscribe(new CallbackObserver<String>(this) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Shows the progress dialog as soon as the request is subscribed, before any
                // response arrives.
                presenterView.showLoading();
            }

            @Override
            public void onValue(String uid) {
                try {
                    // The response is parsed as JSON to read "uid". If parsing fails, the raw text
                    // is logged and the flow still goes on to login, without setting a uid.
                    JSONObject jsonObject = new JSONObject(uid);
                    String uid_value = jsonObject.getString("uid");
                    AccountManager.getInstance().setUid(uid_value);
                } catch (JSONException e) {
                    Logger.error(getClass().getName(), "解析错误", e, uid);
                }
                if (getCallback() != null) {
                    getCallback().hideLoading();
                }
                //注册成功
                //先登录，然后跳到设置页
                presenterView.loginWithPassword();
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // Only MoerErrorInfo failures show the server message and close the page. Other
                // errors leave the page open.
                if (e instanceof MoerErrorInfo) {
                    presenterView.showToast(e.getMessage());

                    if (getCallback() == null) {
                        // In the settings flow, the login overlay is opened again before this page
                        // finishes.
                        Intent intent = new Intent(getContext(), LoginFloatingActivity.class);
                        getContext().startActivity(intent);
                    }
                    presenterView.finishActivity();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                presenterView.hideLoading();
            }
        });
    }

    @Override
    void login(String loginName, String password) {
        accountApi.loginWithPassword(loginName, password).subscribe(new CallbackObserver<AuthUserProfile>(this) {
            @Override
            public void onValue(AuthUserProfile value) {
                try {
                    // RemoteException from the preference write is caught, so saving the login
                    // info below still runs.
                    PreferencesManager.getInstance().getUserPreferences().setNewPhoneRegister(true);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                AccountManager.getInstance().saveLoginInfo(value.getNickName(), value.getPortraitUrl(), value.getId(), value.getToken(), value.getType());
                EventBus.getDefault().post(new ExitEvent());
                StatisticsUtils.onEvent(getContext(), StatCodes.REGISTER_LOGIN_SUCCESS);
                // The preference is replaced only after saveLoginInfo has stored the new account.
                PreferencesManager.getInstance().setUserStatusPreference(new UserStatusPreference(getContext()));
                //注册成功
                if (getCallback() == null) {//说明是设置页的注册，然后跳到设置页
                    // Settings flow: a LogoutEvent is posted before the nickname page opens.
                    EventBus.getDefault().post(new LogoutEvent());
                    presenterView.navigateToNickname();
                } else {//说明是赠金浮层的注册，执行完直接关闭整个赠金流程
                    getCallback().finishFlow();
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                if (e instanceof MoerErrorInfo) {
                    // Shows a fixed resource message instead of the error's own text.
                    presenterView.showToast(getContext().getString(R.string.message_fail));
                }
                //回到登录浮层
                if (getCallback() == null) {
                    Intent intent = new Intent(getContext(), LoginFloatingActivity.class);
                    getContext().startActivity(intent);
                }
            }

            @Override
            public void onCompleted() {
                // Completion always dismisses the dialog and finishes the hosting activity.
                presenterView.hideLoading();
                presenterView.finishActivity();
            }
        });
    }
}
