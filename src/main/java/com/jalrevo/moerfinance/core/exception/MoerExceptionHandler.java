/*
 * Turns app errors into toasts and, for one error code, into a logout. A single instance posts
 * every toast through a Handler on the main looper. It keeps one default Context set by
 * setContext; showErrorInfo and postErrorInfo swap in the caller's Context only for the length of
 * the call, then put the old one back. handleSessionExpired logs out on code 1010015 and then
 * blocks that branch for 15 seconds. Other codes go to showErrorToast, which logs everything but
 * shows nothing for code 1003.
 */
package com.jalrevo.moerfinance.core.exception;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalrevo.api.ApiManager;
import com.jalrevo.core.R;
import com.jalrevo.moerfinance.api.IUserApi;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MoerExceptionHandler {

    private static final String TAG = "MoerExceptionHandler";

    private static volatile MoerExceptionHandler instance;

    private Handler handler;

    private Context context;

    /**
     * Set when a logout is scheduled and cleared by a timer 15 seconds later. While it is set,
     * code 1010015 falls through to a plain toast.
     */
    private volatile boolean logoutInProgress = false;

    private MoerExceptionHandler() {
        handler = new Handler(Looper.getMainLooper());
    }


    public static MoerExceptionHandler getInstance() {
        if (instance == null) {
            synchronized (MoerExceptionHandler.class) {
                if (instance == null) {
                    instance = new MoerExceptionHandler();
                }
            }
        }
        return instance;
    }

    public void handleThrowable(Context context, Throwable throwable) {
        boolean moerErrorHandled = tryHandleMoerError(context, throwable);
        if (!moerErrorHandled) {
            // Anything that is neither of the two app exception types gets the generic network
            // error toast.
            ToastUtil.showShortToast(R.string.exception_network);
        }
    }

    public boolean tryHandleMoerError(Context context, Throwable throwable) {
        if (throwable instanceof MoerRuntimeException) {
            MoerRuntimeException runtimeException = (MoerRuntimeException) throwable;
            showErrorInfo(context, runtimeException);
            return true;
        }
        if (throwable instanceof MoerException) {
            MoerException moerException = (MoerException) throwable;
            showErrorInfo(context, moerException);
            return true;
        }
        return false;
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public void handleErrorInfo(Context context, MoerErrorInfo moerException, boolean show) {
        if (show) {
            showErrorInfo(context, moerException);
        } else {
            postErrorInfo(context, moerException);
        }
    }

    public void showErrorInfo(Context context, MoerErrorInfo moerException) {
        Context originContext = this.context;
        if (context != null) {
            // A null argument keeps the current default Context. The saved one is restored once
            // handling returns.
            this.context = context;
        }
        handleSessionExpired(moerException);
        this.context = originContext;
    }

    public void postErrorInfo(Context context, MoerErrorInfo moerException) {
        Context originContext = this.context;
        if (context != null) {
            this.context = context;
        }
        showErrorToast(moerException);
        this.context = originContext;
    }

    public void handleSessionExpired(final MoerErrorInfo errorInfo) {
        if (context == null) {
            return;
        }
        if (errorInfo.getCode() == 1010015 && !logoutInProgress) {
            Logger.log(TAG, "", errorInfo);
            logoutInProgress = true;
            // Drops every toast still queued on the main handler, so the logout message is the one
            // that shows.
            handler.removeCallbacksAndMessages(null);
            // 清空所有未显示的异常信息
            final Context logoutContext = context;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(errorInfo.getMessage());
                    ApiManager.getInstance().getApi(IUserApi.class).logout(logoutContext);
                }
            });
            // 重置输出频率控制
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    logoutInProgress = false;
                }
            }, 15000);
        } else {
            showErrorToast(errorInfo);
        }
    }

    public void showErrorToast(final MoerErrorInfo errorInfo) {
        Logger.log(TAG, "", errorInfo);
        // Logging happens even with no Context set; only the toast is skipped.
        if (context == null) {
            return;
        }
        // Code 1003 is logged but never shown.
        if (errorInfo.getCode() == 1003) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(errorInfo.getMessage());
            }
        });
    }
}
