/*
 * Hands the pay screen the current goods loader by reading PayDataCache, and holds no state of its
 * own.
 */
package com.jalrevo.moerfinance.pay.service;

import android.os.RemoteException;

import com.jalrevo.moerfinance.pay.BaseLoadGoodsMethod;
import com.jalrevo.moerfinance.pay.cache.PayDataCache;

/**
 * 支付页取本次支付的商品加载方法（由 PayService.startPay 放入 PayDataCache）。
 */
public class PayServiceManager {

    private static final PayServiceManager instance = new PayServiceManager();

    public static PayServiceManager getInstance() {
        return instance;
    }

    /**
     * Returns null when no loader has been stored or after a reset. The declared RemoteException
     * is never thrown here.
     */
    public BaseLoadGoodsMethod getLoadGoodsMethod() throws RemoteException {
        return PayDataCache.getInstance().getLoadGoodsMethod();
    }
}
