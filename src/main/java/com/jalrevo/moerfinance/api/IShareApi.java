/*
 * Declares one call that returns a ShareDialogBuilder for an Activity.
 */
package com.jalrevo.moerfinance.api;

import android.app.Activity;

import com.jalrevo.api.IApi;

public interface IShareApi extends IApi {
    ShareDialogBuilder getShareDialogBuilder(Activity activity);
}
