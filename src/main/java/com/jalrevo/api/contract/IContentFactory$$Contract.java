/*
 * Registers IContentFactoryImpl as the IContentFactory implementation. ApiManager finds this
 * contract by joining the interface's simple name onto the contract package and suffix.
 */
package com.jalrevo.api.contract;

import com.jalrevo.api.ApiContract;
import com.jalrevo.api.ApiRegistry;
import com.jalrevo.moerfinance.api.IContentFactory;
import com.jalrevo.moerfinance.article.IContentFactoryImpl;

/**
 * 内容链接转换API协议
 */
public class IContentFactory$$Contract implements ApiContract {

    @Override
    public void register(ApiRegistry registry) {
        registry.register(IContentFactory.class, IContentFactoryImpl.class);
    }
}
