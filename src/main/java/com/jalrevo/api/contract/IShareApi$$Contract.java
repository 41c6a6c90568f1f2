/*
 * Registers ShareApiImpl as the IShareApi implementation. ApiManager locates this class from
 * IShareApi's simple name and instantiates it reflectively.
 */
package com.jalrevo.api.contract;

import com.jalrevo.api.ApiContract;
import com.jalrevo.api.ApiRegistry;
import com.jalrevo.moerfinance.api.IShareApi;
import com.jalrevo.moerfinance.socialshare.ShareApiImpl;

/**
 * 分享相关API协议
 */
public class IShareApi$$Contract implements ApiContract {

    @Override
    public void register(ApiRegistry registry) {
        registry.register(IShareApi.class, ShareApiImpl.class);
    }
}
