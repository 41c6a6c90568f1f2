package com.jalrevo.moerfinance.network;

/**
 * 网络常量类
 */

public interface NetworkConstants {
    /**标签类型*/
    public static final String APP_TAG = "moer_app_android";
    /**网路类型*/
    public static final int NETWORK_CODE_A = 0x10;
    /**网路类型*/
    public static final int NETWORK_CODE_B = 0x11;
    /**网路类型*/
    public static final int NETWORK_CODE_C = 0x12;

    /**未知网络的标记*/
    public static final String NETWORK_UNKNOWN = "unknown";
    /**网络 2G 的标记*/
    public static final String NETWORK_2G = "2G";
    /**网络 3G 的标记*/
    public static final String NETWORK_3G = "3G";
    /**网络 4G 的标记*/
    public static final String NETWORK_4G = "4G";
    /**WIFI 网络模式的标记*/
    public static final String NETWORK_WIFI = "WIFI";
}
