/*
 * Declares one call that opens a one-to-one chat for a user id.
 */
package com.jalrevo.moerfinance.api;

import android.content.Context;

import com.jalrevo.api.IApi;

public interface IChatApi extends IApi {
    void startOneToOneChat(Context context, final String userId);
}
