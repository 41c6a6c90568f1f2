/*
 * Declares calls that turn the local notification vibrate and sound settings on or off.
 */
package com.jalrevo.moerfinance.api;

import com.jalrevo.api.IApi;

public interface INotificationApi extends IApi {
    void syncLocalNotifyVibrateState(final boolean isEnable);

    void syncLocalNotifyVoiceState(final boolean isEnable);
}
