/*
 * Sends a blacklist update for a user through AccountManager and reports the parsed outcome to the
 * caller's BlacklistCallback. toggleBlacklist takes the id and follow flag from a UserDetail and
 * delegates to requestBlacklist, which builds the HTTP callback. A successful response is parsed
 * and passed on. A failure shows a short toast and hands back the last parsed value.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.user.UserDetail;

/**
 * 黑名单工具类
 */
public class BlackListUtil {

    private static final String TAG = "BlackListUtil";

    public interface BlacklistCallback {
        void onResult(boolean isBlacklisted);
    }

    public static void toggleBlacklist(Context context, boolean isBlacklisted, UserDetail userDetail,
                                   BlacklistCallback callback) {
        // A null user ends the call silently, and the callback is not invoked.
        if (userDetail == null) return;
        
        String userId = userDetail.getId();
        boolean isFollowed = userDetail.isFollowed();
        
        requestBlacklist(context, isBlacklisted, userId, isFollowed, callback);
    }

    public static void requestBlacklist(Context context, boolean isBlacklisted, String userId, boolean isFollowed, 
                                      BlacklistCallback callback) {
        // The state sent to the server is the inverse of the user's follow flag.
        boolean targetState = !isFollowed;
        
        AccountManager.getInstance().updateBlacklist(userId, targetState, new HttpCallback() {
            // 最近一次成功解析出的结果，请求失败时回传
            boolean lastResult;

            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "#黑名单#" + result.value.toString());
                try {
                    // The parsed value is stored in lastResult before it is delivered. If parsing
                    // throws MoerException, the error is shown and the callback is not called.
                    boolean success = lastResult = AccountManager.getInstance().parseBlacklistResult(result.value.toString());
                    if (callback != null) {
                        callback.onResult(success);
                    }
                } catch (MoerException moe) {
                    MoerExceptionHandler.getInstance().showErrorInfo(context, moe);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "onFailure: " + msg, error);
                // lastResult starts false and belongs to this single HttpCallback, so a failure
                // reports false unless this same callback already succeeded.
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onResult(lastResult);
                }
            }
        });
    }

    private static String getBlacklistActionText(Context context, boolean isBlacklisted) {
        return isBlacklisted ? context.getString(R.string.remove_from_blacklist) 
                           : context.getString(R.string.add_to_blacklist);
    }
}
