/*
 * Registers ContentApiImpl as the IContentApi implementation. ApiManager locates this class from
 * IContentApi's simple name when the interface is first requested.
 */
package com.jalrevo.api.contract;

import com.jalrevo.api.ApiContract;
import com.jalrevo.api.ApiRegistry;
import com.jalrevo.moerfinance.api.IContentApi;
import com.jalrevo.moerfinance.article.ContentApiImpl;

/**
 * 内容相关API协议
 */
public class IContentApi$$Contract implements ApiContract {

    @Override
    public void register(ApiRegistry registry) {
        registry.register(IContentApi.class, ContentApiImpl.class);
    }
}
