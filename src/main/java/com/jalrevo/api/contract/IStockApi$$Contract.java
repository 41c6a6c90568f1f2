/*
 * Registers StockApiImpl as the IStockApi implementation. ApiManager finds this contract by
 * IStockApi's simple name when the interface is first requested.
 */
package com.jalrevo.api.contract;

import com.jalrevo.api.ApiContract;
import com.jalrevo.api.ApiRegistry;
import com.jalrevo.moerfinance.api.IStockApi;
import com.jalrevo.moerfinance.preferencestock.StockApiImpl;

/**
 * 股票相关API协议
 */
public class IStockApi$$Contract implements ApiContract {

    @Override
    public void register(ApiRegistry registry) {
        registry.register(IStockApi.class, StockApiImpl.class);
    }
}
