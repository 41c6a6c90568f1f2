/*
 * Stateless lookup from a share type number to a platform name string.
 */
package com.jalrevo.moerfinance.core.social;

/**
 * The share channel the share panel reports (1 WeChat, 2 QQ, 3 Weibo; 0 none) as the platform
 * name the server and the web pages take.
 */
public class CampTypeMapper {

    private static final String[] PLATFORMS = {"WEIXIN", "QQ", "SINA"};

    public static String map(int type) {
        // Maps 1 to 3 onto the array at index type - 1, so 2 gives "QQ"; 0, negative values and 4
        // or more give an empty string.
        return type >= 1 && type <= PLATFORMS.length ? PLATFORMS[type - 1] : "";
    }

    public static String toShareTarget(int type) {
        return map(type);
    }
}
