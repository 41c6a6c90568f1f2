/*
 * Holds no state. reset forwards to PayDataCache.clear, so callers need not reach the cache
 * directly.
 */
package com.jalrevo.moerfinance.pay.state;

import com.jalrevo.moerfinance.pay.cache.PayDataCache;

/**
 * 支付状态：重新发起支付前清掉上一次支付流程留下的数据（商品加载方法与待交出的订单）。
 */
public class PaymentStateManager {

    private static final PaymentStateManager instance = new PaymentStateManager();

    public static PaymentStateManager getInstance() {
        return instance;
    }

    /**
     * The loader is dropped too, so PayServiceManager returns null until a new one is stored.
     */
    public void reset() {
        PayDataCache.getInstance().clear();
    }
}
