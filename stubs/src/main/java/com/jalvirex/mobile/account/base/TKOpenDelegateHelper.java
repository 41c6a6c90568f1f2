package com.jalvirex.mobile.account.base;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the account-opening SDK's delegate (the broker's, not served by any registry): the
 * actions it starts (e.g. "3", contact the broker's service) need the broker's services, which are
 * not here; the action is logged and nothing opens.
 */
public class TKOpenDelegateHelper {

    public static void onStartAction(Activity activity, String action, JSONObject params) {
        Log.i("TKOpenDelegateHelper", "action " + action + " (no broker service here)");
    }
}
