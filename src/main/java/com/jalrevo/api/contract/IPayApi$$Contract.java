/*
 * Registers BuyArticleApiImpl as the IPayApi implementation. ApiManager finds this class by
 * IPayApi's simple name and calls register on a new instance.
 */
package com.jalrevo.api.contract;

import com.jalrevo.api.ApiContract;
import com.jalrevo.api.ApiRegistry;
import com.jalrevo.moerfinance.api.IPayApi;
import com.jalrevo.moerfinance.core.article.BuyArticleApiImpl;

/**
 * 购买相关API协议
 */
public class IPayApi$$Contract implements ApiContract {

    @Override
    public void register(ApiRegistry registry) {
        registry.register(IPayApi.class, BuyArticleApiImpl.class);
    }
}
