/*
 * Registers NewsflashApiImpl as the INewsflashApi implementation. ApiManager finds this class by
 * INewsflashApi's simple name and creates it through its no-argument constructor.
 */
package com.jalrevo.api.contract;

import com.jalrevo.api.ApiContract;
import com.jalrevo.api.ApiRegistry;
import com.jalrevo.moerfinance.api.INewsflashApi;
import com.jalrevo.moerfinance.newsflash.NewsflashApiImpl;

/**
 * 快讯相关API协议
 */
public class INewsflashApi$$Contract implements ApiContract {

    @Override
    public void register(ApiRegistry registry) {
        registry.register(INewsflashApi.class, NewsflashApiImpl.class);
    }
}
