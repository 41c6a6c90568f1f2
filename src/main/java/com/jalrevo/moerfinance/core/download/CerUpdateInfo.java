/*
 * Carries the server's instruction for the certificate file; AppUpdateManager acts on code,
 * clearing HttpsUtil for CODE_CLEAR and fetching url for CODE_DOWNLOAD.
 */
package com.jalrevo.moerfinance.core.download;

/**
 * 证书更新信息内容
 */

public class CerUpdateInfo {

    /**
     * 无操作
     */
    public static final int CODE_NONE = 0;

    /**
     * 清空
     */
    public static final int CODE_CLEAR = 1;

    /**
     * 下载证书
     */
    public static final int CODE_DOWNLOAD = 2;

    private String md5;

    private String url;

    /**
     * Defaults to 0, the same as CODE_NONE, when never set.
     */
    private int code;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
