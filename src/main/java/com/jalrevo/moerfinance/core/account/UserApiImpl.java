/*
 * Implements the user API by delegating to AccountManager, the router, the event bus and the
 * global preferences. Phone binding is read from and written to one flag in AccountManager. Logout
 * clears the account and the managers' data in a set order and ends on a fresh main page. The
 * newsflash prompt keeps the time of its last display in GlobalStore, which decides when it may
 * show again.
 */
package com.jalrevo.moerfinance.core.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.api.IUserApi;
import com.jalrevo.moerfinance.common.RouteConstants;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.event.Events;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.i.preferences.GlobalStore;
import com.jalrevo.moerfinance.lifecycle.DataManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

/**
 * 用户相关API的实现：登出、绑定手机的状态、快讯推送的提醒，都交给 {@link AccountManager} 和偏好设置
 */
public class UserApiImpl implements IUserApi {

    /** The newsflash prompt comes back after more than 30 whole days. */
    private static final long PROMPT_INTERVAL_DAYS = 30;
    /**
     * The product is 86,400,000 ms. The long literal keeps the multiplication in long arithmetic.
     */
    private static final long DAY_MILLIS = 1000L * 60 * 60 * 24;

    @Override
    public Observable<String> getUserStudio(String userId) {
        // Turns the callback-based loadUserDetail into an Observable. A success emits result.value
        // as a String once and then completes; a null value becomes "null". A failure goes to
        // onError with the HttpException.
        return Observable.create(emitter -> AccountManager.getInstance().loadUserDetail(userId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                emitter.onNext(String.valueOf(result.value));
                emitter.onComplete();
            }

            @Override
            public void onFailure(HttpException e, String message) {
                emitter.onError(e);
            }
        }));
    }

    @Override
    public void reOpenMainPage(Context context) {
        // NEW_TASK lets a non-Activity context start the page, and CLEAR_TASK drops the activities
        // already in the task.
        ARouter.getInstance().build(RouteConstants.MainPageRoutes.mainPagePath)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(context);
    }

    @Override
    public boolean isCanUnbindPhone() {
        // Reads the same flag as isUserBindPhone.
        return AccountManager.getInstance().isPhoneBound();
    }

    @Override
    public boolean isUserBindPhone() {
        return AccountManager.getInstance().isPhoneBound();
    }

    @Override
    public void checkUserCanChangePhone(HttpCallback callback) {
        AccountManager.getInstance().fetchBoundPhone(callback);
    }

    @Override
    public void updateBoundPhoneState(String phoneNumber) throws MoerException {
        // A null or empty number marks the phone as unbound. Any other text marks it as bound.
        AccountManager.getInstance().setPhoneBound(!TextUtils.isEmpty(phoneNumber));
    }

    /**
     * Forgets the account, clears the data the managers keep, tells the app's listeners and opens
     * the main page afresh.
     */
    @Override
    public void logout(Context context) {
        // The account and stored data are cleared, and listeners notified, before the main page is
        // rebuilt, so the new page starts without the old user.
        AccountManager.getInstance().clearAccount();
        DataManager.getInstance().clearAll(context);
        EventBus.getDefault().post(new Events.LogoutEvent());
        ProgressDialogUtil.dismissProgress(context);
        reOpenMainPage(context);
    }

    @Override
    public void checkIfShowNewsflashMessageNotificationStateDialog(Context context) {
        // The dialog needs an Activity to attach to. Any other context returns without a prompt.
        if (!(context instanceof Activity) || !isShowNewsflashMessageNotificationStateDialog(System.currentTimeMillis())) {
            return;
        }
        final GlobalStore store = PreferencesManager.getInstance().getGlobalPreferences();
        // The display time is saved before the dialog shows, so cancelling it still starts a new
        // waiting period.
        store.setShowTimeNotificationNewsflash(System.currentTimeMillis());
        ConfirmDialog dialog = new ConfirmDialog((Activity) context, R.string.newsflash_notification_prompt,
                R.string.common_cancel, R.string.common_determine);
        // Only the positive button turns the pushes on.
        dialog.setPositiveListener(() -> {
            store.setNewsflashNotificationOn(true);
            return true;
        });
        dialog.show();
    }

    /**
     * Asks to turn the newsflash pushes on while they are off: the first time, then after more
     * than 30 whole days since the last prompt.
     */
    @Override
    public boolean isShowNewsflashMessageNotificationStateDialog(long time) {
        GlobalStore store = PreferencesManager.getInstance().getGlobalPreferences();
        // A missing store, or pushes that are already on, never prompts.
        if (store == null || store.isNewsflashNotificationOn()) {
            return false;
        }
        long last = store.getShowTimeNotificationNewsflash();
        // A stored time of 0 means the prompt was never shown. Division floors to whole days: 30
        // days and 23 hours gives 30, which is not greater than 30, while 31 days gives 31 and
        // prompts.
        return last == 0 || (time - last) / DAY_MILLIS > PROMPT_INTERVAL_DAYS;
    }
}
