/*
 * Holds one process-wide application Context. It is set once at startup through init and read by
 * the order package through the package-private getContext.
 */
package com.jalrevo.moerfinance.order;

import android.content.Context;

/**
 * 订单消息：应用启动时记下应用的 Context，支付入口（PayHelper）用它连接支付服务、接收订单结果。
 */
public class OrderMessageManager {

    private static final OrderMessageManager instance = new OrderMessageManager();

    private Context context;

    public static OrderMessageManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by the static
        // instance. getContext returns null until this has run.
        this.context = context.getApplicationContext();
    }

    Context getContext() {
        return context;
    }
}
