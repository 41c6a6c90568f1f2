package com.jalrevo.moerfinance.core.utils;

import android.content.Context;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * Following and unfollowing a user from any screen that shows one.
 */
public class AttentionUtils {

    public interface AttentionStateListener {
        /** Told whether the follow state was changed. */
        void onAttentionStateChange(boolean success);
    }

    /**
     * Follows the user, or unfollows one already followed. With showResult the new state is
     * shown as a toast once the change went through.
     */
    public static void attentionUserByInfo(final Context context, final boolean showResult, String userId, String userName,
                                           final boolean followed, final AttentionStateListener listener) {
        AccountManager.getInstance().followUser(userId, !followed, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                boolean success;
                try {
                    success = AccountManager.getInstance().isFollowSuccess(result.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(context, e);
                    success = false;
                }
                if (success && showResult) {
                    showAttentionResult(context, !followed);
                }
                if (listener != null) {
                    listener.onAttentionStateChange(success);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.logHttpError("AttentionUtils", "onFailure: " + message, e);
                if (listener != null) {
                    listener.onAttentionStateChange(false);
                }
            }
        });
    }

    public static void changeAttention(Context context, boolean showResult, String userId, String userName,
                                       boolean followed, AttentionStateListener listener) {
        attentionUserByInfo(context, showResult, userId, userName, followed, listener);
    }

    public static void changeFollowStatus(Context context, boolean showResult, String userId, String userName,
                                          boolean followed, AttentionStateListener listener) {
        attentionUserByInfo(context, showResult, userId, userName, followed, listener);
    }

    /** Tells the user whether they now follow or no longer follow. */
    public static void showAttentionResult(Context context, boolean attention) {
        ToastUtil.showShortToast(attention ? R.string.attention_success : R.string.attention_cancelled);
    }

    public static void notifyAttentionSetting(Context context, boolean on) {
        showAttentionResult(context, on);
    }
}
