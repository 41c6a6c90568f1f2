/*
 * Starts backend requests for the signed-in user's state and writes the results into the shared
 * AccountManager and UserStatusManager singletons. Each method returns at once, and the network
 * callback later parses the reply and updates the manager. Any failure, whether in the network or
 * in parsing, is only logged, so the stored state stays as it was.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.user.dependent.UserStatusManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's state, fetched from the backend while the main page runs: the bound phone,
 * the nickname and portrait of the profile, and the register-gift state.
 */
public class UserNetworkUtils {

    private static final String TAG = "UserNetworkUtils";

    /** On each return to the main page: the gift state is to be asked for again. */
    public static void refreshUserState(Context context) {
        UserStatusManager.getInstance().refreshStatus();
    }

    /** The top bar's timer: the gift state and its new-page flag from the backend. */
    public static void syncPersonInfoFlag() {
        UserStatusManager.getInstance().syncUserState();
    }

    /** After sign-in: whether the account has bound a phone, kept by the account manager. */
    public static void checkAndFetchUser(Context context) {
        AccountManager.getInstance().fetchBoundPhone(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // String.valueOf turns a null value into the text "null" rather than throwing,
                    // so a bad reply is rejected by the parser and not by this line; a
                    // MoerException leaves the bound flag as it was.
                    String phone = AccountManager.getInstance().parseBoundPhone(String.valueOf(result.value));
                    // A null or empty phone means the account is not bound.
                    AccountManager.getInstance().setPhoneBound(!TextUtils.isEmpty(phone));
                } catch (MoerException e) {
                    Logger.info(TAG, "bound phone: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.info(TAG, "bound phone: " + message);
            }
        });
    }

    /** After sign-in: the nickname and portrait of the account's profile, kept when they changed. */
    public static void fetchUserProfile(Context context) {
        AccountManager.getInstance().requestUserDetail(null, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The unwrapped reply must be JSON object text; a wrapper error
                    // (MoerException) and bad JSON both end in the catch below without touching
                    // the manager.
                    JSONObject user = new JSONObject(new BaseNetworkResponseParser().unwrapResult(String.valueOf(result.value)));
                    AccountManager manager = AccountManager.getInstance();
                    // optString gives an empty string for a missing key, so nickname and portrait
                    // are never null here.
                    String nickname = user.optString("user_name");
                    String portrait = user.optString("user_portraitUrl");
                    // An empty nickname never overwrites a stored one, and a value equal to the
                    // stored one is not set again.
                    if (!TextUtils.isEmpty(nickname) && !nickname.equals(manager.getNickname())) {
                        manager.setNickname(nickname);
                    }
                    // Unlike the nickname, an empty portrait does replace a stored one. A stored
                    // "a.png" with the key absent is set to "", while a stored null with the key
                    // absent compares "" with "" and nothing is set.
                    if (!portrait.equals(manager.getPortraitUrl() == null ? "" : manager.getPortraitUrl())) {
                        manager.setPortraitUrl(portrait);
                    }
                } catch (MoerException | JSONException e) {
                    Logger.info(TAG, "profile: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.info(TAG, "profile: " + message);
            }
        });
    }
}
