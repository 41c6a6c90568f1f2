/*
 * Builds the two WeChat Pay addresses on the host returned by ApiUrls.getPayHost.
 */
package com.jalrevo.moerfinance.pay.wxpay;

import com.jalrevo.moerfinance.core.network.ApiUrls;

/**
 * 微信支付的地址：统一下单与支付结果通知都在支付服务器（ApiUrls.getPayHost，随服务器设置）上。
 */
public class WechatPayConfig {

    /**
     * Computed once when the class loads, whereas getPrepayUrl reads the host on every call.
     */
    public static final String NOTIFY_URL = ApiUrls.getPayHost() + "/pay/wxNotify.json";

    public static String getPrepayUrl() {
        return ApiUrls.getPayHost() + "/pay/unifiedorder";
    }
}
