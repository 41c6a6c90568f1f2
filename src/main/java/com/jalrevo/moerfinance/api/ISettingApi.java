/*
 * Declares the settings calls that other modules reach through IApi. They cover opening the system
 * notification settings, switching article push, syncing notification status, asking whether the
 * stranger-message switch is open, and sending a message-notification change and then parsing its
 * reply.
 */
package com.jalrevo.moerfinance.api;

import android.content.Context;

import com.jalrevo.api.IApi;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * 设置相关接口
 */

public interface ISettingApi extends IApi {
    void startSystemNotificationSettingActivity(Context context);
    void changeArticlePushState(Context context,boolean isOpen);
    void syncNotificationStatus(Context context);
    boolean isStrangeMsgSwitcherOpen();
    void modificationMessageNotification(String param,HttpCallback httpCallback);
    void parserModificationMessageNotification(String body) throws MoerException;


}
