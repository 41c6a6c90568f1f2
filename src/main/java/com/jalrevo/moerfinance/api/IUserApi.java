/*
 * Declares user-account calls shared between modules: a user's studio as an RxJava Observable of
 * strings, reopening the main page, checks and updates of the bound phone, logout, and the
 * newsflash notification-state dialog. checkUserCanChangePhone answers through an HttpCallback,
 * and updateBoundPhoneState can throw MoerException.
 */
package com.jalrevo.moerfinance.api;

import android.content.Context;

import com.jalrevo.api.IApi;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

import io.reactivex.Observable;

public interface IUserApi extends IApi {

    Observable<String> getUserStudio(String userId);

    void reOpenMainPage(Context context);

    boolean isCanUnbindPhone();

    boolean isUserBindPhone();

    void checkUserCanChangePhone(HttpCallback callback);

    void updateBoundPhoneState(String phoneNumber) throws MoerException;

    void logout(Context context);

    void checkIfShowNewsflashMessageNotificationStateDialog(Context context);

    boolean isShowNewsflashMessageNotificationStateDialog(long time);
}
