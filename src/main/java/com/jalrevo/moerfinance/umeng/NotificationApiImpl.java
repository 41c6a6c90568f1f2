/*
 * Forwards each notification switch to two receivers: the push helper and the studio chat agency.
 */
package com.jalrevo.moerfinance.umeng;

import com.jalrevo.moerfinance.api.INotificationApi;
import com.jalrevo.moerfinance.studio.chat.ChatMessageAgency;

/**
 * The notification settings' api: a switched sound or vibration goes to the push notifications
 * and to the studio chat's notifications alike.
 */
public class NotificationApiImpl implements INotificationApi {

    @Override
    public void syncLocalNotifyVibrateState(boolean isEnable) {
        PushMessageHelper.getInstance().setVibrate(isEnable);
        // The vibrate flag also sets the chat agency's background mode.
        ChatMessageAgency.getInstance().setBackgroundMode(isEnable);
    }

    @Override
    public void syncLocalNotifyVoiceState(boolean isEnable) {
        PushMessageHelper.getInstance().setPlaySound(isEnable);
        // The sound flag also sets the chat agency's foreground flag.
        ChatMessageAgency.getInstance().setForeground(isEnable);
    }
}
