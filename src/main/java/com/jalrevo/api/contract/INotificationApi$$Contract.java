/*
 * Registers NotificationApiImpl from the umeng package as the INotificationApi implementation.
 * ApiManager loads this contract by the interface's simple name the first time it is requested.
 */
package com.jalrevo.api.contract;

import com.jalrevo.api.ApiContract;
import com.jalrevo.api.ApiRegistry;
import com.jalrevo.moerfinance.api.INotificationApi;
import com.jalrevo.moerfinance.umeng.NotificationApiImpl;

/**
 * 通知设置API协议
 */
public class INotificationApi$$Contract implements ApiContract {

    @Override
    public void register(ApiRegistry registry) {
        registry.register(INotificationApi.class, NotificationApiImpl.class);
    }
}
