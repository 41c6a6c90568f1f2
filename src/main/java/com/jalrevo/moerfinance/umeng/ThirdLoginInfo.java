/*
 * Holds the current third-party login: a map of string fields under the KEY_ constants, plus the
 * social platform used. The single instance is created lazily with double-checked locking and
 * registers itself with DataManager under its tag. release wipes both the map and the platform.
 * getLoginInfoMap hands out the live map, so changes made through it show up in every getter.
 */
package com.jalrevo.moerfinance.umeng;

import com.jalrevo.moerfinance.lifecycle.DataManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * 第三方登录信息
 *
 */
public class ThirdLoginInfo implements DataManager.Releasable {
    public static final String KEY_OAUTH_FROM = "oauth_from";
    public static final String KEY_OAUTH_UID = "oauth_uid";
    public static final String KEY_OAUTH_UNUID = "oauth_unuid";
    public static final String KEY_OAUTH_NICKNAME = "oauth_nickname";
    public static final String KEY_OAUTH_FACE = "oauth_face";
    public static final String KEY_APPID = "appid";
    public static final String KEY_OPEN_ID = "open_id";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_ACCESS_TOKEN_CAMEL = "accessToken";
    public static final String KEY_REFRESH_TOKEN_CAMEL = "refreshToken";

    private static final String TAG = "ThirdLoginInfo";

    private static volatile ThirdLoginInfo instance;
    private final HashMap<String, String> loginInfo = new HashMap<>();
    // SNS平台类型
    private SHARE_MEDIA loginType;

    private ThirdLoginInfo() {
        // Registered once, when the singleton is first built.
        DataManager.getInstance().register(TAG, this);
    }

    public static ThirdLoginInfo getInstance() {
        if (instance == null) {
            synchronized (ThirdLoginInfo.class) {
                if (instance == null) {
                    instance = new ThirdLoginInfo();
                }
            }
        }
        return instance;
    }

    public HashMap<String, String> getLoginInfoMap() {
        return loginInfo;
    }

    public void clearLoginInfo() {
        loginInfo.clear();
    }

    public void putLoginInfo(String key, String value) {
        loginInfo.put(key, value);
    }

    public String getLoginInfoValue(String key) {
        return loginInfo.get(key);
    }

    public SHARE_MEDIA getLoginType() {
        return loginType;
    }

    public void setLoginType(SHARE_MEDIA loginType) {
        this.loginType = loginType;
    }

    @Override
    public String toString() {
        // Produces text like ThirdLoginInfo:{loginType:X,loginInfo:{a:1,b:2}}, with entries in
        // HashMap iteration order. Each entry is written with a leading comma, and the comma right
        // after loginInfo:{ is then deleted. With an empty map no comma follows that marker,
        // indexOf returns -1 and nothing is removed.
        StringBuffer sb = new StringBuffer(TAG);
        sb.append(":{");
        sb.append("loginType:").append(loginType);
        sb.append(",loginInfo:{");
        for (String k : loginInfo.keySet()) {
            sb.append(",").append(k);
            sb.append(":").append(loginInfo.get(k));
        }
        // 去掉第一条登录信息前多余的逗号
        int firstComma = sb.indexOf(",", sb.indexOf("loginInfo:{"));
        if (firstComma > 0)
            sb.deleteCharAt(firstComma);
        return sb.append("}}").toString();
    }

    @Override
    public void release() {
        // Clears the map as clearLoginInfo does and also resets the platform to null.
        loginType = null;
        loginInfo.clear();
    }
}
