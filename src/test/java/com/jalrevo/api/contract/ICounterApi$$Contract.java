/*
 * Registers CounterApiImpl as the implementation of ApiManagerTest.ICounterApi on the registry
 * passed in.
 */
package com.jalrevo.api.contract;

import com.jalrevo.api.ApiContract;
import com.jalrevo.api.ApiManagerTest;
import com.jalrevo.api.ApiRegistry;

public class ICounterApi$$Contract implements ApiContract {

    @Override
    public void register(ApiRegistry registry) {
        registry.register(ApiManagerTest.ICounterApi.class, ApiManagerTest.CounterApiImpl.class);
    }
}
