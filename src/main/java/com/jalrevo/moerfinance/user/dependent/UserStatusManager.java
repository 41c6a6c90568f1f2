/*
 * Keeps one app-wide integer status, stored in global preferences, plus a boolean flag next to it.
 * Every change made through setStatus is saved and then reported to at most one listener. Account
 * changes trigger refreshStatus, which maps the stored code to a new one. Logout events trigger
 * syncUserState, which asks GiftManager and sets the status from the reply. release, called
 * through DataManager, moves the codes 3 and 4 to -3. register must be called before any account
 * or logout event reaches this object.
 */
package com.jalrevo.moerfinance.user.dependent;

import android.os.RemoteException;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.ai.service.GiftManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.event.Events;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.user.StatusCodes;
import com.jalrevo.moerfinance.lifecycle.DataManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserStatusManager implements DataManager.Releasable {

    private static final String TAG = "UserDependent";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserStatusManager instance;

    private StatusCodes.StatusListener listener;

    private UserStatusManager() {
        // Registers itself under TAG so DataManager can later call release on it.
        DataManager.getInstance().register(TAG, this);
    }

    public static UserStatusManager getInstance() {
        if (instance == null) {
            synchronized (UserStatusManager.class) {
                if (instance == null) {
                    instance = new UserStatusManager();
                }
            }
        }
        return instance;
    }

    public void register() {
        // EventBus throws if the same object registers twice, and each call also adds another
        // AccountListener, so register should run once.
        EventBus.getDefault().register(this);
         AccountManager.getInstance().addListener(new AccountManager.AccountListener() {

             @Override
             public void onAccountChanged() {
                 refreshStatus();
             }

             @Override
             public void onAccountCleared() {

             }
        });
    }

    // -----------------------------------------------------------------------
    //  status change handling.
    // -----------------------------------------------------------------------
    public int getStatus() {
        return PreferencesManager.getInstance().getGlobalPreferences().getReceiveRegisterGiftPackType();
    }

    /**
     * Delivered on the main thread, so the request and any listener callbacks start from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Events.LogoutEvent event) {
        syncUserState();
    }

    /**
     * 根据当前状态码刷新状态.
     */
    public void refreshStatus() {
        try {
            // While preferences are migrating the status is forced to 4, whatever it held before.
            if (PreferencesManager.getInstance().getMigrator().isMigrating()) {
                setStatus(4);
            } else {
                int status = getStatus();
                // The codes 2, 1, -2 and -3 all become -1. Any other code, such as 0, 3, 4 or -1,
                // is left as it is: 3 stays 3.
                if (status == 2) {
                    setStatus(-1);
                } else if (status == 1) {
                    setStatus(-1);
                } else if (status == -2) {
                    setStatus(-1);
                } else if (status == -3) {
                    setStatus(-1);
                }
            }
        } catch (RemoteException e) {
            // If isMigrating throws, the status is left unchanged and the error is only printed.
            e.printStackTrace();
        }
    }

    public void onLogin() {
        // Logging in sets 1 unless the status is -2, which is kept.
        if (getStatus() != -2) {
            setStatus(1);
        }
    }

    public void setStatus(int value) {
        int oldValue = getStatus();
        // Writing the same value again does nothing, so listeners hear only real changes:
        // setStatus(3) while already at 3 neither saves nor notifies.
        if (oldValue != value) {
            PreferencesManager.getInstance().getGlobalPreferences().setReceiveRegisterGiftPackType(value);
            notifyStatusChanged(oldValue, value);
        }
    }

    public void setFlag(boolean f) {
        boolean oldValue = getFlag();
        // onStart fires only when the flag actually changes, but the value is written on every
        // call.
        if (f != oldValue) {
            if (listener != null) {
                listener.onStart();
            }
        }
        PreferencesManager.getInstance().getGlobalPreferences().setReceiveRegisterGiftPackNewPage(f);

    }

    public boolean getFlag() {
        return PreferencesManager.getInstance().getGlobalPreferences().isReceiveRegisterGiftPackNewPage();
    }

    public void syncUserState() {
        if (AccountManager.getInstance().isLoggedIn()) {
            fetchUserState();
        } else {
            fetchGuestState();
        }
    }

    /**
     * 已登录时请求并更新状态.
     */
    public void fetchUserState() {
        GiftManager.getInstance().requestShowGift(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, "onSuccess: " + result.value.toString());
                try {
                    boolean show = GiftManager.getInstance().isShowGift(result.value.toString());
                    boolean newPage = GiftManager.getInstance().isNewPage(result.value.toString());
                    // The flag is updated before the status, so a listener sees the new flag when
                    // onProgress is called.
                    setFlag(newPage);
                    if (show) {
                        // A logged-in user is given 3 when the gift should show; the guest path
                        // below gives 1 instead. Both give -2 otherwise.
                        setStatus(3);
                    } else {
                        setStatus(-2);
                    }
                } catch (MoerException e) {
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                Logger.error(TAG, "onFailure: " + message, exception);
                // On a failed request only the status 0 moves to -1; every other status is kept.
                resetIfNone();
            }
        });

    }

    /**
     * 未登录时请求并更新状态.
     */
    public void fetchGuestState() {
        GiftManager.getInstance().requestShowGift(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(TAG, "onSuccess: " + result.value.toString());
                try {
                    boolean show = GiftManager.getInstance().isShowGift(result.value.toString());
                    boolean newPage = GiftManager.getInstance().isNewPage(result.value.toString());
                    setFlag(newPage);
                    if (show) {
                        setStatus(1);
                    } else {
                        setStatus(-2);
                    }
                } catch (MoerException e) {
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                Logger.error(TAG, "onFailure: " + message, exception);
                // The guest path handles failure the same way as the logged-in one.
                resetIfNone();
            }
        });

    }

    private void resetIfNone() {
        if (getStatus() == 0) {
            setStatus(-1);
        }
    }

    public void setListener(StatusCodes.StatusListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    private void notifyStatusChanged(int oldValue, int newValue) {
        if (listener != null) {
            // The listener receives both values, for example (0, -1) when resetIfNone fires.
            listener.onProgress(oldValue, newValue);
        }
    }

    public void release2() {

    }

    @Override
    public void release() {
        int status = getStatus();
        // Both 3 and 4 become -3 on release; every other status is left alone.
        if (status == 3) {
            setStatus(-3);
        } else if (status == 4) {
            setStatus(-3);
        }
    }
}
