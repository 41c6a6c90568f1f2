/*
 * Registers ClipDataApiImpl as the IClipApi implementation. ApiManager finds this class by
 * IClipApi's simple name and instantiates it reflectively.
 */
package com.jalrevo.api.contract;

import com.jalrevo.api.ApiContract;
import com.jalrevo.api.ApiRegistry;
import com.jalrevo.moerfinance.api.IClipApi;
import com.jalrevo.moerfinance.clipboard.ClipDataApiImpl;

/**
 * 剪贴板相关API协议
 */
public class IClipApi$$Contract implements ApiContract {

    @Override
    public void register(ApiRegistry registry) {
        registry.register(IClipApi.class, ClipDataApiImpl.class);
    }
}
