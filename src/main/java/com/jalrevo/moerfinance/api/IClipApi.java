/*
 * Declares isMoerContent and a call that starts the clip data service.
 */
package com.jalrevo.moerfinance.api;

import android.content.Context;

import com.jalrevo.api.IApi;

public interface IClipApi extends IApi {
    boolean isMoerContent(Context context);

    void startClipDataService(Context context);
}
