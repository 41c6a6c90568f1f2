/*
 * Registers UserApiImpl as the IUserApi implementation. ApiManager finds this class by IUserApi's
 * simple name and calls register on a new instance.
 */
package com.jalrevo.api.contract;

import com.jalrevo.api.ApiContract;
import com.jalrevo.api.ApiRegistry;
import com.jalrevo.moerfinance.api.IUserApi;
import com.jalrevo.moerfinance.core.account.UserApiImpl;

/**
 * 用户API协议
 */
public class IUserApi$$Contract implements ApiContract {

    @Override
    public void register(ApiRegistry registry) {
        registry.register(IUserApi.class, UserApiImpl.class);
    }
}
