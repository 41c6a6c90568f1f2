/*
 * One shared instance holds the current flow's goods loader and its pending order. A new flow
 * overwrites the loader, and clear drops both.
 */
package com.jalrevo.moerfinance.pay.cache;

import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.pay.BaseLoadGoodsMethod;

/**
 * 一次支付流程的数据：加载商品的方法（支付页从这里取），以及等充值完成后再交出的订单。
 */
public class PayDataCache {

    private static final PayDataCache instance = new PayDataCache();

    private BaseLoadGoodsMethod loadGoodsMethod;
    /**
     * Only read and cleared here, since this class has no setter for it.
     */
    private Order pendingOrder;

    public static PayDataCache getInstance() {
        return instance;
    }

    public BaseLoadGoodsMethod getLoadGoodsMethod() {
        return loadGoodsMethod;
    }

    public void setLoadGoodsMethod(BaseLoadGoodsMethod loadGoodsMethod) {
        this.loadGoodsMethod = loadGoodsMethod;
    }

    public Order getPendingOrder() {
        return pendingOrder;
    }

    /**
     * Called through PaymentStateManager.reset.
     */
    public void clear() {
        loadGoodsMethod = null;
        pendingOrder = null;
    }
}
