/*
 * Registers SettingApiImpl as the implementation behind ISettingApi whenever an ApiRegistry asks
 * this contract for its bindings.
 */
package com.jalrevo.api.contract;

import com.jalrevo.api.ApiContract;
import com.jalrevo.api.ApiRegistry;
import com.jalrevo.moerfinance.api.ISettingApi;
import com.jalrevo.moerfinance.setting.SettingApiImpl;

/**
 * 设置相关API协议
 */

public class ISettingApi$$Contract implements ApiContract {

    @Override
    public void register(ApiRegistry registry) {
        registry.register(ISettingApi.class, SettingApiImpl.class);
    }
}
