/*
 * Registers ChatApiImpl as the IChatApi implementation. ApiManager finds this class by IChatApi's
 * simple name and calls register on a new instance.
 */
package com.jalrevo.api.contract;

import com.jalrevo.api.ApiContract;
import com.jalrevo.api.ApiRegistry;
import com.jalrevo.moerfinance.api.IChatApi;
import com.jalrevo.moerfinance.core.chat.ChatApiImpl;

/**
 * 聊天相关API协议
 */
public class IChatApi$$Contract implements ApiContract {

    @Override
    public void register(ApiRegistry registry) {
        registry.register(IChatApi.class, ChatApiImpl.class);
    }
}
